/*
 * Wraps an integer type code. Equality and hashing use only that code, and toString appends the
 * code and ")" to a decrypted prefix.
 */
package unnamed

data class TypeId(
    var type : Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeId) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return StringCrypto.decrypt("") + type + ")"
    }
}
