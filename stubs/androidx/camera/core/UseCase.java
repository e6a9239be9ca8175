// Stands in for CameraX's UseCase (androidx.camera is not served): something bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
    /** Called by ProcessCameraProvider when bound to {@code camera}. */
    public void onBound(Camera camera) {
    }

    /** Called by ProcessCameraProvider when unbound. */
    public void onUnbound() {
    }
}
