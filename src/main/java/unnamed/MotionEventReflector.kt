/*
 * Replaces a MotionEvent with the result of calling a no-argument MotionEvent method through
 * reflection; that method's name comes from StringCrypto.decrypt.
 */
package unnamed

import android.view.MotionEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object MotionEventReflector {
    fun unwrapEvent(event: MotionEvent?): MotionEvent? {
        var method: Method? = null
        try {
            method = MotionEvent::class.java.getMethod(StringCrypto.decrypt(""))
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        var methodEvent: MotionEvent? = event
        try {
            // If the method lookup failed, the original event is returned. Access or invocation
            // errors leave methodEvent as the input event, but the NullPointerException below is
            // not caught here and reaches the caller.
            val invoke: Any? = (method ?: return event).invoke(event)
            if (invoke == null) {
                throw NullPointerException(StringCrypto.decrypt(""))
            }
            methodEvent = invoke as MotionEvent?
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return methodEvent
    }
}
