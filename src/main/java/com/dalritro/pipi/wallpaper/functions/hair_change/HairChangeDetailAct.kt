/*
 * Shows a hair-change preview screen whose Lottie animation and toggle image depend on a gender
 * stored through SpecialEffectsModuleHelper. When the stored gender is UNKNOWN, a selection dialog
 * runs before the animation is loaded. Tapping the preview or the set button opens a debounced
 * face picker. The picked media then goes to HairChangeExecVBAct or to
 * HairChangeDetectResultDialog, depending on a feature toggle. A from-main flag carried in the
 * intent makes back navigation relaunch MainActivity instead of simply popping this screen.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AnalyticsTracker
import unnamed.FeatureToggle
import com.bumptech.glide.Glide
import unnamed.IntentExtras
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * 换发
 */
class HairChangeDetailAct : BaseActivity() {

    companion object {
        /**
         * Puts the page tag and the from-main flag into the intent. For from-main launches it adds
         * NEW_TASK, which lets a non-Activity context start it, and CLEAR_TOP, which removes
         * activities above an existing instance in the task.
         */
        fun start(
            context: Context,
            pageTag: PageTag,
            isFromMain: Boolean = false
        ) {
            val intent = Intent(context, HairChangeDetailAct::class.java).apply {
                IntentExtras.putPageTag(this, pageTag)
                putExtra(StringCrypto.decrypt(""),   isFromMain)
                if (isFromMain) {
                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
        /**
         * Debounce key shared by both picker entry points in pickImage. The literal is used when
         * the decrypted text is empty.
         */
        private val clickDebounceKey = StringCrypto.decrypt("").ifEmpty { "hair_change_detail_pick" }
        /**
         * Intent extra key that initObservers reads to set fromMain.
         */
        private val extraFromMain = StringCrypto.decrypt("")
    }

    /**
     * Reloads both visuals for the current gender. The URL and the assets folder share one
     * gender-specific prefix, so switching gender switches both together. Each call starts a new
     * composition fetch.
     */
    private fun loadAnimation() {
        // Any value other than BOY, including UNKNOWN, takes the second image.
        val imgValue = if (getGender() == GenderEnum.BOY) {
            R.mipmap.img_hair_change_detail_gender_0
        } else {
            R.mipmap.img_hair_change_detail_gender_1
        }
        Glide.with(this).load(imgValue).into(findViewById<ImageView>(R.id.ivChangeGender))

        val preU =
            StringCrypto.decrypt("") +
                    if (getGender() == GenderEnum.BOY) {
                        StringCrypto.decrypt("")
                    } else {
                        StringCrypto.decrypt("")
                    }
        val url = preU +
                StringCrypto.decrypt("")

        val imageAssetsFolder =
            preU +
                    StringCrypto.decrypt("")

        // The composition loads asynchronously, and this listener runs only when the load
        // succeeds.
        LottieCompositionFactory.fromUrl(this, url)
            .addListener { composition ->
                findViewById<LottieAnimationView>(R.id.ivImage).apply {
                    // The assets folder is set before the composition so its images resolve under
                    // this gender's prefix. The animation then loops forever from the start.
                    setImageAssetsFolder(imageAssetsFolder)
                    setComposition(composition)
                    repeatCount = ValueAnimator.INFINITE
                    progress = 0f
                    playAnimation()
                }
            }

    }


    /**
     * Builds a single property map and sends one event. The map records both the global user
     * gender and this module's gender, and uses an empty category when pageTag is null.
     */
    private fun reportClick(clickId: String, source: String = "") {
        val properties = AnalyticsTracker.buildProperties(
            pageClassName = StringCrypto.decrypt(""),
            pageIdentify = StringCrypto.decrypt(""),
            pageSource = source,
            contentKey = clickId,
            userGender = UserSettings.getGender().code,
            categoryId = pageTag?.info ?: "",
            memberType = getGender().code.toString()
        )

        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            properties
        )
    }

    private fun saveGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.saveGender(gender)
    }

    /**
     * Reads the gender fresh on every call, so a saveGender followed by loadAnimation picks up the
     * new value.
     */
    private fun getGender(): GenderEnum {
        return SpecialEffectsModuleHelper.getGender()
    }

    override fun initView() {
        super.initView()
        // With no gender chosen yet, the animation waits until the dialog reports a choice, which
        // is saved first.
        if (getGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(
                this@HairChangeDetailAct, object : ResultCallback3<GenderEnum> {
                    override fun call(t: GenderEnum) {
                        saveGender(t)
                        loadAnimation()
                    }
                })
        } else {
            loadAnimation()
        }
    }

    /**
     * 从主页进来的
     */
    private var fromMain = false
    /**
     * Writes a true flag to default SharedPreferences every time the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SPUtils.getInstance().put(
            StringCrypto.decrypt("").ifEmpty { "hair_change_detail_opened" }, true
        )
    }

    override fun initData() {
        super.initData()
        // Closing goes through onBackPressed so the from-main navigation rule applies.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            onBackPressed()
        }
        findViewById<ImageView>(R.id.ivChangeGender).setOnClickListener {
            // Toggles the gender: BOY becomes GIRL, while GIRL or UNKNOWN becomes BOY. The
            // animation is then reloaded.
            saveGender(
                if (getGender() == GenderEnum.BOY) {
                    GenderEnum.GIRL
                } else {
                    GenderEnum.BOY
                }
            )
            loadAnimation()
            reportClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            pickImage()
        }
        findViewById<LottieAnimationView>(R.id.ivImage).setOnClickListener {
            pickImage()
        }

    }

    private fun pickImage() {
        // Passes only if this key was not used within the last 800 ms. Because both views share
        // the key, a quick tap on ivSet followed by ivImage opens only one picker.
        if (DebouncingUtils.isValid(
                clickDebounceKey,
                800
            )
        ) {
            reportClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            // 使用特效模块辅助类显示人脸选择器
            SpecialEffectsModuleHelper
                .showFaceSelector(
                    activity = this@HairChangeDetailAct,
                    bean = MaterialBean(),
                    scene = FunctionScene.HAIR_CHANGE,
                    minFaceCount = 1,
                    listener = object : SpecialEffectsModuleHelper.MediaSelectListener {
                        override fun onMediaSelected(media: LocalMedia) {
                            // The feature toggle is checked and the gender is read when the media
                            // arrives, not when the picker was opened.
                            if (FeatureToggle.isHairExecEnabled()) {
                                // A null pageTag is replaced with an empty PageTag here, while the
                                // dialog path receives it as nullable.
                                HairChangeExecVBAct.start(
                                    context = this@HairChangeDetailAct,
                                    selectedMedia = media,
                                    gender = getGender(),
                                    tag = pageTag ?: PageTag("")
                                )
                            } else {
                                HairChangeDetectResultDialog.show(
                                    this@HairChangeDetailAct,
                                    gender = getGender(),
                                    detectedMedia = media,
                                    pageTag = pageTag
                                )
                            }
                        }

                        override fun onCancel() {
                        }
                    })
        }
    }


    override fun initObservers() {
        // Restores fromMain from the intent, then reports an event with no source.
        fromMain = intent.getBooleanExtra(extraFromMain, false)
        reportClick(StringCrypto.decrypt(""))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_detail
    }

    /**
     * When launched from main, relaunches MainActivity with CLEAR_TOP and NEW_TASK and finishes
     * this screen. Otherwise, the default back behaviour applies.
     */
    override fun onBackPressed() {
        if (fromMain) {
            MainActivity.launchWithIntent(this@HairChangeDetailAct) {
                Intent(this@HairChangeDetailAct, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
