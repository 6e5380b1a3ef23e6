/*
 * Handles the result of an age change task for one AgeChangeBean. On error it hides the loading
 * indicator and shows a toast. On success it hides loading, takes one credit, stores the task on
 * the bean and opens the exec screen with it.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdReportManager
import unnamed.StringCrypto
import unnamed.TaskCallback

class AgeChangeExecActCallback(
    private val ageBean: AgeChangeBean, private val act: AgeChangeExecAct
) : TaskCallback {
    override fun onError(e: TaskError) {
        AdReportManager.instance.hideLoading()
        ToastUtils.showShort(StringCrypto.decrypt(""))
    }

    override fun onSuccess(taskBean: AgeChangeTaskBean) {
        AdReportManager.instance.hideLoading()
        SpecialEffectsModuleHelper.instance.decrementCredit()
        ageBean.ageChangeTaskBean = taskBean
        AgeChangeExecAct.startExec(act, ageBean)
    }
}
