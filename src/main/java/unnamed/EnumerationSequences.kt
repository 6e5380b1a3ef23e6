@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Enumeration
import kotlin.internal.InlineOnly

/**
 * Converts an [Enumeration] to a sequence.
 */
@InlineOnly
inline fun <T> Enumeration<T>.asSequence(): Sequence<T> =
    this.iterator().asSequence()
