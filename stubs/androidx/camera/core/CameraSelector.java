// Stands in for CameraX's CameraSelector (androidx.camera is not served): which lens to use; the stand-in device has a back camera only.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** True when the stand-in back camera matches. */
    public boolean selectsBackCamera() {
        return lensFacing == LENS_FACING_BACK;
    }

    public static final class Builder {
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
