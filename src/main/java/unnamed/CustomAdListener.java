package unnamed;

/**
 * The listener a loader hands to its network SDK's callbacks (missing from the first commit): the ad events of
 * AdListener2. A loader may wrap it (AdLoader.wrapAdListener) to act on the events before the caller sees them.
 */
public interface CustomAdListener extends AdListener2 {
}
