package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/** A way a product can be paid: channelCode 1 WeChat, 2 Alipay (missing from the first commit). */
@Keep
data class PayChannel(var channelCode: Int = 0)
