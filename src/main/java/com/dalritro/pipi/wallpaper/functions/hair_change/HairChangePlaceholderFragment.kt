/*
 * A fragment whose only action is an entry that opens the hair-change detail page with a page tag
 * and the flag true.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.view.View
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCrypto

/**
 * The hair-change tab of the main screen (missing from the first commit): the hair change opens as its own page
 * (HairChangeDetailAct), which this tab leads to.
 */
class HairChangePlaceholderFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_hair_change_placeholder

    override fun initListeners() {
        super.initListeners()
        // Found through requireView, so initListeners has to run after the fragment's view exists.
        requireView().findViewById<View>(R.id.tvHairChangeEntry).setOnClickListener {
            HairChangeDetailAct.start(requireContext(), PageTag(StringCrypto.decrypt("")), true)
        }
    }
}
