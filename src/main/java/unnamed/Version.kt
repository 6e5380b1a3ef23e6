/*
 * Stores a version as three components from 0 to 255, packed into one Int that drives equality,
 * hashing and ordering. toString and both isAtLeast checks work from the separate components.
 */
package unnamed

import kotlin.jvm.JvmField

/**
 * Represents a version made of major, minor and patch components.
 *
 * Additionally, this class provides a way to compare versions with each other.
 */
@SinceKotlin("1.1")
class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    private val encoded = encode(major, minor, patch)

    /**
     * Each component takes eight bits, with major highest: 1.2.3 encodes as 65536 + 512 + 3 =
     * 66051. Any component outside 0..255 throws IllegalArgumentException during construction.
     */
    private fun encode(major: Int, minor: Int, patch: Int): Int = when {
        major in 0..MAX_COMPONENT && minor in 0..MAX_COMPONENT && patch in 0..MAX_COMPONENT ->
            (major shl (Byte.SIZE_BITS * 2)) + (minor shl Byte.SIZE_BITS) + patch
        else -> throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? Version ?: return false
        return encoded == otherVersion.encoded
    }

    override fun hashCode(): Int = encoded

    /**
     * The subtraction cannot overflow, because encoded values lie between 0 and 16777215; a
     * positive result means this version is newer.
     */
    override fun compareTo(other: Version): Int =
        encoded - other.encoded

    override fun toString(): String = "$major.$minor.$patch"

    fun isAtLeast(major: Int, minor: Int) = this.major > major || this.major == major && this.minor >= minor

    fun isAtLeast(major: Int, minor: Int, patch: Int) =
        this.major > major || this.major == major && (this.minor > minor || this.minor == minor && this.patch >= patch)

    companion object {
        const val MAX_COMPONENT = 255

        /**
         * Default version, created by [VersionFactory].
         */
        @JvmField
        val DEFAULT: Version = VersionFactory.create()
    }
}
