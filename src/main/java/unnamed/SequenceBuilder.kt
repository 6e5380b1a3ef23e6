/*
 * Builds lazy iterators and sequences from a suspending block run on a SequenceScope.
 * buildIterator creates an unstarted, unintercepted coroutine whose receiver and completion are
 * the same BuilderIterator, and it stores that coroutine as the iterator's next step.
 * buildSequence wraps this so that each iterator() call gets a fresh coroutine.
 */
package unnamed

import kotlin.BuilderInference
import kotlin.SinceKotlin
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

object SequenceBuilder {
    private const val STATE_ZERO = 0
    private const val STATE_ONE = 1
    private const val STATE_TWO = 2
    private const val STATE_THREE = 3
    private const val STATE_FOUR = 4
    private const val STATE_FIVE = 5

    @SinceKotlin("1.3")
    @JvmStatic
    public fun <T> buildIterator(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
        val iterator: BuilderIterator<T> = BuilderIterator()
        // The same object is both receiver and completion, so the block's yields and its
        // completion both reach this iterator.
        iterator.setNextStep(block.createCoroutineUnintercepted(receiver = iterator, completion = iterator))
        return iterator
    }

    @SinceKotlin("1.3")
    @JvmStatic
    public fun <T> buildSequence(@BuilderInference block: suspend SequenceScope<T>.() -> Unit): ValueSequence<T> = object : ValueSequence<T> {
        // Each call reruns the block from its start, so the sequence can be iterated more than
        // once, with each pass independent.
        override fun iterator(): Iterator<T> = buildIterator(block)
    }
}
