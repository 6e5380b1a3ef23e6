/*
 * Shows a face-change screen whose title image depends on the scene, with a VIP badge that is
 * hidden for VIP users, and hosts a HomeFragment given the same scene. Call setScene before
 * initView runs, since the scene is read and passed on only there. The fragment registers with
 * EventBus in onFirstCreate and unregisters in onDestroy. While registered, each
 * DevicesLoginMessage re-checks VIP status and updates the badge. Tapping the badge opens the VIP
 * dialog.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.UserSettings
import unnamed.VipDialogManager

class ChangeFaceFragment : BaseFragment() {


    /**
     * Defaults to VIDEO_FACE_CHANGE, so a fragment built without setScene gets the video title.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread because it changes a view. It ignores the message's contents and
     * reads UserSettings.isVip() again instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserSettings.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
                    View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
                View.VISIBLE
        }
    }

    override fun initView() {
        super.initView()
        // Only IMG_FACE_CHANGE picks the image title. VIDEO_FACE_CHANGE or any other scene falls
        // to the video title.
        requireView().findViewById<ImageView>(R.id.imgTag).setImageResource(
            if (scene == FunctionScene.IMG_FACE_CHANGE) {
                R.mipmap.img_text_img_change_face_title
            } else {
                R.mipmap.img_text_video_change_face_title
            }
        )
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
            if (UserSettings.isVip()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The same mipmap serves as both placeholder and loaded image for the badge.
        Glide.with(this).asDrawable()
            .load(R.mipmap.img_home_tab_vip_tag)
            .placeholder(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
        // replace drops any fragment already in flContainer, so the container holds one
        // HomeFragment at a time.
        childFragmentManager.beginTransaction().replace(
            R.id.flContainer,
            HomeFragment().setScene(scene)
        ).commit()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipDialogManager.showVipDialog(requireActivity())
        }
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }

    override fun onFirstCreate() {
        super.onFirstCreate()
        EventBus.getDefault().register(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_change_face
    }
}
