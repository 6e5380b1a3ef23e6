/*
 * Every method has an empty default, so an implementor overrides only the outcomes it cares about
 * and the others are silently ignored.
 */
package unnamed;

/**
 * The result callback of the mediation SDK's requests (missing from the first commit): onSuccess with the answer,
 * onFail with a reason; the platform registry answers a platform start with onResult(success, message).
 */
public interface ResultCallback<T> {
    default void onSuccess(T data) {
    }

    default void onFail(String reason) {
    }

    default void onResult(boolean success, String message) {
    }
}
