// Stands in for CameraX's CameraControl (androidx.camera is not served): zoom and focus requests to the stand-in camera.
package androidx.camera.core;

import android.os.Looper;

public final class CameraControl {
    private final CameraInfo info;

    CameraControl(CameraInfo info) {
        this.info = info;
    }

    /** A ratio outside the camera's range is refused and the zoom stays. */
    public void setZoomRatio(float ratio) {
        ZoomState current = info.zoomState.getValue();
        if (ratio < current.getMinZoomRatio() || ratio > current.getMaxZoomRatio()) return;
        ZoomState next = new ZoomState(ratio, current.getMinZoomRatio(), current.getMaxZoomRatio());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            info.zoomState.setValue(next);
        } else {
            info.zoomState.postValue(next);
        }
    }

    /** The stand-in camera has a fixed focus, so the request is accepted and changes nothing. */
    public void startFocusAndMetering(FocusMeteringAction action) {
    }
}
