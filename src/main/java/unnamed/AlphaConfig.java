/*
 * Describes a fade between two alpha values and builds either an ObjectAnimator on View.ALPHA or a
 * legacy AlphaAnimation from it, handing each to the base class to configure. The customized flag
 * decides the direction. After reset() it is false, and an entering animation then runs from
 * alphaTo back to alphaFrom. Any setter sets it, and both builders then run alphaFrom to alphaTo.
 * FADE_IN and FADE_OUT override reset() to call the setters, so they stay customized and fixed at
 * 0→1 and 1→0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.FloatRange;

public class AlphaConfig extends AnimationConfigBase<AlphaConfig> {
    public static final AlphaConfig FADE_IN = new AlphaConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            setAlphaFrom(0f);
            setAlphaTo(1f);
        }
    };
    public static final AlphaConfig FADE_OUT = new AlphaConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            setAlphaFrom(1f);
            setAlphaTo(0f);
        }
    };
    /**
     * False only between a reset() and the next setter call; while it is false, entering
     * animations swap the two ends.
     */
    public boolean customized;
    public float alphaFrom;
    public float alphaTo;

    public AlphaConfig() {
        super(false, false);
        reset();
    }

    @Override
    public Animator createAnimator(final boolean entering) {
        // With the defaults 0 and 1 and customized false, entering animates 1→0 and leaving
        // animates 0→1; after setAlphaFrom(0.3f), both directions animate 0.3→1.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(null, View.ALPHA, entering && !this.customized ? this.alphaTo : this.alphaFrom, entering && !this.customized ? this.alphaFrom : this.alphaTo);
        this.configureAnimator(animator);
        return animator;
    }

    @Override
    public Animation createAnimation(final boolean entering) {
        final AlphaAnimation animation = new AlphaAnimation(entering && !this.customized ? this.alphaTo : this.alphaFrom, entering && !this.customized ? this.alphaFrom : this.alphaTo);
        this.configureAnimation(animation);
        return animation;
    }

    public AlphaConfig(final boolean alphaFrom, final boolean alphaTo) {
        super(alphaFrom, alphaTo);
        this.reset();
    }

    public AlphaConfig setAlphaFrom(@FloatRange(from = 0.0, to = 1.0) final float alphaFrom) {
        this.alphaFrom = alphaFrom;
        this.customized = true;
        return this;
    }

    @Override
    public void reset() {
        this.alphaFrom = 0.0f;
        this.alphaTo = 1.0f;
        this.customized = false;
    }

    public AlphaConfig setAlphaTo(@FloatRange(from = 0.0, to = 1.0) final float alphaTo) {
        this.alphaTo = alphaTo;
        this.customized = true;
        return this;
    }

    /**
     * Clamps an 8-bit alpha to 0–255 and scales it to 0–1: 128 gives about 0.502, 300 gives 1.0
     * and -5 gives 0.
     */
    public AlphaConfig setAlphaFromValue(int alpha) {
        this.alphaFrom = Math.max(0, Math.min(255, alpha)) / 255f;
        this.customized = true;
        return this;
    }

    /**
     * Same clamping and scaling as setAlphaFromValue, and it likewise marks the config customized.
     */
    public AlphaConfig setAlphaFromInt(int alpha) {
        this.alphaFrom = Math.max(0, Math.min(255, alpha)) / 255f;
        this.customized = true;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AlphaConfig{alphaFrom=");
        builder.append(this.alphaFrom);
        builder.append(", alphaTo=");
        builder.append(this.alphaTo);
        builder.append('}');
        String result = builder.toString();
        return result;
    }
}
