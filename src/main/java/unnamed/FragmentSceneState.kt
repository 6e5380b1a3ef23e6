/*
 * Holds the selected fragment name and a scene that can be changed.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

data class FragmentSceneState(val selectedFragmentName: String, var scene: FunctionScene = FunctionScene.UNKNOWN) {

    override fun toString(): String {
        // Decoded text is placed around the name and the scene, and the result ends with a closing
        // parenthesis.
        return "${StringDecoder.decrypt("")}$selectedFragmentName${StringDecoder.decrypt("")}$scene)"
    }
}
