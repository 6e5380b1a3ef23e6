/*
 * Maps FunctionScene values to string identifiers. getSceneType, getSourceName and toSceneType all
 * return the same string as getSceneName, and any scene without its own branch maps to an empty
 * string.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

object SceneMapper {
    /**
     * Returns the object itself, so every caller that goes through instance shares the one object.
     */
    val instance: SceneMapper
        get() = this

    fun getSceneType(scene: FunctionScene): String = getSceneName(scene)

    fun getSourceName(scene: FunctionScene): String = getSceneName(scene)

    fun toSceneType(scene: FunctionScene): String = getSceneName(scene)

    fun getSceneName(scene: FunctionScene): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decrypt("")
            FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decrypt("")
            FunctionScene.HAIR_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decrypt("")
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE -> StringDecoder.decrypt("")
            FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decrypt("")
            FunctionScene.IMG_TO_VIDEO -> StringDecoder.decrypt("")
            FunctionScene.DUAL_FACE_IMG -> StringDecoder.decrypt("")
            FunctionScene.VIP_MAKE_FREE_TRIAL -> StringDecoder.decrypt("")
            FunctionScene.LAST_NAME_AVATAR -> StringDecoder.decrypt("")
            else -> ""
        }
    }

    /**
     * Returns 1 only for DUAL_FACE_IMG and 0 for every other scene.
     */
    fun getDualFaceFlag(scene: FunctionScene): Int {
        return if (scene == FunctionScene.DUAL_FACE_IMG) 1 else 0
    }
}
