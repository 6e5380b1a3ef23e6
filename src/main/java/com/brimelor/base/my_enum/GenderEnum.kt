/*
 * Gender values with integer codes 0 to 2 for storage.
 */
package com.brimelor.base.my_enum

/** The user's gender as the app stores it (missing from the first commit). */
enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
