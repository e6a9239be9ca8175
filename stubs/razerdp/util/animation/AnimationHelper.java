// Stands in for razerdp BasePopup's AnimationHelper (not served by Maven Central): builds android.view.animation sets.
package razerdp.util.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the chosen scale and slide animations and wraps them in one AnimationSet that gives
 * every child its interpolator and a fixed 300 ms duration.
 */
public class AnimationHelper {
    private static final long DURATION = 300;

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private final List<Animation> animations = new ArrayList<>();

        public AnimationBuilder withScale(ScaleConfig config) {
            animations.add(config.build());
            return this;
        }

        public AnimationBuilder withTranslation(TranslationConfig config) {
            animations.add(config.build());
            return this;
        }

        /** Decelerates into place. */
        public Animation toShow() {
            return toSet(new DecelerateInterpolator());
        }

        /** Accelerates away. */
        public Animation toDismiss() {
            return toSet(new AccelerateInterpolator());
        }

        private Animation toSet(android.view.animation.Interpolator interpolator) {
            AnimationSet set = new AnimationSet(true);
            set.setInterpolator(interpolator);
            set.setDuration(DURATION);
            for (Animation animation : animations) set.addAnimation(animation);
            return set;
        }
    }
}
