/*
 * Carries one sample picture of a template as a kotlinx-serializable data class and as a
 * Parcelable, so it can be decoded from JSON and also passed through a Parcel.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** A sample picture of an image-to-video template (missing from the first commit): its id, URL and combine type. */
@Serializable
data class PhToVodGraphDto(
    var id: Int = 0,
    var graphUrl: String = "",
    var combinType: Int = 0,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. A null string comes back as
     * the empty string, the same as the default.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(graphUrl)
        parcel.writeInt(combinType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhToVodGraphDto> {
        override fun createFromParcel(parcel: Parcel): PhToVodGraphDto = PhToVodGraphDto(parcel)

        override fun newArray(size: Int): Array<PhToVodGraphDto?> = arrayOfNulls(size)
    }
}
