/*
 * Routes a launch in two stages from the activity's intent. First, exactly one screen starts,
 * chosen by checks in order: missing gender, then a normal non-push launch still due its daily
 * page, then the main screen. Second, the enter type may open the works list or a material detail
 * on top, and a push launch is handed to the push manager.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/**
 * Opens the screen that follows the splash (missing from the first commit): the gender guide for a new user (no
 * gender chosen yet), the daily transition page when it has not been shown today, else the main screen. A launch
 * from the widget (its enter type) or from a push notification goes to the main screen and then to what it names:
 * the works, a material's detail, the notification's page.
 */
object SplashNavigator {

    fun navigate(activity: Activity) {
        val intent = activity.intent
        // An intent with no enter-type extra counts as ENTER_TYPE_NORMAL.
        val enterType = intent.getIntExtra(StringCrypto.decrypt("").ifEmpty { Constants.EnterType.KEY_ENTER_TYPE },
            Constants.EnterType.ENTER_TYPE_NORMAL)
        val fromPush = PushNotificationCustomManager.isCustomMessage(intent)
        when {
            // The return leaves navigate at once, so a user with no gender gets neither the
            // enter-type target nor the push handling below.
            UserSettings.getGender() == GenderEnum.UNKNOWN -> return GenderSelectAct.start(activity)
            enterType == Constants.EnterType.ENTER_TYPE_NORMAL && !fromPush && !TransitionPageAct.isShownToday() ->
                TransitionPageAct.start(activity)
            else -> MainActivity.start(activity)
        }
        // Runs after whichever screen started above. For example, a launch with
        // ENTER_TYPE_MY_PRODUCT opens MineWorkAct over MainActivity. Other enter types add
        // nothing.
        when (enterType) {
            Constants.EnterType.ENTER_TYPE_MY_PRODUCT -> MineWorkAct.start(activity)
            // A missing material id is passed on as an empty string.
            Constants.EnterType.ENTER_TYPE_GO_DETAIL ->
                openDetail(activity, intent.getStringExtra(EffectsDetailAct.KEY_MATERIAL_ID).orEmpty())
        }
        if (fromPush) {
            PushNotificationCustomManager.onNotificationClicked(activity, intent)
        }
    }

    /** The detail of one material, loaded by its id. */
    private fun openDetail(activity: Activity, materialId: String) {
        // Only the result block of loadMaterial is used, so the view callbacks stay empty and the
        // detail starts only inside that block. There the loaded item becomes a one-item list
        // shown at index 0.
        HomePresenter(object : HomeView {
            override fun onLoadFailed(code: Int) {}
            override fun onBannerLoaded(data: List<HomeBannerBean>?) {}
            override fun execHomeItemList(data: List<ExecutableItem>) {}
        }).loadMaterial(materialId) {
            EffectsDetailAct.start(activity, MaterialListBean(CategoryBean(), arrayListOf(it), 0),
                EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        }
    }
}
