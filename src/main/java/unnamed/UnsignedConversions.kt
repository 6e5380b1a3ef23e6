package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly

/**
 * Converts this [Byte] value to [UByte].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Byte.toUByte(): UByte = UByte(this)

/**
 * Converts this [Short] value to [UByte].
 *
 * If this value is in the range of [UByte], the resulting [UByte] holds the same numerical value as this [Short] value.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Short.toUByte(): UByte = UByte(this.toByte())

/**
 * Converts this [Int] value to [UByte].
 *
 * If this value is in the range of [UByte], the resulting [UByte] holds the same numerical value as this [Int] value.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Int.toUByte(): UByte = UByte(this.toByte())

/**
 * Converts this [Long] value to [UByte].
 *
 * If this value is in the range of [UByte], the resulting [UByte] holds the same numerical value as this [Long] value.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun Long.toUByte(): UByte = UByte(this.toByte())
