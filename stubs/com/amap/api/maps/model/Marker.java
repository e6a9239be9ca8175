// Stands in for AMap's Marker (the AMap SDK is not served): a pin kept by the map, with its info window state.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

import java.util.Collection;
import java.util.function.Supplier;

public final class Marker {
    private final Collection<Marker> layer;
    private final Supplier<AMap.InfoWindowAdapter> adapter;
    private LatLng position;
    private String title;
    private String snippet;
    private final boolean draggable;
    private Object object;
    private boolean infoWindowShown;
    private View infoWindowView;

    /** Made by AMap.addMarker; remove() takes the marker out of {@code layer}. */
    public Marker(MarkerOptions options, Collection<Marker> layer, Supplier<AMap.InfoWindowAdapter> adapter) {
        this.layer = layer;
        this.adapter = adapter;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Builds the window through the map's InfoWindowAdapter (getInfoWindow, else getInfoContents). */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter a = adapter.get();
        View view = null;
        if (a != null) {
            view = a.getInfoWindow(this);
            if (view == null) view = a.getInfoContents(this);
        }
        infoWindowView = view;
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindowView = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** For tests: the view the adapter built for the shown window, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    public void remove() {
        hideInfoWindow();
        layer.remove(this);
    }
}
