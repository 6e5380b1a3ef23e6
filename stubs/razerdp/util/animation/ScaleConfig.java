// Stand-in for BasePopup's animation presets (razerdp.util.animation, not served by the registry): a scale that
// grows the popup around its centre when shown.
package razerdp.util.animation;

public final class ScaleConfig {
    public static final ScaleConfig CENTER = new ScaleConfig(0f);

    /** scale the content starts from when shown */
    final float from;

    private ScaleConfig(float from) {
        this.from = from;
    }
}
