// Stand-in for XPopup (com.lxj.xpopup, not served by the registry): the popup animations the app names.
package com.lxj.xpopup.enums;

/**
 * The library's enum has more values than the four kept in this stub.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    ScrollAlphaFromBottom,
    NoAnimation
}
