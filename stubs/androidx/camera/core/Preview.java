// Stands in for CameraX's Preview (androidx.camera is not served): the preview use case; nothing is drawn.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    /** Where the preview would be drawn (PreviewView gives one). */
    public interface SurfaceProvider {
    }

    private final ResolutionSelector resolutionSelector;
    private SurfaceProvider surfaceProvider;

    private Preview(ResolutionSelector resolutionSelector) {
        this.resolutionSelector = resolutionSelector;
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;

        public Builder setResolutionSelector(ResolutionSelector selector) {
            resolutionSelector = selector;
            return this;
        }

        public Preview build() {
            return new Preview(resolutionSelector);
        }
    }
}
