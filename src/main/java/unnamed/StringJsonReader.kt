/*
 * Implements JsonReaderBase over an in-memory String, using index as the shared cursor that every
 * method reads and advances; -1 in index marks an unusable position. Token reading, whitespace
 * skipping, comma consumption and quoted-string extraction all move this same cursor.
 */
package unnamed

internal class StringJsonReader(private val source: String) : JsonReaderBase() {

    override fun getSource(): String {
        return source
    }

    override fun nextQuotedString(): String {
        expect('"')
        val start = index
        // The scan looks for the next quote, not an escape: an escaped quote stops indexOf early,
        // but the backslash before it diverts to readEscaped, which starts again from the opening
        // position.
        val firstEscape = source.indexOf('"', start)
        if (firstEscape == -1) throwError(1)
        if (start < firstEscape) {
            for (i in start until firstEscape) {
                if (source[i] == '\\') {
                    return readEscaped(source, index, i)
                }
            }
        }
        // Example: for "ab" with the cursor on the opening quote, start is 1 and the closing quote
        // is at 3, so ab is returned and index becomes 4.
        this.index = firstEscape + 1 // +1 for '"'
        return source.substring(start, firstEscape)
    }

    override fun nextTokenType(): Byte {
        while (true) {
            val currentIndex = index
            // 10 marks the end of input; tokens of type 3 are skipped
            if (currentIndex == -1 || currentIndex >= source.length) return 10

            val currentChar = source[index++]
            val type = TypeOf(currentChar)
            if (type != 3.toByte()) return type
        }
    }

    override fun checkPosition(position: Int): Int {
        // Positions at or past the end map to -1, the same end marker that the other methods test
        // for.
        return if (position >= source.length) -1 else position
    }

    override fun skipWhitespace(): Int {
        var currentIndex = index
        if (currentIndex == -1) return currentIndex
        while (true) {
            if (currentIndex >= source.length) break
            val c = source[currentIndex]
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') currentIndex++
            else break
        }
        this.index = currentIndex
        return currentIndex
    }

    override fun consumeComma(): Boolean {
        val pos = skipWhitespace()
        if (pos == source.length || pos == -1) return false
        if (source[pos] == ',') {
            ++index
            return true
        }
        return false
    }

    override fun peekNonWhitespace(): Boolean {
        var current = index
        if (current == -1) return false
        while (current < source.length) {
            val c = source[current]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                index = current
                return isStructuralChar(c)
            }
            current++
        }
        index = current
        return false
    }

    override fun expect(expected: Char) : Unit {
        if (index == -1) throwExpected(expected)
        for (i in index until source.length) {
            val c = source[index++]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                if (c == expected) return else throwExpected(expected)
            }
        }
        throwExpected(expected)
    }

}
