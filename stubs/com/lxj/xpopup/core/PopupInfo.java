// Stand-in for XPopup (com.lxj.xpopup, not served by the registry): the options a Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public boolean isDestroyOnDismiss = false;
    /** null: the popup type's own animation */
    public PopupAnimation popupAnimation = null;
    public int maxWidth = 0;
    public int offsetX = 0;
}
