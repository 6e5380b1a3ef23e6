/*
 * Adds three headers to every request sent through the Net library: the user token, the device id
 * and the app's version code.
 */
package unnamed

import com.brimelor.wallpaper.base.DeviceInformation
import com.drake.net.interfaces.RequestInterceptor
import com.drake.net.request.BaseRequest as NetRequestBase

/**
 * Adds the app's common headers to every Net request (missing from the first commit): the session token, the
 * device id and the app version, as the app's own JSON requests send them.
 */
class NetInterceptor : RequestInterceptor {
    override fun interceptor(request: NetRequestBase) {
        // The header name comes from BaseRequest, so both request paths send the token under one
        // name.
        request.setHeader(BaseRequest.TOKEN_HEADER, ActivityTracker2.userToken())
        request.setHeader("deviceId", DeviceInformation.getDeviceId())
        // The version code is an int and is sent as its decimal text.
        request.setHeader("versionCode", ReportStats.getVersionCode(ActivityTracker2.context()).toString())
    }
}
