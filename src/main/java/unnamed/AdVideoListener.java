package unnamed;

/** The video events a loader hands on (missing from the first commit): AdListener2's video callbacks. */
public interface AdVideoListener extends AdListener2 {
}
