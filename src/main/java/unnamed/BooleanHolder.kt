/*
 * Wraps one Boolean flag, add, whose value alone decides equality, and whose hash is 1 for true
 * and 0 for false.
 */
package unnamed

data class BooleanHolder(val add: Boolean = false) {

    override fun toString(): String {
        return StringDecoder.decode("") + add + ")"
    }

    override fun hashCode(): Int {
        return if (add) 1 else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BooleanHolder) return false

        if (add != other.add) return false

        return true
    }

}
