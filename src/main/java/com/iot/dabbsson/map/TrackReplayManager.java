/*
 * Animates a marker along a list of track points on an AMap map, one segment at a time, drawing a
 * blue line behind it. start converts the points and draws the empty line and the marker. moveNext
 * then runs one ValueAnimator per segment and chains the next from onAnimationEnd until the last
 * point, where the marker is replaced by a red end marker. pause, resume and stop act on the
 * current animator and the shared curIndex, isPaused and path fields, and each state change
 * notifies the registered listener.
 */
package com.iot.dabbsson.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dbsthing.user.bean.DeviceTrackPoint;

import java.util.ArrayList;
import java.util.List;

public class TrackReplayManager {
    private final AMap aMap;
    private Polyline passedPolyline;// 已走轨迹
    private Polyline remainingPolyline;// 未走轨迹
    private Marker moveMarker;
    private ValueAnimator animator;
    private List<LatLng> path;
    /**
     * Index of the start point of the segment being animated; set to path.size() once the replay
     * finishes.
     */
    private int curIndex = 0;
    /**
     * True before start, after stop, after the last segment and while paused by hand.
     */
    private boolean isPaused = true;
    private float speed = 1.0f;
    /**
     * Each animation frame appends a position here, so the blue line follows the marker smoothly
     * instead of jumping point to point.
     */
    private List<LatLng> passedPoints = new ArrayList<>();
    private boolean showEndMarker = true;// 是否显示终点标记
    private Marker endMarker;// 终点标记
    private TrackReplayLister lister;
    /**
     * Original points, read by index in the frame listener for speed and time; path has the same
     * length and order.
     */
    List<DeviceTrackPoint> srcPath;

    public TrackReplayManager(AMap aMap) {
        this.aMap = aMap;
    }

    public void setSpeed(float speed) {
        // Speeds below 0.1 are raised to 0.1.
        this.speed = Math.max(0.1f, speed);
    }

    public void start(List<DeviceTrackPoint> srcPath) {
        // Removes any earlier replay's overlays first; a null list or one with fewer than two
        // points then leaves the manager stopped.
        stop();
        if (srcPath == null || srcPath.size() < 2) return;
        this.srcPath = srcPath;
        this.path = smoothPath(srcPath);
        passedPoints.clear();
        drawPassedPolyline();
        addMoveMarker();
        curIndex = 0;
        isPaused = false;
        moveNext();
    }

    public void pause() {
        isPaused = true;
        // Pausing keeps the animator mid-segment, so resume continues from the same fraction.
        if (animator != null) animator.pause();
        if (lister != null) lister.onInfoUpdate();
    }

    public void resume() {
        if (!isPaused || path == null) return;
        isPaused = false;
        // With no animator, e.g. after the last segment, moveNext is called; at the end of the
        // path it only re-enters the finish branch, and the end marker is not added twice.
        if (animator != null) {
            animator.resume();
        } else {
            moveNext();
        }
        if (lister != null) lister.onInfoUpdate();
    }

    public void stop() {
        if (animator != null) {
            // cancel also triggers onAnimationEnd; the canceled flag in moveNext's listener keeps
            // that from advancing curIndex.
            animator.cancel();
            animator = null;
        }
        if (moveMarker != null) {
            moveMarker.remove();
            moveMarker = null;
        }
        if (passedPolyline != null) {
            passedPolyline.remove();
            passedPolyline = null;
        }
        if (remainingPolyline != null) {
            remainingPolyline.remove();
            remainingPolyline = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        curIndex = 0;
        passedPoints.clear();
        path = null;
        isPaused = true;
        if (lister != null) lister.onInfoUpdate();
    }

    private void moveNext() {
        if (isPaused) return;
        // With 5 points the segments are 0→1 through 3→4, so reaching curIndex 4 ends the replay.
        if (curIndex >= path.size() - 1) {
            isPaused = true;
            onReplayFinish();
            curIndex = path.size();// 标记已完成
            if (lister != null) lister.onInfoUpdate();
            return;
        }
        LatLng from = path.get(curIndex);
        LatLng to = path.get(curIndex + 1);
        long duration = calcDuration(from, to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            if (moveMarker == null || aMap == null) return;
            float v = (float) animation.getAnimatedValue();
            LatLng pos = interpolate(v, from, to);
            moveMarker.setPosition(pos);
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(pos));
            try {
                // Speed is shown with three decimals and time as createTime, both from the
                // segment's start point; any exception here is ignored and the line update below
                // still runs.
                moveMarker.setTitle(StringUtils.getString(R.string.speed,String.format("%.3f", srcPath.get(curIndex).getSpeed())));
                moveMarker.setSnippet(" " + StringUtils.getString(R.string.time, srcPath.get(curIndex).getCreateTime()));
                moveMarker.showInfoWindow();
            }catch (Exception throwable){
            }
            updatePassedPolyline(pos);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a segment that ends without being cancelled advances to the next one.
                if (canceled) return;
                curIndex++;
                moveNext();
                if (lister != null) lister.onInfoUpdate();
            }
        });
        animator.start();
    }

    private void drawRemainingPolyline() {
        remainingPolyline = aMap.addPolyline(new PolylineOptions()
                .addAll(path)
                .width(8f)
                .color(Color.parseColor("#00BBBBBB")));
    }

    private void drawPassedPolyline() {
        passedPolyline = aMap.addPolyline(new PolylineOptions()
                .width(10f)
                .color(Color.BLUE));
    }

    private void updatePassedPolyline(LatLng current) {
        // Seeds the line with the path's start so it begins at the first point rather than at the
        // first interpolated position.
        if (passedPoints.isEmpty()) passedPoints.add(path.get(0));
        passedPoints.add(current);
        passedPolyline.setPoints(passedPoints);
    }

    private void addMoveMarker() {
        moveMarker = aMap.addMarker(new MarkerOptions()
                .position(path.get(0))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_charging_device_100))
        );
    }

    private long calcDuration(LatLng a, LatLng b) {
        AMapUtils.calculateLineDistance(a, b);
        long duration;
        // Duration depends only on the speed bucket: 1 or more gives 100 ms, 0.5 up to 1 gives 300
        // ms, lower gives 500 ms; e.g. 50 points at 0.5 play in 49 × 300 ms, about 14.7 s.
        if (speed >= 1.0f) duration = 100;
        else if (speed >= 0.5f) duration = 300;
        else duration = 500;
        return duration;
    }

    private LatLng interpolate(float t, LatLng a, LatLng b) {
        // Linear interpolation in degrees: t = 0.5 between (30, 120) and (30.002, 120.004) gives
        // (30.001, 120.002).
        double lat = a.latitude + (b.latitude - a.latitude) * t;
        double lng = a.longitude + (b.longitude - a.longitude) * t;
        return new LatLng(lat, lng);
    }

    private List<LatLng> smoothPath(List<DeviceTrackPoint> src) {
        List<LatLng> out = new ArrayList<>();
        // Copies every point in order with no filtering, so the output keeps the input's size and
        // indices.
        out.add(new LatLng(src.get(0).getLat(), src.get(0).getLng()));
        for (int i = 1; i < src.size(); i++) {
            LatLng last = out.get(out.size() - 1);
            LatLng cur = new LatLng(src.get(i).getLat(), src.get(i).getLng());
            out.add(cur);
        }
        return out;
    }

    private void onReplayFinish() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (moveMarker != null) {
            moveMarker.remove();
            moveMarker = null;
        }
        // The red end marker is added once, anchored at its bottom centre on the last point.
        if (showEndMarker && endMarker == null) addEndMarker();
    }

    private void addEndMarker() {
        LatLng end = path.get(path.size() - 1);
        endMarker = aMap.addMarker(new MarkerOptions()
                .position(end)
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
        );
    }

    public boolean isPaused() {
        return isPaused;
    }

    public int getPorgress() {
        return curIndex;
    }

    public boolean isFinished() {
        // False after stop, because stop clears path.
        return path != null && curIndex >= path.size() - 1;
    }

    public void setTrackReplayLister(TrackReplayLister lister) {
        this.lister = lister;
    }

    public interface TrackReplayLister {
        void onInfoUpdate();
    }


}
