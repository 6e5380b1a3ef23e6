package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.request.BodyRequest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.RequestParams
import unnamed.StringCrypto

class SubmitTaskResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (BodyRequest) -> Unit {
    override fun invoke(p1: BodyRequest) {
        val params = RequestParams(
            StringCrypto.decrypt("") to item.id2,
            StringCrypto.decrypt("") to userImgUrl,
            StringCrypto.decrypt("") to StringCrypto.decrypt(""),
            StringCrypto.decrypt("") to item.prompt
        )
        p1.body = params
    }
}
