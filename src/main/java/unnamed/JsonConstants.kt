/*
 * Keeps the JSON punctuation characters, byte codes for character classes, control codes and
 * builder hint messages in one place, with two lookups that read the shared character tables.
 */
package unnamed

/**
 * JSON constants and lookups of character classes.
 */
internal object JsonConstants {
    const val STRING_CLASS: Byte = 1

    const val NUMBER_CLASS: Byte = 2

    const val ARRAY_CLASS: Byte = 3

    const val OBJECT_CLASS: Byte = 4

    const val ENQ_CLASS: Byte = 5
    internal const val ACK_CLASS: Byte = 6
    const val BELL_CLASS: Byte = 7

    /**
     * classOf returns this same value for every character from '~' upward.
     */
    const val OTHER_CLASS: Byte = 0

    private const val TILDE_CODE = '~'.code

    const val OPEN_BRACE_CHAR = '{'
    const val OPEN_BRACKET_CHAR = '['
    const val COLON_CHAR = ':'
    const val COMMA_CHAR = ','
    const val CLOSE_BRACE_CHAR = '}'
    const val CLOSE_BRACKET_CHAR = ']'
    const val QUOTE_CHAR = '"'
    const val UNICODE_ESCAPE_CHAR = 'u'
    const val BACKSLASH_CHAR = '\\'
    const val NULL_LITERAL = "null"
    /**
     * unescapeChar returns this same character for any code from 'u' upward.
     */
    const val NUL_CHAR = 0.toChar()

    /**
     * A character code of 126 or more returns 0 with no table read, so '~' gives 0 while '}' (125)
     * is looked up, and the class table must hold at least 126 entries.
     */
    internal fun classOf(c: Char): Byte = if (c.code >= TILDE_CODE) 0 else CharTables.CHAR_CLASS_TABLE[c.code]

    internal const val NEWLINE_CODE: Byte = 10

    internal const val TAB_CODE: Byte = 9

    private const val UNICODE_U_CODE = UNICODE_ESCAPE_CHAR.code

    /**
     * A code below 117 is looked up in the unescape table, so that table must cover codes 0 to
     * 116. 'u' itself and every higher code return the NUL character.
     */
    internal fun unescapeChar(c: Int) =
        if (c < UNICODE_U_CODE) CharTables.UNESCAPE_TABLE[c]
        else 0.toChar()

    internal const val SPACE_CODE = ' '.code

    internal const val BACKSPACE_CODE: Byte = 0x08

    internal const val DEL_CODE: Byte = 0x7F

    /**
     * These hint strings are meant to be appended to error messages, each naming the builder
     * option that accepts the rejected input.
     */
    internal const val LENIENT_HINT = "Use 'isLenient = true' in 'Json {}` builder to accept non-compliant JSON."
    internal const val UNKNOWN_KEYS_HINT = "Use 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys."

    internal const val COERCE_NULLS_HINT =
        "Use 'coerceInputValues = true' in 'Json {}` builder to coerce nulls to default values."
    internal const val FLOAT_DESERIALIZE_HINT =
        "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
    internal const val MAP_KEYS_HINT =
        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."

}
