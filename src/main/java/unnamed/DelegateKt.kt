/*
 * Lets property references act as delegates: reading the delegated property calls get on the
 * reference, passing the receiver for member references, and writing calls set on mutable
 * references. The property argument is ignored, so only the referenced property supplies or stores
 * the value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
inline operator fun <V> KProperty0<V>.getValue(thisRef: Any?, property: KProperty<*>): V = this.get()
@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
inline operator fun <T, V> KProperty1<T, V>.getValue(thisRef: T, property: KProperty<*>): V = this.get(thisRef)
@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
inline operator fun <V> KMutableProperty0<V>.setValue(thisRef: Any?, property: KProperty<*>, value: V) { this.set(value) }
@SinceKotlin("1.4")
@kotlin.internal.InlineOnly
inline operator fun <T, V> KMutableProperty1<T, V>.setValue(thisRef: T, property: KProperty<*>, value: V) { this.set(thisRef, value) }
