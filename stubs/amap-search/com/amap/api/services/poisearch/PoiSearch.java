// Stands in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch (com.amap.api:search), which
// asks AMap's web servers: here a keyword search over the places of places.json. Places whose name,
// address, district or business area hold the keyword, in the query's city when it names one, one page
// of them; the result reaches the listener on the main looper, as the real asynchronous search does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private Query query;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 异步搜索，结果回调 onPoiSearched
     */
    public void searchPOIAsyn() {
        final Query current = query;
        // The search runs on the calling thread before anything is posted, and only the callback
        // waits for the main looper; the real SDK searches on a worker thread.
        final PoiResult result = new PoiResult(current, search(current));
        final OnPoiSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query) {
        List<PoiItem> matched = new ArrayList<>();
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim().toLowerCase();
        if (keyword.length() > 0) {
            for (PoiItem item : LocalPlaces.all()) {
                if (inCity(item, query.getCity()) && (contains(item.getTitle(), keyword)
                        || contains(item.getSnippet(), keyword) || contains(item.getAdName(), keyword)
                        || contains(item.getBusinessArea(), keyword))) {
                    matched.add(item);
                }
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(0, query.getPageNum()) * query.getPageSize();
        for (int i = from; i < matched.size() && i < from + query.getPageSize(); i++) {
            page.add(matched.get(i));
        }
        return page;
    }

    /**
     * The city may be given by name ("沈阳" or "沈阳市") or by city code; none means every city.
     */
    private static boolean inCity(PoiItem item, String city) {
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        return city.equals(item.getCityCode()) || item.getCityName().startsWith(city)
                || city.startsWith(item.getCityName());
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword);
    }

    /**
     * 查询条件
     */
    public static class Query {
        private String queryString;
        private String category;
        private String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * @param query    关键字
         * @param ctgr     类别（本地数据没有类别，不参与筛选）
         * @param city     城市名或城市编码，空为全国
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * 页码，从0开始
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
