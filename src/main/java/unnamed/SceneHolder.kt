/*
 * Mutable holder for one OpenScene, starting at OpenScene.COMMON when none is given.
 */
package unnamed

import com.brimelor.base.message.OpenScene

data class SceneHolder(var scene: OpenScene = OpenScene.COMMON)
