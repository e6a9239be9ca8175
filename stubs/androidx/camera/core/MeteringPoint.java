// Stands in for CameraX's MeteringPoint (androidx.camera is not served): a point of the preview, as fractions of its size.
package androidx.camera.core;

public final class MeteringPoint {
    private final float x;
    private final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
