package unnamed;

/**
 * The listener the SDK's preloaders hand to the requests they start (missing from the first commit): every event
 * of AdListener2 with its default; a preloader overrides the ones it acts on and may call super.
 */
public class AdLoadListener implements AdListener2 {
}
