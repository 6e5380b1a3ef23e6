package unnamed;

/** An ad policy an app may hand to the SDK's config (missing from the first commit). */
public interface AdPolicy {
}
