/*
 * Lazily filters another ValueSequence, yielding only items whose predicate result equals
 * sendWhen, so passing sendWhen as false turns the predicate into an exclusion test. Each iterator
 * pulls from its own source iterator and caches one lookahead item between hasNext and next.
 */
package unnamed

import java.util.NoSuchElementException

class FilteringSequence2<T>(
    private val sequence: ValueSequence<T>,
    private val sendWhen: Boolean = true,
    private val predicate: (T) -> Boolean
) : ValueSequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var state = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        // Pulls source items until one matches and caches it with state 1; if the source runs out,
        // state becomes 0 and stays there, so later calls throw or report false.
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            @Suppress("CAST_NEVER_SUCCEEDS")
            nextItem = null
            // Resetting to -1 makes the following call search again, while repeated hasNext calls
            // with state 1 skip the search and never drop an item.
            state = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
