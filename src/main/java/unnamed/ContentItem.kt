/*
 * Implementers supply the id and the unlock kind; extName is an empty string unless an implementer
 * overrides it.
 */
package unnamed

/**
 * An item a user can make something from (missing from the first commit): an effect material, a work, a function
 * item. Its id and its unlock kind (execVipFeatures: 0 by an ad, 1 VIP only) go into the reports and the unlock.
 */
interface ContentItem {
    val execId: String
    val execVipFeatures: Int
    val extName: String
        get() = ""
}
