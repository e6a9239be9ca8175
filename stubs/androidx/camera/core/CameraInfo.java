// Stands in for CameraX's CameraInfo (androidx.camera is not served): the camera's observable zoom.
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class CameraInfo {
    final MutableLiveData<ZoomState> zoomState;

    CameraInfo(ZoomState initial) {
        zoomState = new MutableLiveData<>(initial);
    }

    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }
}
