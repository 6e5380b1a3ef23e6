package unnamed

import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.internal.HidesMembers
import kotlin.internal.InlineOnly

/**
 * Prints the stack trace of this throwable to the standard error stream.
 */
@InlineOnly
public inline fun Throwable.printStackTrace() {
    (this as java.lang.Throwable).printStackTrace()
}

/**
 * Prints the stack trace of this throwable to the specified writer.
 */
@InlineOnly
public inline fun Throwable.printStackTrace(writer: PrintWriter) {
    (this as java.lang.Throwable).printStackTrace(writer)
}

/**
 * Prints the stack trace of this throwable to the specified stream.
 */
@InlineOnly
public inline fun Throwable.printStackTrace(stream: PrintStream) {
    (this as java.lang.Throwable).printStackTrace(stream)
}

/**
 * Returns the printed stack trace of this throwable as a string.
 */
@SinceKotlin("1.4")
public fun Throwable.stackTraceToString(): String {
    val result = StringWriter()
    val printWriter = PrintWriter(result)
    printStackTrace(printWriter)
    printWriter.flush()
    return result.toString()
}

/**
 * The stack trace elements of this throwable.
 */
public val Throwable.stackTrace: Array<StackTraceElement>
    get() = (this as java.lang.Throwable).stackTrace!!

/**
 * The exceptions that were suppressed in order to deliver this throwable.
 */
@SinceKotlin("1.4")
public val Throwable.suppressedExceptions: List<Throwable>
    get() = ThrowableSupport.getSuppressed(this)

/**
 * Adds [exception] to the suppressed exceptions of this throwable, unless it is this throwable itself.
 */
@SinceKotlin("1.1")
@HidesMembers
public fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        ThrowableSupport.addSuppressed(this, exception)
    }
}
