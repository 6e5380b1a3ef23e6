/*
 * Groups the enums and parameter classes shared by the VIP dialogs, with no state of its own.
 */
package com.dalritro.pipi.wallpaper.vip

import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.ContentItem

/** What the VIP dialogs are opened with and how they end (missing from the first commit). */
object VipViewCommon {

    /** Where the VIP dialog was opened from. */
    enum class GrantScene {
        UNKNOWN, FIRST_LAUNCH, OTHER_LAUNCH, HOME_ENTRY, MINE_ENTRY, PORTRAIT_DRIVER_ENTRY, FUNCTION_UNLOCK
    }

    /** How the grant dialog ended: closed, or VIP granted. */
    enum class ViewState { COMMON, GRANT_SUCCESS }

    /**
     * The opening scene, the function that asked (when a function is unlocked) and the item it was for, and the
     * dialog's background video (a raw resource; 0 plays the downloaded or default one).
     */
    open class VipGrantParams(
        @get:JvmName("grantScene") val grantScene: GrantScene = GrantScene.UNKNOWN,
        @get:JvmName("functionScene") val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        @get:JvmName("contentItem") val contentItem: ContentItem? = null,
    ) {
        /**
         * A var outside the constructor, so callers set it after building the params; it stays 0
         * unless set.
         */
        var videoResId: Int = 0

        fun getGrantScene(): GrantScene = grantScene

        fun getFunctionScene(): FunctionScene = functionScene

        fun getContentItem(): ContentItem? = contentItem

        /**
         * Returns the same item as getContentItem.
         */
        fun getBaseBean(): ContentItem? = contentItem

        /**
         * Reads videoResId under another name.
         */
        fun getBgVideoResId(): Int = videoResId
    }

    /** The grant parameters under their other names. */
    class GrantParams(grantScene: GrantScene, functionScene: FunctionScene, contentItem: ContentItem?) :
        VipGrantParams(grantScene, functionScene, contentItem)

    /**
     * Like GrantParams, it adds nothing; the subclasses differ only in type.
     */
    class UnlockParams(grantScene: GrantScene, functionScene: FunctionScene, contentItem: ContentItem?) :
        VipGrantParams(grantScene, functionScene, contentItem)
}
