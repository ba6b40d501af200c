// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress (com.amap.api:search):
// the address of the nearest local place and the places within the query's radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private String formatAddress;
    private String city;
    private String cityCode;
    private List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String city, String cityCode, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.cityCode = cityCode;
        this.pois = pois;
    }

    /**
     * 格式化地址：省市区 + 地址
     */
    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
