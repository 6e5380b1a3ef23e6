/*
 * Holds a mutable Int tag; equality compares only the tag and the hash code is the tag itself, so
 * changing tag changes both.
 */
package unnamed

data class IntTag(var tag: Int = 0) {

    /**
     * 比较两个标签是否相等
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is IntTag -> false
        else -> tag == other.tag
    }

    /**
     * 标签的哈希码
     */
    override fun hashCode(): Int {
        return tag
    }

    /**
     * 标签的字符串表示
     */
    override fun toString(): String {
        return StringDecoder.decode("") + tag + ")"
    }
}
