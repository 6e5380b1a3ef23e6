/*
 * Carries one loaded source's config with its type and ad position type in three final public
 * fields.
 */
package unnamed;

/** A high-price pool's ad source that loaded (missing from the first commit), told to the pool's listeners. */
public class LoadEvent {
    public final AdSourceConfig config;
    public final int type;
    public final int adPositionType;

    public LoadEvent(AdSourceConfig config, int type, int adPositionType) {
        this.config = config;
        this.type = type;
        this.adPositionType = adPositionType;
    }
}
