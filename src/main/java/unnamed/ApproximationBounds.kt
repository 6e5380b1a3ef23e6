/*
 * Holds a pair of values of one type, named lower and upper.
 */
package unnamed

data class ApproximationBounds<out T>(val lower: T, val upper: T)
