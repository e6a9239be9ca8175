// Stands in for razerdp BasePopup's ScaleConfig (not served by Maven Central): a scale animation's settings.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleConfig {
    /** Grows from nothing to full size about the view's centre. */
    public static final ScaleConfig CENTER = new ScaleConfig(0f, 1f, 0.5f, 0.5f);

    private final float from;
    private final float to;
    private final float pivotX;
    private final float pivotY;

    private ScaleConfig(float from, float to, float pivotX, float pivotY) {
        this.from = from;
        this.to = to;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    Animation build() {
        return new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
    }
}
