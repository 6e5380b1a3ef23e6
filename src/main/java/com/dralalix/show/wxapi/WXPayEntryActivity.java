/*
 * Reuses that same inherited WeChat entry activity for the pay entry.
 */
package com.dralalix.show.wxapi;

public class WXPayEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity {
}
