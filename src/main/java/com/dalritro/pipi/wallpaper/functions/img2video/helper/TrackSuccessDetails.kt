package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.StringDecoder
import unnamed.UserSettings

internal suspend fun trackSuccessDetails(materialId: Int?) {
    AnalyticsTracker.trackEvent(
        StringDecoder.decode(""),
        JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), UserSettings.getGender().code)
            put(StringDecoder.decode(""), 
                I2VHelper.fetchMaterialInfo(materialId.toString())
            )
            put(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    )
}
