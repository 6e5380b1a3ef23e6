/*
 * Holds one tag string that can be changed and is empty by default.
 */
package unnamed

data class TagHolder(var tag: String = "") {
    override fun toString(): String {
        return "${StringDecoder.decrypt("")}${tag})"
    }
}
