/*
 * Holds the text style and placement for a last-name avatar: font, shadow and stroke colors as
 * strings, a stroke width, and a box given by x, y, w and h. It can go through
 * kotlinx.serialization or an Android Parcel, and the parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.StringCrypto

/**
 * 描述 : 姓氏头像 - 文字样式与位置数据
 */
@Keep
@Serializable
data class LastNameAvatarInfo(
    var fontColor: String = "",
    var h: Int = 0,
    var shadowColor: String = "",
    var strokeColor: String = "",
    var strokeWidth: Int = 0,
    var w: Int = 0,
    var x: Int = 0,
    var y: Int = 0
) : Parcelable {
    /**
     * A null string read from the parcel becomes "" to match the non-null field types.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Adding or reordering a field here needs the same change in the parcel constructor, or values
     * shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeInt(h)
        parcel.writeString(shadowColor)
        parcel.writeString(strokeColor)
        parcel.writeInt(strokeWidth)
        parcel.writeInt(w)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Joins each field value with a StringCrypto.encrypt piece before it and ends with ")".
     */
    override fun toString(): String {
        return StringCrypto.encrypt("") +
                "$fontColor" + StringCrypto.encrypt("") +
                h + StringCrypto.encrypt("") +
                "$shadowColor" + StringCrypto.encrypt("") +
                "$strokeColor" + StringCrypto.encrypt("") +
                strokeWidth + StringCrypto.encrypt("") +
                w + StringCrypto.encrypt("") +
                x + StringCrypto.encrypt("") +
                y + ")"

    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastNameAvatarInfo> {
            override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo {
                return LastNameAvatarInfo(parcel)
            }

            override fun newArray(size: Int): Array<LastNameAvatarInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
