package unnamed;

/** The listener the SDK's preloaders hand to the requests they start (missing from the first commit). */
public interface AdLoadListener extends AdListener2 {
}
