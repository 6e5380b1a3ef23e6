/*
 * Holds one request code, 1001, for the quick-entry widget's pin request.
 */
package com.dalritro.pipi.wallpaper.widget

/** Which widget a pin request was for, as the pin callback's request code (missing from the first commit). */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1001)
}
