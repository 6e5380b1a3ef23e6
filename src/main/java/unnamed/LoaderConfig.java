package unnamed;

/** The listener a position's loaders report to (missing from the first commit): the SDK's full listener. */
public interface LoaderConfig extends AdListener {
}
