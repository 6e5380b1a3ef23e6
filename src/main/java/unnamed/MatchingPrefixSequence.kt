/*
 * Lazily yields leading elements while the predicate holds, reading at most one element ahead and
 * only when hasNext or next needs one. A three-state cache lets repeated hasNext calls return the
 * same answer without consuming further elements.
 */
package unnamed

import java.util.NoSuchElementException

// Yields the elements of [sequence] up to the first one that fails [predicate].
internal class MatchingPrefixSequence<T>(private val sequence: ValueSequence<T>, private val predicate: KeySelector<T, Boolean>) : ValueSequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == true) {
                    nextState = 1
                    nextItem = item
                    return
                }
            }
            // After the source runs out or an element fails the predicate, the state stays done,
            // because calcNext runs only from the unknown state and the source is never read
            // again.
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Dropping the item and returning to unknown makes the following call fetch a fresh
            // element.
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
