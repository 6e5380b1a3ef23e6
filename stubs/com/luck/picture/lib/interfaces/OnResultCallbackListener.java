// Stand-in for PictureSelector (com.luck.picture.lib, the app's fork, not served by the registry): the picker's answer.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
