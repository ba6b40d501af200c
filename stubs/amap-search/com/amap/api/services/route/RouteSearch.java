// Stands in for AMap search SDK's com.amap.api.services.route.RouteSearch (com.amap.api:search), which
// asks AMap's web servers for a route: here a route is the straight path from the start through the
// query's via points to the end, one step per straight leg, its distance measured on the sphere. The
// result reaches the listener on the main looper, as the real asynchronous search does; a query
// without start or end gets CODE_AMAP_CLIENT_INVALID_PARAMETER and no result.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 驾车路径规划（异步），结果回调 onDriveRouteSearched
     */
    public void calculateDriveRouteAsyn(final RouteSearch.DriveRouteQuery query) {
        calculate(DRIVE, query == null ? null : query.getFromAndTo(), query == null ? null : query.getPassedByPoints());
    }

    /**
     * 骑行路径规划（异步），结果回调 onRideRouteSearched
     */
    public void calculateRideRouteAsyn(final RouteSearch.RideRouteQuery query) {
        calculate(RIDE, query == null ? null : query.getFromAndTo(), null);
    }

    private static final int DRIVE = 0;
    private static final int RIDE = 2;

    /**
     * One route of the given kind: the straight legs start -> via points -> end (a ride path has no
     * steps), its result or, without start or end, null and CODE_AMAP_CLIENT_INVALID_PARAMETER, posted
     * to the listener's callback for that kind.
     */
    private void calculate(final int kind, FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        final OnRouteSearchListener target = listener;
        if (target == null) {
            return;
        }
        RouteResult result = null;
        // The route is computed on the calling thread before the post, and only the callback waits
        // for the main looper; the real SDK computes it on a worker thread.
        if (valid(fromAndTo)) {
            List<DriveStep> driveSteps = new ArrayList<>();
            float distance = 0;
            for (List<LatLonPoint> leg : legs(fromAndTo, passedBy)) {
                driveSteps.add(new DriveStep(leg));
                distance += LocalPlaces.distance(leg.get(0), leg.get(1));
            }
            if (kind == DRIVE) {
                result = new DriveRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(), one(new DrivePath(distance, driveSteps)));
            } else {
                result = new RideRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(), one(new RidePath(distance)));
            }
        }
        final RouteResult answer = result;
        final int code = answer == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (kind == DRIVE) {
                    target.onDriveRouteSearched((DriveRouteResult) answer, code);
                } else {
                    target.onRideRouteSearched((RideRouteResult) answer, code);
                }
            }
        });
    }

    private static <P> List<P> one(P path) {
        List<P> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }

    private static boolean valid(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.getFrom() != null && fromAndTo.getTo() != null;
    }

    /**
     * The straight legs start -> via points -> end, each as its two end points.
     */
    private static List<List<LatLonPoint>> legs(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.getFrom());
        if (passedBy != null) {
            points.addAll(passedBy);
        }
        points.add(fromAndTo.getTo());
        List<List<LatLonPoint>> legs = new ArrayList<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            List<LatLonPoint> leg = new ArrayList<>();
            leg.add(points.get(i));
            leg.add(points.get(i + 1));
            legs.add(leg);
        }
        return legs;
    }

    /**
     * 起点和终点
     */
    public static class FromAndTo {
        private LatLonPoint from;
        private LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /**
     * 驾车路径规划查询
     */
    public static class DriveRouteQuery {
        private FromAndTo fromAndTo;
        private int mode;
        private List<LatLonPoint> passedByPoints;
        private List<List<LatLonPoint>> avoidPolygons;
        private String avoidRoad;

        /**
         * @param fromAndTo      起点和终点
         * @param mode           驾车模式（直线路径与模式无关）
         * @param passedByPoints 途经点，可为null
         * @param avoidpolygons  避让区域（直线路径不避让）
         * @param avoidRoad      避让道路（直线路径不避让）
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    /**
     * 骑行路径规划查询
     */
    public static class RideRouteQuery {
        private FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
