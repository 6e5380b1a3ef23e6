package unnamed;

/** The SDK's account callbacks service (missing from the first commit). */
public class AdCallbacksImpl implements AdCallbacks {
}
