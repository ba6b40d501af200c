// Stands in for AMap search SDK's com.amap.api.services.route.WalkPath (com.amap.api:search): a straight
// route, its length and its steps (one per straight leg).
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {
    private List<WalkStep> steps;

    WalkPath(float distance, List<WalkStep> steps) {
        super(distance);
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
