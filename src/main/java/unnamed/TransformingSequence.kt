/*
 * Flattens a sequence. Each source element is passed to transformer, that result goes to the
 * iterator selector, and the resulting inner iterators are walked one after another. The returned
 * iterator holds the current inner iterator and advances lazily, skipping inner iterators that
 * have no elements.
 */
package unnamed

import java.util.NoSuchElementException

internal class TransformingSequence<T, R, E>(
    private val sequence: ValueSequence<T>, private val transformer: KeySelector<T, R>, private val iterator: KeySelector<R, Iterator<E>>
) : ValueSequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null

        override fun next(): E {
            if (!ensureItemIterator()) throw NoSuchElementException()
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return ensureItemIterator()
        }

        // Drops an exhausted inner iterator, then pulls source elements until one produces a
        // non-empty inner iterator; it returns false only when the source runs out.
        private fun ensureItemIterator(): Boolean {
            if (itemIterator?.hasNext() == false)
                itemIterator = null

            while (itemIterator == null) {
                if (!iterator.hasNext()) {
                    return false
                } else {
                    val element = iterator.next()
                    // the outer transformer's iterator selector, not this object's source iterator
                    val nextItemIterator = this@TransformingSequence.iterator(transformer(element))
                    if (nextItemIterator.hasNext()) {
                        itemIterator = nextItemIterator
                        return true
                    }
                }
            }
            return true
        }
    }
}
