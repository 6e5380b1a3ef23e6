/*
 * isTargetVendor only asks RomUtils about one device maker, so every other maker gives false.
 */
package unnamed;

import com.blankj.utilcode.util.RomUtils;

/**
 * Whether the device's maker hides the navigation bar through a global setting (missing from the first commit):
 * MIUI's full-screen gestures do.
 */
public final class VendorCheck {
    private VendorCheck() {
    }

    public static boolean isTargetVendor() {
        return RomUtils.isXiaomi();
    }
}
