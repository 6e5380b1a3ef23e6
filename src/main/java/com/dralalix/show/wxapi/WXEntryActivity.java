/*
 * Reuses the inherited WeChat entry activity here, adding no code.
 */
package com.dralalix.show.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends com.talratra.guang.pack.activity.WXEntryActivity implements IWXAPIEventHandler {
}
