// Stands in for AMap's Polyline (the AMap SDK is not served): a line overlay kept by the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> layer;
    private List<LatLng> points;

    /** Made by AMap.addPolyline; remove() takes the line out of {@code layer}. */
    public Polyline(PolylineOptions options, Collection<Polyline> layer) {
        this.layer = layer;
        this.points = new ArrayList<>(options.points);
    }

    /** The points are copied, as the map keeps its own line. */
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
