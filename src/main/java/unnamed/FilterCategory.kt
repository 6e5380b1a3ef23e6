package unnamed

/** A tab of the art filter list (missing from the first commit): its name and the item type of its filters. */
class FilterCategory(val name: String, val color: Int)
