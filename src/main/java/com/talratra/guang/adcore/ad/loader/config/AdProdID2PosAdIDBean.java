/*
 * Plain data holder pairing one app ad product id with the SDK position id that serves it.
 */
package com.talratra.guang.adcore.ad.loader.config;

/** Which SDK position serves an ad product id of the app (missing from the first commit). */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
