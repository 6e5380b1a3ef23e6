/*
 * Returns the configured N21 ad position, or 7 when the config or the value is null.
 */
package com.brimelor.base.helper

import unnamed.UserSettings

object N21AdPos : () -> Int {
    override fun invoke(): Int = UserSettings.appConfig?.listN21Ad_sm ?: 7
}
