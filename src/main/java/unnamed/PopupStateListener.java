package unnamed;

public interface PopupStateListener {

    void onShow(PopupInfo popupInfo);

    void onDismiss(PopupInfo popupInfo);
}
