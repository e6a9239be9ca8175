// Stands in for CameraX's Camera (androidx.camera is not served): the bound camera, with a digital zoom of 1x to 4x.
package androidx.camera.core;

public final class Camera {
    static final float MAX_ZOOM = 4f;

    private final CameraInfo info = new CameraInfo(new ZoomState(1f, 1f, MAX_ZOOM));
    private final CameraControl control = new CameraControl(info);

    public CameraControl getCameraControl() {
        return control;
    }

    public CameraInfo getCameraInfo() {
        return info;
    }
}
