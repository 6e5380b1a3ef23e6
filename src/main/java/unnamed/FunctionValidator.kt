package unnamed

/**
 * Validator for a certain aspect of functions.
 */
interface FunctionValidator {
    /**
     * Indicates whether given function descriptor satisfies given aspect of validation.
     */
    fun isApplicable(functionDescriptor: Descriptor): Boolean

    /**
     * Describes checked aspect of validation, e.g., parameter count, modifier etc.
     */
    val description: String

    /**
     * Returns [description] if the function is not applicable and null otherwise.
     */
    fun getInvalidityReason(functionDescriptor: Descriptor): String? {
        return if (!isApplicable(functionDescriptor))
            description
        else null
    }

}
