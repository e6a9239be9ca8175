// Stands in for AMap's Polygon (the AMap SDK is not served): a polygon overlay kept by the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> layer;
    private List<LatLng> points;

    /** Made by AMap.addPolygon; remove() takes the polygon out of {@code layer}. */
    public Polygon(PolygonOptions options, Collection<Polygon> layer) {
        this.layer = layer;
        this.points = new ArrayList<>(options.points);
    }

    /** The points are copied, as the map keeps its own outline. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        layer.remove(this);
    }
}
