/*
 * Holds the AdConfig2 handed to subscribers in one final field that is set in the constructor.
 */
package unnamed;

/** Posted on the EventBus when the SDK's ad-source config changed (missing from the first commit). */
public class ConfigEvent {
    public final AdConfig2 config;

    public ConfigEvent(AdConfig2 config) {
        this.config = config;
    }
}
