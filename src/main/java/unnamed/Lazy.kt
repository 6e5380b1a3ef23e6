package unnamed

/**
 * Represents a value with lazy initialization.
 */
public interface ClipRequest<out T> {
    /**
     * Gets the lazily initialized value.
     */
    public val value: T

    /**
     * Returns `true` if the value has already been initialized, and `false` otherwise.
     */
    public fun isInitialized(): Boolean
}
