@file:JvmName("BitOperations")

package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.4")
private inline fun Short.takeHighestOneBit(): Short = java.lang.Integer.highestOneBit(toInt() and 0xffff).toShort()

/**
 * Leading zeros of the unsigned value, minus the 24 bits an Int has above a byte.
 */
@SinceKotlin("1.4")
private inline fun Byte.countLeadingZeroBits(): Int = java.lang.Integer.numberOfLeadingZeros(toInt() and 0xff) - 24

/**
 * Leading zeros of the unsigned value, minus the 16 bits an Int has above a short.
 */
@SinceKotlin("1.4")
private inline fun Short.countLeadingZeroBits(): Int = java.lang.Integer.numberOfLeadingZeros(toInt() and 0xffff) - 16

@SinceKotlin("1.4")
private inline fun Short.takeLowestOneBit(): Short = java.lang.Integer.lowestOneBit(toInt()).toShort()

@SinceKotlin("1.4")
private inline fun Byte.countOneBits(): Int = java.lang.Integer.bitCount(toInt() and 0xff)

/**
 * The bit set just above the byte caps the count at 8 for a zero value.
 */
@SinceKotlin("1.4")
private inline fun Byte.countTrailingZeroBits(): Int = java.lang.Integer.numberOfTrailingZeros(toInt() or 0x100)

/**
 * The bit set just above the short caps the count at 16 for a zero value.
 */
@SinceKotlin("1.4")
private inline fun Short.countTrailingZeroBits(): Int = java.lang.Integer.numberOfTrailingZeros(toInt() or 0x10000)

@SinceKotlin("1.4")
private inline fun Byte.takeHighestOneBit(): Byte = java.lang.Integer.highestOneBit(toInt() and 0xff).toByte()

@SinceKotlin("1.4")
private inline fun Byte.takeLowestOneBit(): Byte = java.lang.Integer.lowestOneBit(toInt()).toByte()

@SinceKotlin("1.4")
private inline fun Short.countOneBits(): Int = java.lang.Integer.bitCount(toInt() and 0xffff)

@SinceKotlin("1.6")
public fun Byte.rotateLeft(distance: Int): Byte {
    val shift = distance and 7
    return (((toInt() and 0xff) ushr (8 - shift)) or (toInt() shl shift)).toByte()
}

@SinceKotlin("1.6")
public fun Short.rotateRight(distance: Int): Short {
    val shift = distance and 0xf
    return (((toInt() and 0xffff) ushr shift) or (toInt() shl (16 - shift))).toShort()
}

@SinceKotlin("1.6")
public fun Byte.rotateRight(distance: Int): Byte {
    val shift = distance and 7
    return (((toInt() and 0xff) ushr shift) or (toInt() shl (8 - shift))).toByte()
}

@SinceKotlin("1.6")
public fun Short.rotateLeft(distance: Int): Short {
    val shift = distance and 0xf
    return (((toInt() and 0xffff) ushr (16 - shift)) or (toInt() shl shift)).toShort()
}
