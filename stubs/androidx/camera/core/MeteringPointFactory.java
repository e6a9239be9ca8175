// Stands in for CameraX's MeteringPointFactory (androidx.camera is not served): turns view pixels into points on the frame.
package androidx.camera.core;

public class MeteringPointFactory {
    private final float width;
    private final float height;

    /** For a view of width x height pixels. */
    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(width > 0 ? x / width : 0.5f, height > 0 ? y / height : 0.5f);
    }
}
