/*
 * Gives each launch step a distinct integer, rising by one from INIT at 1 to EXECUTE_AD_AND_GO at
 * 7.
 */
package com.dalritro.pipi.wallpaper.launcher

/** The steps of the launch sequence, in order (missing from the first commit); code is the handler's message. */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_MAIN_TAB(3),
    REQUEST_AD_SWITCH(4),
    REQUEST_APP_CONFIG(5),
    REQUEST_USER_INFO(6),
    EXECUTE_AD_AND_GO(7),
}
