/*
 * Holds one image-to-video list entry that kotlinx.serialization can build and Android can pass
 * between components as a Parcelable. The secondary constructor reads the fields in exactly the
 * order writeToParcel writes them, and the CREATOR companion builds instances through that
 * constructor.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class I2VListItem(
    var checkFace: Int = 0,
    var descTitle: String = "",
    var id: Int = 0,
    var imgType: Int = 0,
    var materialName: String = "",
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList(),
    var prompt: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    var waitTime: Int = 0
) : Parcelable {
    /**
     * A null string or a missing list reads back as an empty value, so an unparcelled item never
     * holds nulls in these fields.
     */
    constructor(parcel: Parcel) : this(
        checkFace = parcel.readInt(),
        descTitle = parcel.readString() ?: "",
        id = parcel.readInt(),
        imgType = parcel.readInt(),
        materialName = parcel.readString() ?: "",
        phToVodGraphDtos = parcel.createTypedArrayList(PhToVodGraphDto.CREATOR) ?: emptyList(),
        prompt = parcel.readString() ?: "",
        thumbUrl = parcel.readString() ?: "",
        videoUrl = parcel.readString() ?: "",
        vipStatus = parcel.readInt(),
        waitTime = parcel.readInt(),
    )

    /**
     * Changing the order or type of any write here breaks unparcelling unless the constructor's
     * reads change to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(checkFace)
        parcel.writeString(descTitle)
        parcel.writeInt(id)
        parcel.writeInt(imgType)
        parcel.writeString(materialName)
        // The constructor reads this list back with PhToVodGraphDto.CREATOR.
        parcel.writeTypedList(phToVodGraphDtos)
        parcel.writeString(prompt)
        parcel.writeString(thumbUrl)
        parcel.writeString(videoUrl)
        parcel.writeInt(vipStatus)
        parcel.writeInt(waitTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<I2VListItem> {
        override fun createFromParcel(parcel: Parcel): I2VListItem {
            return I2VListItem(parcel)
        }

        override fun newArray(size: Int): Array<I2VListItem?> {
            return arrayOfNulls(size)
        }
    }
}
