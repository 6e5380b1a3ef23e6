/*
 * Drives a screen that shows the user's selected photo beside a hair-change result and lets them
 * switch among three levels, compare against the original, unlock results and save. Every branch
 * splits on the view model's isTestGroupEnabled flag: the test-group path reads from
 * testGroupHolder and a ChangeHairViewHelper that can expand and collapse, while the normal path
 * reads from normalHolder's per-level results. Button handlers call view-model methods such as
 * unlockWithMaterialId, unlockByHairstylist and onClickSave. The LiveData observers in
 * initObserver respond by showing loading or save dialogs and by switching between the edit panel
 * and the locked panel. Whether the edit layout is visible is the shared state that picks
 * analytics actions and decides what a back press does.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual.HairChangeManualDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AdReportManager
import unnamed.ColorResolver
import unnamed.ImageLoader
import unnamed.IntentExtras
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * 换发型执行页
 */
class HairChangeExecVBAct
    : BaseNatureActivity<ActivityHairChangeExecBinding, HairChangeExecVM>( ) {

    // Counts manual-dialog showings triggered by back presses; onBackPressed shows the dialog only
    // while this is below 2.
    private var manualDialogShownCount = 0
    // Created in initView, so selectOption, onBackPressed and updateLevelButtons depend on
    // initView having run first; it supplies the current level and expanded state that those
    // methods read.
    private lateinit var viewHelper: ChangeHairViewHelper

    // ============================== 生命周期 ==============================

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // Must run first, because the selected media, gender and both holders read below are
        // filled from the extras that start puts into the intent.
        viewModel.initFromIntent( intent )
        // Reports page entry using a decoded event name and page name.
        viewModel.trackEvent( StringCrypto.decode( "" ), pageName = StringCrypto.decode( "" ) )

        // 初始化 View Helper
        viewHelper = ChangeHairViewHelper( this, binding, viewModel.testGroupHolder ).apply {
            setupTestGroupViews()
            startPulseAnimation()
            // When the helper invokes this callback, the locked panel replaces the edit panel,
            // which also hides the save button.
            callback = {
                showResultPanel( )
            }
        }

        // 加载原图
        ImageLoader.loadImageRounded( binding.originalImage, viewModel.selectedMedia?.cacheFileName ?: "", 0 )
        // Level 1 starts on the edit panel if a level-1 result already exists and on the locked
        // panel otherwise; on the normal path, level 1 is also marked as shown.
        updateOptionDisplay( 1 )

        // 默认选中第一档
        viewHelper.applyLevel( 1 )

        // Listeners and observers are attached after the initial display, so any value a LiveData
        // already holds is delivered afterwards and overrides that display.
        initListener( )
        initObserver( )
    }

    // ============================== 核心交互 ==============================

    private fun initListener() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.levelOneButton.setOnClickListener {
            // All three level buttons share one debounce key, so a tap on any level within 300 ms
            // of an accepted tap on another level is dropped.
            if (DebouncingUtils.isValid( debounceKey, 300L )) {
                selectOption( 1 )
            }
        }

        binding.levelTwoButton.setOnClickListener {
            if (DebouncingUtils.isValid( debounceKey, 300L )) {
                selectOption( 2 )
            }
        }

        binding.levelThreeButton.setOnClickListener {
            if (DebouncingUtils.isValid( debounceKey, 300L )) {
                selectOption( 3 )
            }
        }

        // 按下显示原图，松开恢复结果图
        binding.compareButton.setOnTouchListener { v, event ->
            when (event.action) {
                // While the compare button is held down, the result view shows the original photo
                // from its cache file.
                MotionEvent.ACTION_DOWN -> {
                    ImageLoader.loadImageRounded(
                        binding.resultImage,
                        viewModel.selectedMedia?.cacheFileName ?: "",
                        0
                    )
                }

                // On release, the result is restored from the active holder. In test mode, a null
                // selected result or null URL leaves the original showing, and an empty URL loads
                // the photo's real path instead.
                MotionEvent.ACTION_UP -> {
                    if (viewModel.isTestGroupEnabled) {
                        viewModel.testGroupHolder.selectedResult?.resultUrl?.let { url ->
                            if (url.isEmpty()) {
                                ImageLoader.loadImageRounded(
                                    binding.resultImage,
                                    viewModel.selectedMedia?.realPath ?: "",
                                    0
                                )
                            } else {
                                ImageLoader.loadImage( binding.resultImage, url, 0 )
                            }
                        }
                    } else {
                        ImageLoader.loadImage(
                            binding.resultImage,
                            viewModel.normalHolder.getCurrentUrl() ?: "",
                            0
                        )
                    }
                }
            }
            // Returning true consumes the touch, so this view also receives the matching
            // ACTION_UP.
            true
        }

        binding.unlockButton.setThrottledClickListener {
            // Reports the unlock tap before any branching, so the event is recorded even when the
            // tap only expands the panel.
            viewModel.trackEvent( StringCrypto.decode( "" ), StringCrypto.decode( "" ), StringCrypto.decode( "" ) )
            if (viewModel.isTestGroupEnabled) {
                // In test mode, the first tap only expands the helper. Once it is expanded, a
                // non-VIP user gets the VIP dialog and the unlock runs only from onGrantSuccess,
                // while a VIP unlocks at once. A null selectedMaterial does nothing either way.
                if (viewHelper.isExpandedState()) {
                    if (!UserSettings.isVip()) {
                        VipDialogManager.showVipDialog(
                            this,
                            VipViewCommon.UnlockParams(
                                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                                FunctionScene.HAIR_CHANGE,
                                viewModel.testGroupHolder.getHairChangeBean()
                            ),
                            object : VipCallback {
                                override fun onGrantSuccess() {
                                    viewModel.testGroupHolder.selectedMaterial?.let {
                                        viewModel.unlockWithMaterialId( it )
                                    }
                                }
                            }
                        )
                        return@setThrottledClickListener
                    }
                    viewModel.testGroupHolder.selectedMaterial?.let {
                        viewModel.unlockWithMaterialId( it )
                    }
                } else {
                    viewHelper.expand()
                }
                return@setThrottledClickListener
            }
            // Normal mode: if the active level already has a URL that ColorResolver accepts, the
            // display is refreshed instead of unlocking again; otherwise a hairstylist unlock is
            // requested for that level.
            if (ColorResolver.isValid( viewModel.normalHolder.getCurrentUrl() )) {
                updateOptionDisplay( viewModel.normalHolder.activeLevel )
                return@setThrottledClickListener
            }
            viewModel.unlockByHairstylist( viewModel.normalHolder.activeLevel )
        }

        binding.saveButton.setOnClickListener {
            // Reports the save tap and delegates; the outcome comes back through the saveResult
            // observer.
            AdReportManager.reportEvent( StringCrypto.decode( "" ) )
            viewModel.onClickSave( this )
        }
    }

    private fun initObserver() {
        // When loading is true, the making-loading dialog opens with the hair-change bean from
        // whichever holder is active; when it is false, the dialog is dismissed.
        viewModel.loading.observe( this ) { loading ->
            if (loading) {
                val hairChangeBean = if (viewModel.isTestGroupEnabled) {
                    viewModel.testGroupHolder.getHairChangeBean()
                } else {
                    viewModel.normalHolder.hairChangeBean
                }
                
                HairChangeMakingLoading.show(
                    this,
                    HairChangeMakingLoading.ParamsBean(
                        viewModel.selectedMedia,
                        hairChangeBean,
                        false,
                        PageTag( "" ),
                        viewModel.getGender( ).code
                    ),
                    object :
                        HairChangeMakingLoading.LoadingCallback {
                        override fun onComplete() {
                            // When the loading dialog signals completion, the pending unlock is
                            // cancelled in the view model.
                            viewModel.cancelUnlock( )
                        }
                    }
                )
            } else {
                HairChangeMakingLoading.dismissLoading( )
            }
        }

        // Every uiState emission switches to the edit panel, loads the current result and reports
        // it; the emitted state itself is not read, and everything comes from the holders.
        viewModel.uiState.observe( this ) { state ->
            showEditPanel( )

            if (viewModel.isTestGroupEnabled) {
                val result = viewModel.testGroupHolder.selectedResult
                if (result != null) {
                    viewModel.trackEvent(
                        StringCrypto.decode( "" ),
                        pageName = StringCrypto.decode( "" ),
                        resultName = result.name
                    )
                    // An empty result URL falls back to the original photo's real path.
                    if (result.resultUrl.isEmpty()) {
                        ImageLoader.loadImageRounded(
                            binding.resultImage,
                            viewModel.selectedMedia?.realPath ?: "",
                            0
                        )
                    } else {
                        ImageLoader.loadImage( binding.resultImage, result.resultUrl, 0 )
                    }
                }
            } else {
                ImageLoader.loadImage( binding.resultImage, viewModel.normalHolder.getCurrentUrl( ) ?: "", 0 )
                val currentBean =
                    viewModel.normalHolder.getResultBean( viewModel.normalHolder.activeLevel )
                viewModel.trackEvent(
                    StringCrypto.decode( "" ),
                    pageName = StringCrypto.decode( "" ),
                    resultName = currentBean?.name ?: ""
                )
            }

            // Runs after showEditPanel has hidden all four tips, so updateLevelButtons can show at
            // most one of them again.
            updateLevelButtons( )
        }

        // A Success result opens the save-success dialog with the active holder's bean; any other
        // result shows a short toast.
        viewModel.saveResult.observe( this ) { result ->
            AdReportManager.reportShown( )
            if (result is HairChangeSaveResult.Success) {
                SaveSuccessDialog.show(
                    this,
                    SaveSuccessDialog.ParamsBean(
                        if (viewModel.isTestGroupEnabled) viewModel.testGroupHolder.getHairChangeBean()
                        else viewModel.normalHolder.hairChangeBean,
                        false,
                        PageTag( "" ),
                        viewModel.getGender( ).code
                    )
                )
            } else {
                ToastUtils.showShort( StringCrypto.decode( "" ) )
            }
        }

        // Destructures the emitted pair. An event is reported only when the flag is set, but the
        // option display is refreshed for testGroupHolder.currentType on every emission.
        viewModel.materialLiveData.observe( this ) { (material, shouldShowResult) ->
            if (shouldShowResult) {
                val action = StringCrypto.decode( if (showEditLayout( )) "" else "" )
                viewModel.trackEvent(
                    action,
                    StringCrypto.decode( "" ),
                    StringCrypto.decode( "" ),
                    material.name ?: ""
                )
            }
            updateOptionDisplay( viewModel.testGroupHolder.currentType )
        }
    }

    override fun onBackPressed() {
        // The analytics name comes from the selected material in test mode, or from the normal
        // holder's result at the helper's current level.
        val resultName =
            if (viewModel.isTestGroupEnabled) viewModel.testGroupHolder.selectedMaterial?.name ?: ""
            else viewModel.normalHolder.getResultBean( viewHelper.level )?.name ?: ""
        val action = StringCrypto.decode( if (showEditLayout( )) "" else "" )
        viewModel.trackEvent( action, StringCrypto.decode( "" ), StringCrypto.decode( "" ), resultName )

        // On the edit panel, the first two back presses open the manual dialog (the count goes
        // 0→1→2) and the third one leaves; on the locked panel, back always leaves.
        if (manualDialogShownCount < 2 && showEditLayout( )) {
            manualDialogShownCount++
            showManualDialog( )
        } else {
            super.onBackPressed( )
        }
    }

    // ============================== 选项切换 ==============================

    private fun selectOption(type: Int) {
        if (viewModel.isTestGroupEnabled) {
            // The current and target names are read before currentType or the helper level
            // changes, so the event records where the switch starts and whether the target's name
            // passes ColorResolver.
            val currentName = viewModel.testGroupHolder.getSelectedResultForType( viewHelper.level )?.name ?: ""
            val targetName = viewModel.testGroupHolder.getSelectedResultForType( type )?.name ?: ""
            val action = if (showEditLayout( )) StringCrypto.decode( "" ) else StringCrypto.decode( "" )
            viewModel.trackEvent(
                action,
                StringCrypto.decode( "" ),
                StringCrypto.decode( "" ),
                currentName,
                if (ColorResolver.isValid( targetName )) StringCrypto.decode( "" ) else StringCrypto.decode( "" )
            )

            // Test mode records the new type and falls back to the locked panel; the normal path
            // instead updates the display for the target level right away.
            viewModel.testGroupHolder.currentType = type
            showResultPanel( )
        } else {
            val currentName = viewModel.normalHolder.getResultBean( viewHelper.level )?.name ?: ""
            val targetName = viewModel.normalHolder.getResultBean( type )?.name ?: ""
            val action = if (showEditLayout( )) StringCrypto.decode( "" ) else StringCrypto.decode( "" )
            viewModel.trackEvent(
                action,
                StringCrypto.decode( "" ),
                StringCrypto.decode( "" ),
                currentName,
                if (ColorResolver.isValid( targetName )) StringCrypto.decode( "" ) else StringCrypto.decode( "" )
            )

            updateOptionDisplay( type )
        }
        // Both modes finish by moving the helper to the new level, so viewHelper.level means the
        // previous level only in the code above this line.
        viewHelper.applyLevel( type )
    }

    // ============================== 显示更新 ==============================

    private fun updateOptionDisplay(position: Int) {
        // Normal mode: a level with a result shows the edit panel and loads its path, where a null
        // path leaves the image unchanged and an empty one shows the original. A level without a
        // result shows the locked panel. The level is marked shown in either case.
        if (!viewModel.isTestGroupEnabled) {
            if (viewModel.normalHolder.hasResult( position )) {
                showEditPanel( )
                val url = viewModel.normalHolder.getResultPath( position, StringCrypto.decode( "" ) )
                if (url != null) {
                    if (url.isEmpty()) {
                        ImageLoader.loadImageRounded(
                            binding.resultImage,
                            viewModel.selectedMedia?.realPath ?: "",
                            0
                        )
                    } else {
                        ImageLoader.loadImage( binding.resultImage, url, 0 )
                    }
                }
            } else {
                showResultPanel( )
            }
            viewModel.normalHolder.markLevelShown( position )
        } else {
            // Test mode: no selected result for this type shows the locked panel; otherwise the
            // result image is loaded and then the edit panel is shown.
            val result = viewModel.testGroupHolder.getSelectedResultForType( position )
            if (result == null) {
                showResultPanel( )
            } else {
                result.resultUrl?.let { url ->
                    if (url.isEmpty()) {
                        ImageLoader.loadImageRounded(
                            binding.resultImage,
                            viewModel.selectedMedia?.realPath ?: "",
                            0
                        )
                    } else {
                        ImageLoader.loadImage( binding.resultImage, url, 0 )
                    }
                }
                showEditPanel( )
            }
        }
    }

    // Each tip appears at most once: reaching level 1 sets the unlock-in-progress flag and shows
    // its tip, and reaching level 2 enables auto save and shows its tip. Once a flag is set, later
    // calls skip that tip. Test mode does this only while the helper is expanded.
    private fun updateLevelButtons() {
        if (!viewModel.isTestGroupEnabled) {
            when {
                viewModel.normalHolder.activeLevel == 1 && !viewModel.isUnlockInProgress() -> {
                    viewModel.setUnlockInProgress(true)
                    binding.normalLevelOneTip.visibility = View.VISIBLE
                }

                viewModel.normalHolder.activeLevel == 2 && !viewModel.isAutoSaveEnabled() -> {
                    viewModel.enableAutoSave(true)
                    binding.normalLevelTwoTip.visibility = View.VISIBLE
                }
            }
        } else {
            if (!viewHelper.isExpanded) return
            when {
                // Types above 2 have no tip, so the method returns early for them.
                viewModel.testGroupHolder.currentType > 2 -> return
                viewModel.testGroupHolder.currentType == 1 && !viewModel.isUnlockInProgress() -> {
                    viewModel.setUnlockInProgress(true)
                    binding.testLevelOneTip.visibility = View.VISIBLE
                }

                viewModel.testGroupHolder.currentType == 2 && !viewModel.isAutoSaveEnabled() -> {
                    viewModel.enableAutoSave(true)
                    binding.testLevelTwoTip.visibility = View.VISIBLE
                }
            }
        }
    }

    // Edit panel: the save button and edit layout are shown, the locked layout is hidden, and all
    // four tips are cleared.
    private fun showEditPanel() {
        binding.saveButton.visibility = View.VISIBLE
        binding.lockedLayout.visibility = View.GONE
        binding.editLayout.visibility = View.VISIBLE
        binding.testLevelOneTip.visibility = View.GONE
        binding.testLevelTwoTip.visibility = View.GONE
        binding.normalLevelOneTip.visibility = View.GONE
        binding.normalLevelTwoTip.visibility = View.GONE
    }

    // Opposite of showEditPanel: the save button is hidden, so saving is only possible while a
    // result is on the edit panel.
    private fun showResultPanel() {
        binding.saveButton.visibility = View.GONE
        binding.lockedLayout.visibility = View.VISIBLE
        binding.editLayout.visibility = View.GONE
        binding.testLevelOneTip.visibility = View.GONE
        binding.testLevelTwoTip.visibility = View.GONE
        binding.normalLevelOneTip.visibility = View.GONE
        binding.normalLevelTwoTip.visibility = View.GONE
    }

    // Visibility of the edit layout acts as the page's mode flag; analytics action choices and
    // back-press handling read it.
    private fun showEditLayout(): Boolean {
        return binding.editLayout.visibility == View.VISIBLE
    }

    // ============================== 弹窗 ==============================

    private fun showManualDialog() {
        // Passes the gender and the media's face shape, using -1 when the selected media or its
        // face shape is null.
        HairChangeManualDialog.Companion.show(
            this,
            viewModel.getGender( ),
            viewModel.selectedMedia?.faceShape ?: -1,
            object :
                HairChangeManualDialog.DialogListener {
                override fun onClose() {
                    // Closing calls the base onBackPressed directly, skipping this class's
                    // override, so the page closes without another tracking event or dialog.
                    super@HairChangeExecVBAct.onBackPressed( )
                }

                override fun onConfirm(selectedMaterial: MaterialBean) {
                    // In test mode, the helper is collapsed before the chosen material is
                    // unlocked.
                    if (viewModel.isTestGroupEnabled) {
                        viewHelper.collapse()
                    }
                    viewModel.unlockWithMaterialId( selectedMaterial )
                }
            }
        )
    }

    // ============================== companion ==============================

    companion object {
        /**
         * Key shared by the three level buttons for debouncing; if the decoded value is empty, a
         * fixed literal key is used instead.
         */
        private val debounceKey = StringCrypto.decode( "" ).ifEmpty { "hair_change_exec_level" }

        @JvmField
        val AdSwitch: String = StringCrypto.decode( "" )

        /**
         * 启动换发型页面
         * @param context  上下文
         * @param selectedMedia 已选照片
         * @param gender    性别
         * @param tag       页面来源
         */
        fun start(
            context: Context,
            selectedMedia: LocalMedia,
            gender: GenderEnum,
            tag: PageTag,
        ) {
            // The page tag, media and gender go into the intent under the keys HairChangeExecVM
            // defines, which is what initFromIntent reads when the page opens.
            val intent = Intent( context, HairChangeExecVBAct::class.java )
            IntentExtras.putPageTag( intent, tag )
            intent.putExtra( HairChangeExecVM.EXTRA_MEDIA, selectedMedia )
            intent.putExtra( HairChangeExecVM.EXTRA_GENDER, gender )
            context.startActivity( intent )
        }
    }

}
