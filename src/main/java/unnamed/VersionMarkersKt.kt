/*
 * Declares fifteen empty public functions, each marked with SinceKotlin: thirteen need API version
 * 1.1 and two need 1.3.
 */
package unnamed

@SinceKotlin("1.1")
public fun sinceKotlin11Stub01() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub02() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub03() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub04() {}

/**
 * Unlike most neighbours, this needs API version 1.3 or later.
 */
@SinceKotlin("1.3")
public fun sinceKotlin13Stub01() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub05() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub06() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub07() {}

/**
 * Second of the two stubs needing API version 1.3.
 */
@SinceKotlin("1.3")
public fun sinceKotlin13Stub02() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub08() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub09() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub10() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub11() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub12() {}

@SinceKotlin("1.1")
public fun sinceKotlin11Stub13() {}
