/*
 * Holds a tab's title, page and two icon resource ids. The ids stay 0, which is not a valid
 * resource id, until set, and the two *IconRes getters only read them back. Both aliases name this
 * same class.
 */
package unnamed

import androidx.fragment.app.Fragment

/**
 * One tab of the main screen (missing from the first commit): its title, its page and its two icons. The code names
 * it MainTabItem, MainTabBean and NatureTab: one class.
 */
class MainTabItem {
    var title: String = ""
    var fragment: Fragment? = null
    var selectedIcon: Int = 0
    var normalIcon: Int = 0

    val selectedIconRes: Int
        get() = selectedIcon

    val unselectedIconRes: Int
        get() = normalIcon
}

typealias MainTabBean = MainTabItem

typealias NatureTab = MainTabItem
