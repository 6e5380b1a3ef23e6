package unnamed

/**
 * A sequence that iterates the underlying [source] sequence through a [DistinctIterator]
 * that uses the keys returned by the [keySelector] function.
 */
internal class DistinctSequence<T, K>(private val source: ValueSequence<T>, private val keySelector: KeySelector<T, K>)
    : ValueSequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}
