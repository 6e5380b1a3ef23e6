/*
 * Decides whether one declaration matches another; AlwaysMatch accepts every pair.
 */
package unnamed

interface Matcher2 {

    fun matches(what: Declaration, from: Declaration): Boolean

    object AlwaysMatch : Matcher2  {
        override fun matches(what: Declaration, from: Declaration): Boolean {
            return true
        }

    }
}
