// Stand-in for AMap's online route search (com.amap.api.services.route.RouteSearch): drives straight from point to point.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedBy;

        /** Mode, areas and road to avoid do not change the straight legs made here. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedByPoints;
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread with code 1000 (success) and one path from the start through the passed points
     * to the end: a step per leg, whose polyline is the leg's two ends, and the great-circle length of the legs.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.from);
        if (query.passedBy != null) points.addAll(query.passedBy);
        points.add(query.fromAndTo.to);
        List<DriveStep> steps = new ArrayList<>();
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1), b = points.get(i);
            steps.add(new DriveStep(Arrays.asList(a, b)));
            metres += haversine(a, b);
        }
        DriveRouteResult result = new DriveRouteResult(Collections.singletonList(new DrivePath(steps, (float) metres)));
        OnRouteSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onDriveRouteSearched(result, 1000));
    }

    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude()), dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
