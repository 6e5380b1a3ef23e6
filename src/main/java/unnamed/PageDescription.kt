/*
 * A data class holding one mutable string, fromPageDes.
 */
package unnamed

data class PageDescription(
    var fromPageDes: String
)
