package unnamed

/**
 * [Bounded] 是带有 [atLeast] 与 [atMost] 两个方法的 [ValueSequence]。
 *
 * 两个方法都接受一个整数，并返回一个新的 [ValueSequence]。
 */
interface Bounded<T> : ValueSequence<T> {
    fun atLeast(min: Int): ValueSequence<T>

    fun atMost(max: Int): ValueSequence<T>
}
