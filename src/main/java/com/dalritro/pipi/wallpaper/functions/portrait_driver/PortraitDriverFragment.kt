/*
 * Hosts a single HomeItemFragment inside a bare FrameLayout built in code, with no layout file.
 * The list is added once, in onViewCreated, and after recreation the restored list is kept.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment

/**
 * The portrait-driver page's content (missing from the first commit): the home's material list in the
 * portrait-driver scene (its items open the effect detail, whose making drives the video with the user's face).
 * The materials are all of the backend's (an empty category code).
 */
class PortraitDriverFragment : Fragment() {

    /**
     * The container needs an id so the child fragment manager can place the list in it and find it
     * later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the list on its own, so adding it
        // again would stack a second copy.
        if (childFragmentManager.findFragmentById(CONTAINER_ID) == null) {
            childFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, createListFragment())
                .commit()
        }
    }

    companion object {
        /**
         * Generated once, when the companion is first used, and shared by every instance of this
         * fragment.
         */
        private val CONTAINER_ID = View.generateViewId()

        /** The list: HomeItemFragment in scene PORTRAIT_DRIVER over all materials. */
        fun createListFragment(): HomeItemFragment = HomeItemFragment()
            .withScene(FunctionScene.PORTRAIT_DRIVER)
            .withCategory(CategoryBean().apply {
                categoryCode = ""
                categoryName = ""
            })
    }
}
