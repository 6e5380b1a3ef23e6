// Stand-in for drake BRV (com.drake.brv, not served by the registry): which gaps a divider makes: HORIZONTAL the
// gaps between rows, VERTICAL those between columns (a linear list has only the gaps along its direction).
package com.drake.brv.annotaion

enum class DividerOrientation {
    HORIZONTAL, VERTICAL, GRID
}
