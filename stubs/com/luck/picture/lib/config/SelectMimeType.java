// Stand-in for PictureSelector (com.luck.picture.lib, the app's fork, not served by the registry): what to pick.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** The MIME filter a picker intent uses. */
    public static String mimeFilter(int chooseMode) {
        return "image/*";
    }
}
