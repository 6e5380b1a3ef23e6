/*
 * Supplies two main-screen tabs, home and mine, through an ARouter provider found at PATH. Each
 * tab pairs a new fragment with its icons and a decrypted title.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.MainTabItem
import unnamed.NatureTab
import unnamed.StringCrypto

/**
 * The Nature tabs' provider (missing from the first commit; registered in ARouter$$Providers$$nice1410141_zentavo):
 * the main screen's tabs of vip-service mode with the natureTab switch on, the Nature home and the Nature mine page.
 */
@Route(path = NatureTabHelperImpl.PATH)
class NatureTabHelperImpl : INatureTabHelper {
    /**
     * Needs no setup; all the work happens in tabs.
     */
    override fun init(context: Context?) {
    }

    /**
     * A getter, so every read builds new tab items and fragments, and two reads never share a
     * fragment.
     */
    override val tabs: ArrayList<NatureTab>
        get() = arrayListOf(
            MainTabItem().apply {
                title = StringCrypto.decrypt("")
                fragment = NatureHomeFragment()
                selectedIcon = R.mipmap.ic_nature_home_sel
                normalIcon = R.mipmap.ic_nature_home_normal
            },
            MainTabItem().apply {
                title = StringCrypto.decrypt("")
                fragment = NatureMineFragment()
                selectedIcon = R.mipmap.ic_nature_mine_sel
                normalIcon = R.mipmap.ic_nature_mine_normal
            },
        )

    companion object {
        // Callers find this provider by this exact path.
        const val PATH = "/nature/NatureTabHelper"
    }
}
