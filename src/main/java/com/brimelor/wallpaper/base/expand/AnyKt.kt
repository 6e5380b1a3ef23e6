/*
 * Gson and JSON helpers plus small view and resource extensions. fromJson2 and toJson2 share one
 * lazily created Gson, while optObject and optList read a string field from a JSONObject and parse
 * it through GsonUtils.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.StringCrypto

val gson: Gson by lazy {
    Gson()
}

inline fun <reified T> String.fromJson2(): T {
    // The anonymous TypeToken subclass keeps T's full generic type, so a target like List<Foo>
    // parses into Foo elements rather than untyped maps.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

fun Any.toJson2(): String {
    return gson.toJson(this)
}

inline fun <reified T> JSONObject.optObject(): T {
    return GsonUtils.fromJson(
        this.optString(StringCrypto.decrypt("")),
        T::class.java
    )
}

fun Group.setGroupClickListener (listener: View.OnClickListener) {
    referencedIds.forEach {
        rootView.findViewById<View>(it).setOnClickListener(listener)
    }
}

fun Context.getPixelDimen(resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

inline fun <reified T> JSONObject.optList(): ArrayList<T> {
    return GsonUtils.fromJson(
        this.optString(StringCrypto.decrypt("")),
        GsonUtils.getListType(T::class.java)
    )
}
