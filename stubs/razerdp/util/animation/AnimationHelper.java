// Stand-in for BasePopup's animation helper (razerdp.util.animation, not served by the registry): builds a popup's
// show animation from a preset, and its dismiss animation as the same motion played backwards.
package razerdp.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {
    static final long DURATION = 300;

    private AnimationHelper() {
    }

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static AnimatorBuilder asAnimator() {
        return new AnimatorBuilder();
    }

    /** View animations (android.view.animation). */
    public static class AnimationBuilder {
        private TranslationConfig translation;

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translation = config;
            return this;
        }

        public Animation toShow() {
            return build(true);
        }

        public Animation toDismiss() {
            return build(false);
        }

        private Animation build(boolean show) {
            TranslationConfig c = translation != null ? translation : TranslationConfig.FROM_BOTTOM;
            float from = show ? c.fromY : 0f;
            float to = show ? 0f : c.fromY;
            TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
            a.setDuration(DURATION);
            a.setFillAfter(true);
            return a;
        }
    }

    /** Property animators (android.animation); the popup sets their target. */
    public static class AnimatorBuilder {
        private ScaleConfig scale;

        public AnimatorBuilder withScale(ScaleConfig config) {
            scale = config;
            return this;
        }

        public Animator toShow() {
            return build(true);
        }

        public Animator toDismiss() {
            return build(false);
        }

        private Animator build(boolean show) {
            ScaleConfig c = scale != null ? scale : ScaleConfig.CENTER;
            float from = show ? c.from : 1f;
            float to = show ? 1f : c.from;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(null, View.SCALE_X, from, to),
                    ObjectAnimator.ofFloat(null, View.SCALE_Y, from, to),
                    ObjectAnimator.ofFloat(null, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f));
            set.setDuration(DURATION);
            return set;
        }
    }
}
