// Stands in for razerdp BasePopup's TranslationConfig (not served by Maven Central): a vertical slide's settings.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {
    /** Slides in from below its place, by its own height. */
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(1f, 0f);
    /** Slides out downwards, by its own height. */
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 1f);
    /** Slides in from above its place, by its own height. */
    public static final TranslationConfig FROM_TOP = new TranslationConfig(-1f, 0f);
    /** Slides out upwards, by its own height. */
    public static final TranslationConfig TO_TOP = new TranslationConfig(0f, -1f);

    private final float fromY;
    private final float toY;

    private TranslationConfig(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }

    Animation build() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }
}
