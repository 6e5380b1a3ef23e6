package unnamed;

/** The base of the handler class an app may name in the SDK's config (missing from the first commit). */
public abstract class AdTarget {
}
