// Part of the stand-in for AMap's search SDK (com.amap.api:search), not a class of AMap's API: AMap's
// searches ask AMap's web servers; here they read the places of places.json (on the class path beside
// this class) and measure distances on the sphere.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaces {
    private static final double EARTH_RADIUS = 6371000;
    private static List<PoiItem> places;

    private LocalPlaces() {
    }

    /**
     * Every place of places.json, read once.
     */
    public static synchronized List<PoiItem> all() {
        if (places == null) {
            List<PoiItem> list = new ArrayList<>();
            try (InputStream in = LocalPlaces.class.getResourceAsStream("places.json")) {
                if (in == null) {
                    throw new IllegalStateException("places.json is not on the class path");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("places");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PoiItem item = new PoiItem(o.getString("id"),
                            new LatLonPoint(o.getDouble("lat"), o.getDouble("lon")),
                            o.getString("name"), o.getString("address"));
                    item.setProvinceName(o.getString("province"));
                    item.setCityName(o.getString("city"));
                    item.setCityCode(o.getString("cityCode"));
                    item.setAdName(o.getString("district"));
                    item.setBusinessArea(o.optString("businessArea", ""));
                    list.add(item);
                }
            } catch (Exception e) {
                throw new IllegalStateException("places.json cannot be read", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /**
     * Great-circle distance in metres.
     */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
