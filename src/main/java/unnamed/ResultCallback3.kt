/*
 * Declared as a fun interface so that a Kotlin lambda can implement call.
 */
package unnamed

/** One-method result callback (missing from the first commit). */
fun interface ResultCallback3<T> {
    fun call(t: T)
}
