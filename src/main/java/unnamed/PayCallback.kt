/*
 * Declares payment callbacks in which the older failure names forward to newer ones with empty
 * defaults. Implementers must supply success and may override either failure name.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/** A payment's outcome (missing from the first commit; also named PayResultListener). */
interface PayCallback {
    fun onSuccess()

    fun onFail(scene: PayFailScene) {
        onFailed(scene)
    }

    fun onFailed(scene: PayFailScene) {}
}

typealias PayResultListener = PayCallback

/** Told when a checked order turned out paid (missing from the first commit). */
fun interface PaySuccessListener {
    fun onSuccess()
}

/** A result with a success and a failure value (missing from the first commit; also named PayResultCallback). */
interface CommonCallback<S, F> {
    fun onSuccess(code: S)

    /**
     * Forwards to onFailure, so an implementer overrides only one of the two.
     */
    fun onFail(code: F) {
        onFailure(code)
    }

    fun onFailure(code: F) {}
}

/**
 * A callback whose success and failure values share one type.
 */
typealias PayResultCallback<T> = CommonCallback<T, T>

/** A failed billing call: the service's code and message (missing from the first commit). */
data class ErrorResult(val code: Int, val message: String)
