// Stands in for AMap search SDK's com.amap.api.services.route.DrivePath (com.amap.api:search): a straight
// route, its length and its steps (one per straight leg).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
    private List<DriveStep> steps;

    DrivePath(float distance, List<DriveStep> steps) {
        super(distance);
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
