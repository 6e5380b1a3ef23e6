// Stand-in for BasePopup's animation presets (razerdp.util.animation, not served by the registry): a slide from
// (or, dismissed, back to) the bottom edge.
package razerdp.util.animation;

public final class TranslationConfig {
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(1f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(1f);

    /** vertical offset the content starts from when shown, in its own heights */
    final float fromY;

    private TranslationConfig(float fromY) {
        this.fromY = fromY;
    }
}
