/*
 * Decides which bottom tabs the main screen shows and which one starts selected. While the VIP
 * service is off, getTabs returns a lazily built list that starts with four defaults and can be
 * replaced through setTabConfigs. With the service on, getTabs builds fresh Nature-style lists
 * chosen by ConfigManager's style and nature-tab flag. setSelectedTabClass stores a fragment class
 * name that the next indexOfSelectedTab call consumes to pick the starting index.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMainFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import unnamed.ConfigManager
import unnamed.MainTabItem
import unnamed.RouteServices
import unnamed.StringCrypto
import unnamed.UserSettings

object MainTabHelper {

    /**
     * Created on first access from defaultTabs; getTabs hands out this same instance, so its
     * fragments are reused across calls and setTabConfigs changes reach anyone holding it.
     */
    private val tabList by lazy {
        val result = ArrayList<MainTabItem>()
        result.addAll(defaultTabs())
        result
    }

    /**
     * One-shot selection target holding a fully qualified fragment class name, cleared by
     * indexOfSelectedTab after reading.
     */
    private var selectedTabClass = ""

    private fun loadNatureTabs(): ArrayList<MainTabItem> {
        // When RouteServices.natureTabHelper() returns null, an empty list comes back, so that
        // getTabs branch yields no tabs.
        val impl = RouteServices.natureTabHelper() ?: return ArrayList()
        return impl.tabs
    }

    /** 通过 ARouter 路由获取 Fragment，获取失败时返回空 Fragment */
    private fun createRouteFragment(): Fragment {
        val path = StringCrypto.decrypt("")
        // the routes are hidden (empty here) and no module registers them: ARouter throws on an empty path
        val obj = runCatching { ARouter.getInstance().build(path).navigation() }.getOrNull()
        // Anything other than a Fragment instance, including a null result or a navigation failure
        // caught above, becomes an empty Fragment, so the tab always has one to show.
        return if (obj is Fragment) obj else Fragment()
    }

    private fun defaultTabs(): List<MainTabItem> {
        return listOf(
            MainTabItem().apply {
                title = StringCrypto.decrypt("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_face_chagne_sel
                normalIcon = R.mipmap.ic_main_face_chagne_normal
            },
            MainTabItem().apply { 
                title = StringCrypto.decrypt("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                normalIcon = R.mipmap.ic_main_img_face_chagne_normal
            },
            MainTabItem().apply { 
                title = StringCrypto.decrypt("")
                fragment = HairChangePlaceholderFragment()
                selectedIcon = R.mipmap.ic_style_design
                normalIcon = R.mipmap.ic_style_design
            },
            MainTabItem().apply { 
                title = StringCrypto.decrypt("")
                fragment = MineFragment()
                selectedIcon = R.mipmap.ic_main_mine_sel
                normalIcon = R.mipmap.ic_main_mine_normal
            },
        )
    }

    private fun createTab(bean: TabConfigBean): MainTabItem {
        // Types 0 to 3 map to the same fragments and icons as defaultTabs in the same order, with
        // the title taken from the config; any other type yields a MainTabItem left at its own
        // defaults.
        return when(bean.type){
            0 -> {
                MainTabItem().apply {
                    title = bean.name
                    fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_face_chagne_normal
                }
            }
            1 -> {
                MainTabItem().apply {
                    title = bean.name
                    fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_img_face_chagne_normal
                }
            }
            2 -> {
                MainTabItem().apply {
                    title = bean.name
                    fragment = HairChangePlaceholderFragment()
                    selectedIcon = R.mipmap.ic_style_design
                    normalIcon = R.mipmap.ic_style_design
                }
            }
            3 -> {
                MainTabItem().apply {
                    title = bean.name
                    fragment = MineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel
                    normalIcon = R.mipmap.ic_main_mine_normal
                }
            }
            else -> {
                MainTabItem()
            }
        }
    }

    fun indexOfSelectedTab(list: List<MainTabItem>): Int {
        val indexName = selectedTabClass
        // Cleared before matching, so a stored selection applies to one lookup only.
        selectedTabClass = ""
        // Matches on the fragment's runtime class name and takes the first hit. With
        // ChangeFaceFragment tabs at 0 and 1, that class name gives 0, while MineFragment's name
        // in the default list gives 3. No match, or a null fragment, falls back to 0.
        var result = list.indexOfFirst { it.fragment?.javaClass?.name == indexName }
        return if(result >= 0){
            result
        }else{
            0
        }
    }

    fun setTabConfigs(list: List<TabConfigBean>) {
        // An empty config keeps the current tabs rather than leaving the bar with none.
        if(list.isEmpty()){
            return
        }
        // Replaced in place, so a list returned earlier by getTabs shows the new tabs; the lazy
        // default tabs are built first if this is the first access.
        tabList.clear()
        tabList.addAll(list.map { createTab(it) })
    }

    fun setSelectedTabClass(className : String){
        selectedTabClass = className
    }

    fun getTabs(): ArrayList<MainTabItem> {
        val userSettings = UserSettings
        if (!userSettings.isVipServiceOn()) {
            // With the VIP service off, the configurable list is used and every other branch is
            // skipped.
            return tabList
        }
        // Checked before the nature-tab flag, so a matching style gives just the two Nature tabs
        // even when that flag is also on.
        if (userSettings.isVipServiceOn() && ConfigManager.getStyle() == StringCrypto.decrypt("")) {
            return arrayListOf(
                MainTabItem().apply {
                    title = StringCrypto.decrypt("")
                    fragment = NatureMainFragment()
                    selectedIcon = R.mipmap.ic_main_play_sel_nature
                    normalIcon = R.mipmap.ic_main_play_normal_nature
                },
                MainTabItem().apply {
                    title = StringCrypto.decrypt("")
                    fragment = NatureMineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel_nature
                    normalIcon = R.mipmap.ic_main_mine_normal_nature
                },
            )
        }
        val isVipOn = userSettings.isVipServiceOn()
        val isNatureStyle = ConfigManager.isNatureTabEnabled()
        // When the nature-tab flag is on, the tabs come from the routed implementation instead of
        // being built here.
        return if (isVipOn && isNatureStyle) {
            loadNatureTabs()
        } else {
            if(userSettings.isVipServiceOn()){
                val list = arrayListOf(
                    MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        fragment = NatureHomeFragment()
                        selectedIcon = R.mipmap.ic_nature_home_sel
                        normalIcon = R.mipmap.ic_nature_home_normal
                    },
                    MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        // This tab's fragment comes from the ARouter lookup and may be the blank
                        // fallback.
                        fragment = createRouteFragment()
                        selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                        normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                    },
                )
                // 根据 config 决定是否显示 Tab 3
                if (ConfigManager.getStyle() == StringCrypto.decrypt("") || ConfigManager.getStyle() == StringCrypto.decrypt("")) {
                    // Added only when the style matches either of two decrypted values; it goes
                    // between the routed tab and Mine, so Mine moves from index 2 to index 3.
                    list.add(MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        fragment = Fragment()
                        selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                        normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                    })
                }
                // Mine is always added last in this branch, whatever the style.
                list.add(MainTabItem().apply {
                    title = StringCrypto.decrypt("")
                    fragment = NatureMineFragment()
                    selectedIcon = R.mipmap.ic_nature_mine_sel
                    normalIcon = R.mipmap.ic_nature_mine_normal
                })
                list
            }else{
                arrayListOf(
                    MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                        selectedIcon = R.mipmap.ic_main_face_chagne_sel
                        normalIcon = R.mipmap.ic_main_face_chagne_normal
                    },
                    MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                        selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                        normalIcon = R.mipmap.ic_main_img_face_chagne_normal
                    },
                    MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        fragment = HairChangePlaceholderFragment()
                        selectedIcon = R.mipmap.ic_style_design
                        normalIcon = R.mipmap.ic_style_design
                    },
                    MainTabItem().apply {
                        title = StringCrypto.decrypt("")
                        fragment = MineFragment()
                        selectedIcon = R.mipmap.ic_main_mine_sel
                        normalIcon = R.mipmap.ic_main_mine_normal
                    },
                )
            }
        }
    }
}
