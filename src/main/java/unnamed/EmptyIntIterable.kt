/*
 * Empty sequence singleton: iteration yields nothing, and skip or limit return itself for any
 * count.
 */
package unnamed

internal object EmptyIntIterable : ValueSequence<Nothing>, SliceableSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator

    override fun skip(count: Int): EmptyIntIterable = EmptyIntIterable

    override fun limit(count: Int): EmptyIntIterable = EmptyIntIterable
}
