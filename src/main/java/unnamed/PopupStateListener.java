/*
 * Callback pair that receives a popup's PopupInfo when it shows and when it is dismissed.
 */
package unnamed;

import com.lxj.xpopup.core.PopupInfo;

public interface PopupStateListener {

    void onShow(PopupInfo popupInfo);

    void onDismiss(PopupInfo popupInfo);
}
