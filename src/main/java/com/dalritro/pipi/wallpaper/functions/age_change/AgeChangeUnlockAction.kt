/*
 * Marks one age option as unlocked and then asks the exec screen to redraw that list position.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class AgeChangeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.refreshItem(act, position)
    }
}
