// Stand-in for the outside puzzle library, which can't be had here.
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout is a list of areas, each a polygon of x, y pairs in a unit square.
 */
public abstract class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();

    protected void addArea(float... points) {
        areas.add(points);
    }

    public List<float[]> getAreas() {
        return areas;
    }

    /** The number of areas. */
    public int getAreaCount() {
        return areas.size();
    }
}
