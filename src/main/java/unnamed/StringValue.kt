/*
 * Holds a string constant whose type is the module's built-in string type.
 */
package unnamed

class StringValue(value: String) : ConstantValue<String>(value) {
    /**
     * The value is put in double quotes, so abc prints as "abc".
     */
    override fun toString(): String = "\"$value\""

    override fun getType(module: ClassContainer): KotlinType2 {
        val type = module.builtIns.stringType
        return type
    }
}
