// Stands in for CameraX's AspectRatioStrategy (androidx.camera is not served): a preferred frame shape, as data.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
    public static final AspectRatioStrategy RATIO_16_9_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy(16f / 9f);

    private final float ratio;

    private AspectRatioStrategy(float ratio) {
        this.ratio = ratio;
    }
}
