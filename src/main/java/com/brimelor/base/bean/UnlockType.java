/*
 * Maps an item's integer unlock code to AD, VIP or FREE by a linear search over the constants.
 */
package com.brimelor.base.bean;

/** How an item is unlocked (missing from the first commit): by watching an ad, by VIP, or free. */
public enum UnlockType {
    AD(0, "ad"),
    VIP(1, "vip"),
    FREE(2, "free");

    private final int code;
    private final String des;

    UnlockType(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    /** The unlock kind of an item's execVipFeatures value. */
    public static UnlockType of(int vipFeatures) {
        // Any code other than 0, 1 or 2, such as -1 or 7, falls through to AD, so an unknown value
        // asks for an ad instead of failing.
        for (UnlockType type : values()) {
            if (type.code == vipFeatures) return type;
        }
        return AD;
    }
}
