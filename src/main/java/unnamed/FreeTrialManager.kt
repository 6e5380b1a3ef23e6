/*
 * Decides whether the VIP dialog offers a free try. The offer depends on the remote switch, on the
 * effect currently open on the detail page being VIP, and on the once-only flag that
 * GuideStateManager keeps in KvStore. markTrialUsed sets that flag, after which shouldHide answers
 * true for the rest of the install's stored state.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * The one free try of a VIP effect that the VIP dialog offers (missing from the first commit): offered when the
 * feature switch is on, for the VIP material being looked at, until the try is used (GuideStateManager).
 */
object FreeTrialManager {

    /**
     * Returns false until FeatureToggle has received its switches.
     */
    fun isEnabled(): Boolean = FeatureToggle.isEnabled()

    /**
     * Returns null when no item is open or when its vipStatus is anything other than 1.
     */
    fun getCurrentMaterial(): MaterialBean? = EffectsDetailAct.currentItem?.takeIf { it.vipStatus == 1 }

    /**
     * The context is not used; only the stored flag decides.
     */
    fun shouldHide(context: Context): Boolean = GuideStateManager.isTrialUsed()
}

/** The new-user guide's and the free try's once-only flags (missing from the first commit). */
object GuideStateManager {
    /**
     * Each key is the decrypted string, or the literal name when decryption yields an empty
     * string.
     */
    private val firstMakeKey = StringCrypto.decrypt("").ifEmpty { "guide_first_make_done" }
    private val trialKey = StringCrypto.decrypt("").ifEmpty { "guide_free_trial_used" }

    fun markFirstMakeDone() = KvStore.putBoolean(firstMakeKey, true)

    fun isFirstMakeDone(): Boolean = KvStore.getBoolean(firstMakeKey, false)

    fun markTrialUsed() = KvStore.putBoolean(trialKey, true)

    fun isTrialUsed(): Boolean = KvStore.getBoolean(trialKey, false)
}

/** The user's state under its other name. */
typealias UserManager = UserSettings

/** The scene names of the reports under their other name. */
typealias SceneReportHelper = SceneMapper

/** Marks the first-make guide as seen (missing from the first commit). */
object FirstGuideHelper {
    /**
     * Shares the first-make flag with GuideStateManager, so isFirstMakeDone reads true after this
     * call.
     */
    fun markShown() = GuideStateManager.markFirstMakeDone()
}

/** The result page's "make another" asks for the main screen's pop-up ad on the top screen: PopEvent. */
typealias BusEvent = PopEvent

/** The user's VIP state under its other name. */
typealias ConsentManager = UserSettings
