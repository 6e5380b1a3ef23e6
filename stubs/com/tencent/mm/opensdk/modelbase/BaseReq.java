/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which the registry does not serve and whose app can't
 * be had here: a request from WeChat. Only the members used.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
