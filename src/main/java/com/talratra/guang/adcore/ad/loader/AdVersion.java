/*
 * Maps each known ad-network module to the lowest module version code the SDK accepts, with zero
 * for modules that ask for no version; callers read the code as an int or as its decimal string.
 */
package com.talratra.guang.adcore.ad.loader;

/**
 * The ad-network modules the mediation SDK knows (missing from the first commit), each with the lowest module
 * version code the SDK works with. The four modules of this app register these codes (adsource B, G, C, k); the
 * others are not part of the app and ask for no version.
 */
public enum AdVersion {
    BAIDU(0x78b6),
    Bingomobi(0),
    CSJ(0x78c9),
    CSJMediation(0),
    GDT(0x78c9),
    KuaiShou(0x78c8),
    METEOR(0),
    MOBVISTA(0),
    MUSTANG(0),
    OPPO(0),
    Sigmob(0),
    TANX(0),
    TopOn(0),
    VIVO(0),
    Vloveplay(0),
    ZJ(0);

    /**
     * Zero means no minimum version is required.
     */
    private final int targetCode;

    AdVersion(int targetCode) {
        this.targetCode = targetCode;
    }

    public int getTargetCode() {
        return targetCode;
    }

    /**
     * Renders the code in decimal, so a zero entry yields "0", never an empty string.
     */
    public String getTargetName() {
        return String.valueOf(targetCode);
    }
}
