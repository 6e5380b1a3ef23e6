/*
 * Builds view animations from the holders collected by a PropertyBuilder, producing either a
 * legacy AnimationSet or an AnimatorSet for entering or exiting. Callers get a builder from one of
 * the two factory methods and configure it through the inherited PropertyBuilder methods, then
 * call enter or exit. Each call builds a fresh set, so one builder can produce several. Each
 * holder contributes one child, created with true for enter and false for exit. An optional
 * callback sees every child before it is added, and the finished set afterwards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnimationHelper {

    /**
     * Wraps each holder's Animation in a single AnimationSet; the parameterless enter and exit
     * pass a null callback.
     */
    public static class AnimationBuilder extends PropertyBuilder<AnimationBuilder> {

        public Animation enter() {
            return enter(null);
        }

        public Animation exit() {
            return exit(null);
        }

        public Animation enter(@Nullable AnimationSetCallback callback) {
            // Passing false keeps each child's own interpolator instead of forcing one shared
            // interpolator onto all children.
            AnimationSet animationSet = new AnimationSet(false);
            if (this.holders != null) {
                for (int i = 0; i < this.holders.size(); i++) {
                    AnimationHolder holder = this.holders.valueAt(i);
                    Animation animation = holder.createAnimation(true);
                    // Fill flags are only ever switched on, never off. If any one child enables
                    // fill, fills before or fills after, the whole set does, so a single child
                    // with fillAfter makes the set keep its final state.
                    if (animation.isFillEnabled()) {
                        animationSet.setFillEnabled(true);
                    }
                    if (animation.getFillBefore()) {
                        animationSet.setFillBefore(true);
                    }
                    if (animation.getFillAfter()) {
                        animationSet.setFillAfter(true);
                    }
                    if (callback != null) {
                        callback.onAnimationAdded(animation);
                    }
                    animationSet.addAnimation(animation);
                }
                // This runs only when holders is non-null, so with no holders the callback gets
                // neither call and an empty set is returned.
                if (callback != null) {
                    callback.onAnimationSetBuilt(animationSet);
                }
            }
            return animationSet;
        }

        public Animation exit(@Nullable AnimationSetCallback callback) {
            AnimationSet animationSet = new AnimationSet(false);
            if (this.holders != null) {
                for (int i = 0; i < this.holders.size(); i++) {
                    AnimationHolder holder = this.holders.valueAt(i);
                    Animation animation = holder.createAnimation(false);
                    if (animation.isFillEnabled()) {
                        animationSet.setFillEnabled(true);
                    }
                    if (animation.getFillBefore()) {
                        animationSet.setFillBefore(true);
                    }
                    if (animation.getFillAfter()) {
                        animationSet.setFillAfter(true);
                    }
                    if (callback != null) {
                        callback.onAnimationAdded(animation);
                    }
                    animationSet.addAnimation(animation);
                }
                if (callback != null) {
                    callback.onAnimationSetBuilt(animationSet);
                }
            }
            return animationSet;
        }
    }

    /**
     * Animator counterpart of AnimationBuilder: children come from createAnimator instead, and no
     * fill flags are copied because Animator has none.
     */
    public static class AnimatorBuilder extends PropertyBuilder<AnimatorBuilder> {

        public Animator enter() {
            return enter(null);
        }

        public Animator exit() {
            return exit(null);
        }

        public Animator enter(@Nullable AnimatorSetCallback callback) {
            AnimatorSet animatorSet = new AnimatorSet();
            if (this.holders != null) {
                for (int i = 0; i < this.holders.size(); i++) {
                    AnimationHolder holder = this.holders.valueAt(i);
                    Animator animation = holder.createAnimator(true);
                    if (callback != null) {
                        callback.onAnimatorAdded(animation);
                    }
                    // Each child is passed on its own, with no dependency on earlier children, so
                    // all of them start when the set starts.
                    animatorSet.playTogether(new Animator[]{animation});
                }
                if (callback != null) {
                    callback.onAnimatorSetBuilt(animatorSet);
                }
            }
            return animatorSet;
        }

        public Animator exit(@Nullable AnimatorSetCallback callback) {
            AnimatorSet animatorSet = new AnimatorSet();
            if (this.holders != null) {
                for (int i = 0; i < this.holders.size(); i++) {
                    AnimationHolder holder = this.holders.valueAt(i);
                    Animator animation = holder.createAnimator(false);
                    if (callback != null) {
                        callback.onAnimatorAdded(animation);
                    }
                    animatorSet.playTogether(new Animator[]{animation});
                }
                if (callback != null) {
                    callback.onAnimatorSetBuilt(animatorSet);
                }
            }
            return animatorSet;
        }
    }

    /**
     * Only onAnimationAdded must be implemented; onAnimationSetBuilt is an optional hook that does
     * nothing by default.
     */
    public static abstract class AnimationSetCallback {
        public abstract void onAnimationAdded(@NonNull Animation animation);

        public void onAnimationSetBuilt(@NonNull AnimationSet animationSet) {
        }
    }

    public static abstract class AnimatorSetCallback {
        public abstract void onAnimatorAdded(@NonNull Animator animator);

        public void onAnimatorSetBuilt(@NonNull AnimatorSet animatorSet) {
        }
    }

    /**
     * Private so the class is used only through its static factories and nested types.
     */
    private AnimationHelper() {
    }

    public static AnimationBuilder createAnimationBuilder() {
        return new AnimationBuilder();
    }

    public static AnimatorBuilder createAnimatorBuilder() {
        return new AnimatorBuilder();
    }
}
