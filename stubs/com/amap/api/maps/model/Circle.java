// Stands in for AMap's Circle (the AMap SDK is not served): a circle overlay kept by the map.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> layer;
    private final LatLng center;
    private final double radius;

    /** Made by AMap.addCircle; remove() takes the circle out of {@code layer}. */
    public Circle(CircleOptions options, Collection<Circle> layer) {
        this.layer = layer;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Radius in metres. */
    public double getRadius() {
        return radius;
    }

    public void remove() {
        layer.remove(this);
    }
}
