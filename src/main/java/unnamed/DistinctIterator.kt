package unnamed

import java.util.HashSet

/**
 * Yields the elements of [source] whose keys, as given by [keySelector], have not been seen before.
 */
class DistinctIterator<T, K>(
    private val source: Iterator<T>,
    private val keySelector: UnaryFunction<T, K>
) : ComputingIterator<T>() {
    private val observed = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val key = keySelector.invoke(next)
            if (observed.add(key)) {
                setNext(next)
                return
            }
        }
        done()
    }
}
