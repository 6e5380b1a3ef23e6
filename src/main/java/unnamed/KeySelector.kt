package unnamed

/** A function from a value to a key (missing from the first commit). */
typealias KeySelector<A, B> = (A) -> B
