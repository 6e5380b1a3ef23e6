/*
 * Drives the purchase of VIP products. startPay sends a PayTask2 down one of two routes: an in-app
 * buy whose order is then checked through the task's viewHelper, or an activity-based buy whose
 * result is handled here directly. Product lists and order checks go through ApiRequests with JSON
 * bodies. Outcomes are reported through analytics events, XPopup success or failure dialogs, and
 * either the task's PayCallback or a CommonCallback. One lazily built main-thread handler is
 * shared state: a successful activity payment schedules a delayed user-info refresh on it, and
 * releaseHandler drops anything still pending.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.talratra.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.vip.bean.CheckOrderBean
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.PayFailedDialog
import com.dalritro.pipi.wallpaper.vip.dialog.PaySuccessfulDialog
import org.json.JSONObject
import unnamed.AdSdk
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CommonCallback
import unnamed.ErrorResult
import unnamed.MaterialListener
import unnamed.PayCallback
import unnamed.PayTask2
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings

object PayManager {

    /**
     * Built on first use and bound to the main looper, so refreshUserInfo runs on the UI thread.
     * It ignores the message's what and its data, so each message delivered triggers one refresh.
     */
    private val postLoginHandler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                UserSettings.refreshUserInfo()
            }
        }
    }

    /**
     * requestVipConfig is sent before either route, and its reply is not awaited. Subscription
     * products go through dispatchPay, which picks a route by signType. All other products go
     * straight to payProduct with the task's own pay type.
     */
    fun startPay(ah: PayTask2) {
        Tag.log(StringCrypto.decrypt("") + ah.payType.des)
        if (canPay(ah)) {
            requestVipConfig()
            if (isSubscriptionProduct(ah.productBean)) {
                dispatchPay(ah)
            } else {
                payProduct(ah)
            }
        }
    }

    fun isSubscriptionProduct(bean: VipProductBean): Boolean {
        return bean.commodityProperty == StringCrypto.decrypt("")
    }

    /**
     * ifEmpty substitutes the hard-coded package name only when the decrypted name comes back
     * empty.
     */
    fun isAlipayInstalled(): Boolean = AppUtils.isAppInstalled(StringCrypto.decrypt("").ifEmpty { "com.eg.android.AlipayGphone" })

    /**
     * yy is the failure path and jz receives the parsed list. Both default to no-ops, so a caller
     * may pass only one of them.
     */
    fun getProductList(
            yy: () -> Unit = {},
            jz: (list: ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val entity = JSONObject()
        // The only field in the request body is the Alipay-installed flag.
        entity.put(StringCrypto.decrypt(""), isAlipayInstalled())
        ApiRequests().fetchProducts(
                entity,
                object : MaterialListener.JsonCallback {
                    override fun onSuccess(json: JSONObject?) {
                        // The list is read from a string field holding JSON. A null body, or a
                        // field that Gson cannot turn into a list, ends in yy rather than jz.
                        val list = if (json != null) {
                            GsonUtils.fromJson<ArrayList<VipProductBean>>(
                                json.optString(StringCrypto.decrypt("")),
                                GsonUtils.getListType(
                                    VipProductBean::class.java
                                )
                            )
                        } else null
                        if (list != null) {
                            jz.invoke(list)
                        } else {
                            yy.invoke()
                        }
                    }

                    override fun onFail(json: JSONObject?) {
                        yy.invoke()
                    }
                }
        )
    }

    fun checkOrder4Ali(
            activity: Activity,
            task: CheckTask,
            dr: CommonCallback<Int, Int>?
    ) {
        val ah = task.payTask
        val orderId = task.orderResult.orderId
        // An empty order id returns at once, and dr is never called for it.
        if (TextUtils.isEmpty(orderId)) {
            return
        }
        val entity = JSONObject()
        entity.put(StringCrypto.decrypt(""), orderId)
        ApiRequests().checkOrder(
                entity,
                object : MaterialListener.JsonCallback {
                    override fun onSuccess(json: JSONObject?) {
                        // This is sent before the body is parsed, so it only signals that the
                        // check call answered. A confirmed order later adds onSuccess(200) once
                        // the dialog closes, and an unconfirmed one adds onFail(0). A null body or
                        // an unparsable bean adds nothing further.
                        dr?.onSuccess(0)
                        if (json != null) {
                            val bean = GsonUtils.fromJson<CheckOrderBean>(
                                json.optString(StringCrypto.decrypt("")),
                                CheckOrderBean::class.java
                            )
                            if (bean != null) {
                                if (bean.checkStatus) {
                                    AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""),
                                            AnalyticsTracker.instance.buildProperties(
                                            source = StringCrypto.decrypt(""),
                                            actionType = StringCrypto.decrypt(""),
                                            pageName = StringCrypto.decrypt(""),
                                            gender = UserSettings.gender.code,
                                            movieId = ah.contentItem?.execId ?: "",
                                            orderId = ah.orderId,
                                            goodsName = ah.productBean.showGoodsName ?: "",
                                            typeName = ah.contentItem?.extName ?: "",
                                            miniscreenSource = ah.sourceId
                                            ))
                                    showPaySuccessDialog(ah) {
                                        dr?.onSuccess(200)
                                    }
                                    // The refresh starts immediately and does not wait for the
                                    // user to close the dialog.
                                    UserSettings.refreshUserInfo()
                                } else {
                                    dr?.onFail(0)
                                }
                            }
                        }
                    }

                    override fun onFail(json: JSONObject?) {
                        dr?.onFail(0)
                    }
                }
        )
    }

    /**
     * Removes every pending callback and message on the shared handler, so a refresh scheduled by
     * execCommonPayTask that has not yet run is dropped.
     */
    fun releaseHandler() {
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    private fun canPay(ah: PayTask2): Boolean {
        return true
    }

    private fun requestVipConfig() {
        val param = JSONObject()
        param.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        param.put(StringCrypto.decrypt(""), 1)
        ApiRequests().post(param, object : MaterialListener.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
            }

            override fun onFail(json: JSONObject?) {
            }
        })
    }

    /**
     * For example, signType 1 goes to the in-app buy whatever the pay type. signType 2 proceeds
     * only with PayType.ALI. So signType 2 with any other type, or any other signType, only shows
     * a toast.
     */
    private fun dispatchPay(ah: PayTask2) {
        val product = ah.productBean
        when {
            product.signType == 1 -> payInAppBuy(ah)
            product.signType == 2 && ah.payType == PayType.ALI -> startAliContractPay(ah)
            else -> ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * No activity is passed here. A successful buy hands its PayResult to startCheckTask, so
     * confirmation depends on the task's viewHelper rather than on this object's dialogs. If
     * getInnerBuyService returns null, the call is skipped and neither lambda runs.
     */
    private fun payInAppBuy(ah: PayTask2) {
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(
            source = StringCrypto.decrypt(""),
            actionType = StringCrypto.decrypt(""),
            pageName = StringCrypto.decrypt(""),
            buttonName = StringCrypto.decrypt(""),
            gender = UserSettings.gender.code,
            movieId = ah.contentItem?.execId ?: "",
            orderId = ah.orderId,
            goodsName = ah.productBean.showGoodsName ?: "",
            typeName = ah.contentItem?.extName ?: "",
            miniscreenSource = ah.sourceId
            ))
        AdSdk.getInnerBuyService()?.startBuy(buildBuyParams(ah), {
            startCheckTask(ah, it)
        }, { logPayError(it) })
    }

    /**
     * payMode is fixed at 1 for both buy routes; only the goods id varies per product.
     */
    private fun buildBuyParams(ah: PayTask2): FunctionInnerBuy.BuyParams {
        val params = FunctionInnerBuy.BuyParams()
        params.goodsId = resolveGoodsId(ah.productBean)
        params.payMode = 1
        return params
    }

    // The first discounted entry takes precedence over the displayed goods id
    private fun resolveGoodsId(bean: VipProductBean): String {
        // For example, a discountList whose entries have actualGoodsId "g1" then "g2" yields "g1".
        // A null or empty list yields showGoodsId.
        val list = bean.discountList
        return if (list != null && list.size > 0) {
            list[0].actualGoodsId
        } else {
            bean.showGoodsId
        }
    }

    private fun logPayError(error: ErrorResult) {
        Tag.log(StringCrypto.decrypt(""))
    }

    private fun startAliContractPay(ah: PayTask2) {
        payProduct(ah)
    }

    /**
     * Reached for non-subscription products, for signType 2 Ali contracts, and again on retry from
     * the failure dialog. The task's fields are read once before the SDK call, and the two
     * callbacks use those values. Success goes to execCommonPayTask and failure to
     * handleOrderCheck. A null inner-buy service means neither of them runs.
     */
    private fun payProduct(ah: PayTask2) {
        val cb = ah.payCallback
        val product = ah.productBean
        val activity = ah.activity
        val type = ah.payType
        val checkFlag = ah.needsCheck
        val buyParams = buildBuyParams(ah)
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(
            source = StringCrypto.decrypt(""),
            actionType = StringCrypto.decrypt(""),
            pageName = StringCrypto.decrypt(""),
            buttonName = StringCrypto.decrypt(""),
            gender = UserSettings.gender.code,
            movieId = ah.contentItem?.execId ?: "",
            orderId = ah.orderId,
            channel = type.des,
            goodsName = product.showGoodsName ?: "",
            typeName = ah.contentItem?.extName ?: "",
            miniscreenSource = ah.sourceId
            ))
        AdSdk.getInnerBuyService()?.startBuyWithActivity(activity, type.code, buyParams, {
            execCommonPayTask(ah, cb, it)
        }, {
            handleOrderCheck(checkFlag, ah, cb, it)
        })
    }

    /**
     * With needsCheck set, the user decides through the failed dialog. Closing it (code 0) reports
     * an UNKNOWN failure, and retaining (code 1) clears the in-progress flag and pays again.
     * Without needsCheck, the error message is toasted and the failure is reported at once.
     */
    private fun handleOrderCheck(
            needsCheck: Boolean,
            ah: PayTask2,
            payCallback: PayCallback?,
            error: ErrorResult
    ) {
        if (needsCheck) {
            showPayFailedDialog(ah) {
                when (it) {
                    0 -> payCallback?.onFail(PayFailScene.UNKNOWN)
                    1 -> {
                        // Retry once without showing the dialog again
                        ah.setPayInProgress(false)
                        // payProduct reads needsCheck from the same task, so a retry that fails
                        // again comes back here and shows the dialog once more.
                        payProduct(ah)
                    }
                }
            }
        } else {
            ToastUtils.showShort(StringCrypto.decrypt("") + error.message)
            payCallback?.onFail(PayFailScene.UNKNOWN)
        }
    }

    private fun startCheckTask(ah: PayTask2, result: FunctionInnerBuy.PayResult) {
        Tag.log(StringCrypto.decrypt("") + result.orderId)
        // A null viewHelper means no check is started and no callback reaches the caller.
        ah.viewHelper?.startCheck(CheckTask(ah, result))
    }

    /**
     * Runs only after the activity-based buy succeeds. payCallback.onSuccess is deferred until the
     * success dialog is closed.
     */
    private fun execCommonPayTask(
            ah: PayTask2,
            payCallback: PayCallback?,
            result: FunctionInnerBuy.PayResult
    ) {
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(
            source = StringCrypto.decrypt(""),
            actionType = StringCrypto.decrypt(""),
            pageName = StringCrypto.decrypt(""),
            gender = UserSettings.gender.code,
            movieId = ah.contentItem?.execId ?: "",
            orderId = ah.orderId,
            channel = ah.payType.des,
            goodsName = ah.productBean.showGoodsName ?: "",
            typeName = ah.contentItem?.extName ?: "",
            miniscreenSource = ah.sourceId
            ))
        Tag.log(StringCrypto.decrypt("") + result.orderId)
        // Refresh the user info shortly after a successful payment
        postLoginHandler.sendEmptyMessageDelayed(
            4096,
            1000L
        )
        showPaySuccessDialog(ah) {
            payCallback?.onSuccess()
        }
    }

    private fun showPaySuccessDialog(ah: PayTask2, yy: () -> Unit) {
        // With dismissOnTouchOutside(false), the dialog's close callback is the path that runs yy,
        // so the caller's completion code waits for an explicit close.
        XPopup.Builder(ah.activity)
            .dismissOnTouchOutside(false)
            .asCustom(
            PaySuccessfulDialog(ah, object : PaySuccessfulDialog.Callback {
                override fun close() {
                    yy.invoke()
                }
            })
        )
        .show()
    }

    /**
     * Maps the dialog's actions to codes, close to 0 and onRetain to 1. These are the two values
     * handleOrderCheck branches on.
     */
    private fun showPayFailedDialog(ah: PayTask2, jz: (code: Int) -> Unit) {
        XPopup.Builder(ah.activity).dismissOnTouchOutside(false)
            .asCustom(
            PayFailedDialog(ah, object : PayFailedDialog.Callback {
                override fun close() {
                    jz.invoke(0)
                }

                override fun onRetain() {
                    jz.invoke(1)
                }
            })
        )
        .show()
    }
}
