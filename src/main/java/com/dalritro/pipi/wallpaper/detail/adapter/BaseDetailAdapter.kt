/*
 * Shared base for detail play-list adapters over MaterialBean items; it only keeps the host
 * activity and passes the layout resource to BasePlayListAdapter.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

abstract class BaseDetailAdapter(val activity: AppCompatActivity, @LayoutRes layoutResId: Int) :
    BasePlayListAdapter<MaterialBean>(layoutResId) {

}
