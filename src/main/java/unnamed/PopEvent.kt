package unnamed

/** Asks the main screen to show its pop-up ad on the top activity (missing from the first commit). */
class PopEvent

/** Asks the main screen to show the new user's gift dialog; type 1 unlocks by a reward ad (missing from the first commit). */
class UserGiftEvent(val type: Int = 0)
