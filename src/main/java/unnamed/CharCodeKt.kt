/*
 * Converts between Int codes and Char values, rejecting codes outside 0..65535 before narrowing so
 * that an out-of-range Int throws instead of wrapping to another character.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
inline fun charFromCode(code: Int): Char {
    if (code < 0 || code > 65535) throw IllegalArgumentException("Invalid Char code: $code")
    return code.toChar()
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalStdlibApi::class)
@kotlin.internal.InlineOnly
@kotlin.internal.IntrinsicConstEvaluation
inline val Char.charCode: Int
    get() = this.code
