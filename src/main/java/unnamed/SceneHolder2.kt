/*
 * Declares a scene type that only its own members can instantiate.
 */
package unnamed

class SceneHolder2 private constructor() : SceneBase()
