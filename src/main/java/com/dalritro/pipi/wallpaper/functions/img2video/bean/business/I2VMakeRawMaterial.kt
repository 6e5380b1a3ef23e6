/*
 * Bundles the inputs of one image-to-video making task so they can be passed between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: the type's
 * ordinal, the prompt, the media list, then the template item.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * What an image-to-video task is made from (missing from the first commit): the template's own sample pictures
 * (SAMPLE, [prompt] holds their ids) or the user's pictures (CUSTOM), and the template.
 */
class I2VMakeRawMaterial(
    val type: Type,
    val prompt: String,
    val mediaList: List<LocalMedia>,
    val item: I2VListItem,
) : Parcelable {

    enum class Type { SAMPLE, CUSTOM }

    /**
     * Type is read back by its ordinal, so the writer and the reader depend on the same enum
     * order. A null list falls back to an empty list, and a null item falls back to a default
     * I2VListItem.
     */
    constructor(parcel: Parcel) : this(
        Type.values()[parcel.readInt()],
        parcel.readString() ?: "",
        parcel.createTypedArrayList(LocalMedia.CREATOR) ?: emptyList(),
        parcel.readParcelable(I2VListItem::class.java.classLoader) ?: I2VListItem(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeString(prompt)
        parcel.writeTypedList(mediaList)
        parcel.writeParcelable(item, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(parcel)

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
