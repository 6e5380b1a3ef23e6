/*
 * Runs the given action once VIP access is granted successfully.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.VipCallback

class AgeChangeVipCallback(private val callback: () -> Unit) : VipCallback {
    override fun onGrantSuccess() {

        callback()
    }
}
