/*
 * Helpers shared by the home, launcher-route and ad tests to run the app as a user would under
 * Robolectric. backend() is called before each test to empty the preferences and start the app's
 * startup path. start() records every activity controller it builds, and endStarted() tears them
 * down after each test. launchToNextScreen() and launchToMain() chain these steps: start the entry
 * activity, follow its forward to MyLauncherActivity, agree to privacy, and return the intent the
 * launch sequence fires. The view helpers (find, idName, texts, popup) walk visible view trees,
 * and idleUntil drives the looper while waiting.
 */
package com.dalritro.pipi.wallpaper.home

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer

/** What the home tests share: the backend stand-in, the looper, and the launch as a user goes through it. */
object HomeTestSupport {

    /**
     * The backend stand-in, with the app's preferences emptied: SPUtils keeps its SharedPreferences in a static map,
     * so values written in one test would otherwise reach the next one's fresh application. The startup provider
     * runs as Android runs it when it starts the app.
     */
    fun backend(): BackendServer {
        com.blankj.utilcode.util.SPUtils.getInstance().clear()
        com.dalritro.pipi.wallpaper.core.runStartupProvider()
        return BackendServer.startForApp()
    }

    /**
     * A getter rather than a stored value, so each access reads the application of the test
     * running now and never one kept from an earlier test.
     */
    val app: Application
        get() = ApplicationProvider.getApplicationContext()

    /** Lets the main looper and the background requests run until [done] or the time is up. */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean =
        com.dalritro.pipi.wallpaper.core.idleUntil(timeoutMs, done)

    private val started = ArrayList<ActivityController<*>>()

    /**
     * setClass changes the passed intent in place, so an intent taken from nextStarted() is
     * pointed at cls whatever component it had. The controller is recorded before setup() runs
     * create, start and resume, so an activity whose setup throws is still ended later.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).also { started.add(it) }.setup().get()

    /**
     * Ends the activities a test started, as a user leaving them: MainTabHelper keeps the main screen's tab fragments
     * for the process, and the next test's main screen takes them over.
     */
    fun endStarted() {
        // Each teardown runs in its own runCatching, so one activity that throws while pausing,
        // stopping or being destroyed does not keep the others alive.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        // Emptied so the next test does not try to end these controllers a second time.
        started.clear()
    }

    /** The next activity the app started, waiting for it. */
    fun nextStarted(timeoutMs: Long = 15_000): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns from the queue, so it is captured
        // inside the predicate; after a timeout the result stays null.
        idleUntil(timeoutMs) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /**
     * Starts the app from its launcher (or from the given launch: a widget's or a notification's), taps "agree" on the
     * privacy dialog, and gives the screen the launch sequence opens after the splash.
     */
    fun launchToNextScreen(launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Intent {
        var toLauncher = launch
        // Launches aimed at another activity, such as the default launch intent or a widget's, run
        // that activity first and take the intent it forwards to the launcher.
        if (launch.component!!.className != MyLauncherActivity::class.java.name) {
            start(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
            toLauncher = nextStarted() ?: error("the launcher was not opened")
        }
        val launcher = start(MyLauncherActivity::class.java, toLauncher)
        // the SDK keeps the consent for the process: after the first test the dialog no longer shows
        check(idleUntil { unnamed.AdSdk.isPrivacyAgreed() || tapAgree(launcher) }) { "no privacy dialog to agree to" }
        // Waits up to 30 seconds, twice the default, for the launcher to start the screen that
        // follows the splash.
        val next = nextStarted(30_000)
        return next ?: error("the launch sequence opened nothing")
    }

    /** A returning user (gender chosen, day page seen today) started from the launcher: the main screen it reaches. */
    fun launchToMain(): com.dalritro.pipi.wallpaper.main.MainActivity {
        unnamed.UserSettings.setGender(com.brimelor.base.my_enum.GenderEnum.BOY)
        com.blankj.utilcode.util.SPUtils.getInstance().put("transition_page_date",
            com.dalritro.pipi.wallpaper.launcher.TransitionPageAct.getTodayDate())
        return start(com.dalritro.pipi.wallpaper.main.MainActivity::class.java, launchToNextScreen())
    }

    /**
     * Returns true only if it clicked something. It first tries the latest AlertDialog's positive
     * button, then searches the showing dialog's views and then the activity's views for a
     * clickable agree control. Because && binds tighter than ||, a view matches if its id name
     * contains "agree" without "disagree" ("btn_agree" matches, "tv_disagree" does not), or if its
     * trimmed, lowercased text is "agree" or begins with "agree and" ("Agree and continue"
     * matches).
     */
    private fun tapAgree(activity: Activity): Boolean {
        // the privacy dialog of the start is an AlertDialog: its positive button agrees
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        // The latest AlertDialog can be one that has already closed, and it may have no positive
        // button; either way the search moves on to the view trees.
        if (alert != null && alert.isShowing) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE)?.let { it.performClick(); return true }
        }
        // The showing dialog comes first, so an agree control in a dialog wins over one in the
        // activity underneath it.
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView,
            activity.window.decorView)
        val agree = roots.firstNotNullOfOrNull { root -> find(root) { v ->
            v.isClickable && (idName(v).contains("agree") && !idName(v).contains("disagree") ||
                    (v as? TextView)?.text?.toString()?.trim()?.lowercase()?.let { it == "agree" || it.startsWith("agree and") } == true)
        } } ?: return false
        agree.performClick()
        return true
    }

    /** The popup view of a type that shows over an activity, waiting for it. */
    inline fun <reified T : View> popup(activity: Activity, timeoutMs: Long = 15_000): T? {
        // The function is reified and inline, so the check `it is T` runs against the real type at
        // runtime; each round also moves the main looper's clock forward 100 ms.
        var popup: T? = null
        idleUntil(timeoutMs) {
            // the popups' animations run on the clock
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            popup = find(activity.window.decorView) { it is T } as T?
            popup != null
        }
        return popup
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first match. A
     * view that is not VISIBLE (INVISIBLE or GONE) is skipped along with its whole subtree.
     */
    fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Views without an id, or whose id has no resource entry and so makes getResourceEntryName
     * throw, get an empty name; such views can only match tapAgree by their text.
     */
    fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    /** A material of the backend's list, as the effect list hands it on. */
    fun material(id: String): MaterialBean = BackendServer.startForApp().baseUrl().let { base ->
        MaterialBean(materialId = id, videoNo = "v1", activityId = "a1", name = "Summer beach", modelCode = "",
            thumbUrl = base + "files/thumb/$id.png", videoUrl = base + "files/video/$id.mp4")
    }

    /** The visible texts under a view. */
    fun texts(view: View): List<String> {
        // Collects, in pre-order, the non-blank text of every visible TextView, buttons included,
        // while skipping every subtree under a hidden view.
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
