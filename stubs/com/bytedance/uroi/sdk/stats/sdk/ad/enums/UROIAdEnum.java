package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/* Stand-in for the ad-network names of the UROI ad-revenue statistics SDK, which is not served. */
public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    /** The ad networks the statistics name. */
    public enum ADN {
        bytedance_pangle,
        gdt,
        baidu,
        kuaishou,
        other
    }
}
