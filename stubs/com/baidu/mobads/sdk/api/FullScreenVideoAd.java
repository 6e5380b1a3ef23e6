package com.baidu.mobads.sdk.api;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
/** Only its bidding notices are called; the stand-in never loads one. */
public class FullScreenVideoAd implements Biddable {
}
