/*
 * Collection helpers that size hash sets and maps for an expected count, turn an ArrayList into a
 * List, map elements to their positions and skip nulls when adding.
 */
package unnamed

/**
 * Sizes 0 and 1 get new immutable lists; larger sizes return the receiver itself, trimmed to size.
 */
fun <T: Any?> ArrayList<T>.toReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList<T>()
        1 -> listOf(single())
        else -> {
            this.trimToSize()
            this
        }
    }
}

fun <E> newHashSetWithExpectedSize(expectedSize: Int): HashSet<E> = HashSet<E>(capacityForSize(expectedSize))
fun <K, V> newHashMapWithExpectedSize(expectedSize: Int): HashMap<K, V> = HashMap<K, V>(capacityForSize(expectedSize))

public inline fun <K> Iterable<K>.associateWithIndex(): Map<K, Int> =
        mutableMapOf<K, Int>().apply {
            var index = 0
            for (elem in this@associateWithIndex) {
                // A repeated element keeps the index of its last occurrence, because put
                // overwrites the earlier entry.
                put(elem, index++)
            }
        }

public inline fun <T : Any> MutableCollection<in T>.addIfNotNull(element: T?) {
    if (element != null) {
        add(element)
    }
}

fun <E> newLinkedHashSetWithExpectedSize(expectedSize: Int): LinkedHashSet<E> {
    return LinkedHashSet(capacityForSize(expectedSize))
}

/**
 * For example, 9 gives 9 + 3 + 1 = 13, and every size below 3 gives 3.
 */
private fun capacityForSize(size: Int): Int = when {
    size < 3 -> 3
    else -> size + size / 3 + 1
}
