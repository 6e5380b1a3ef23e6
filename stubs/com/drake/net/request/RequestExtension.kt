// Stand-in for drake Net (com.drake.net, not served by the registry): what a converter can read back from the
// OkHttp request Net built (the wanted result type, the converter, the download target).
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.Request
import kotlin.reflect.KType

fun Request.kType(): KType? = tag(RequestTags::class.java)?.request?.kType

fun Request.converter(): NetConverter = tag(RequestTags::class.java)?.request?.converter ?: NetConfig.converter
