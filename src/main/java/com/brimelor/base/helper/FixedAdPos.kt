/*
 * Returns the configured fixed ad position, or 3 when the config or the value is null.
 */
package com.brimelor.base.helper

import unnamed.UserSettings

object FixedAdPos : () -> Int {
    override fun invoke(): Int = UserSettings.appConfig?.listFixedAd_sm ?: 3
}
