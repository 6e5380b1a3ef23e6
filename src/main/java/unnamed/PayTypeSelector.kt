/*
 * Tracks which of two pay options, WX or ALI, is selected, and keeps their two views in step with
 * that choice. setup must run first, because it stores the two views and the listener in lateinit
 * fields that every other method reads. Clicks on either view, a product's pay channel list, and
 * refresh each set payType and then report it to the listener. setPayTypeSilently is the one path
 * that changes payType without a callback. updateChannelLayout only sets visibility and
 * constraints and never touches payType.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 支付方式选择处理类，负责支付方式的选择和UI更新
 */
class PayTypeSelector : DialogLifecycle {
    private lateinit var wxView: View
    private lateinit var aliView: View
    private lateinit var listener: PayTypeListener
    /**
     * 支付方式变化监听器
     */
    interface PayTypeListener {
        /**
         * 支付方式变化回调
         * @param payType 选中的支付方式
         */
        fun onPayTypeSelected(payType: PayType)
    }
    
    /**
     * 当前选中的支付方式
     */
    var payType: PayType = PayType.WX
        /**
         * Writes happen only inside this class, so the listener hears about every change except
         * the ones made through setPayTypeSilently.
         */
        private set
    
    /**
     * 记录当前支付方式并通知监听器
     */
    private fun notifyPayTypeChanged() {
        Tag.log(StringDecoder.decode("") + payType.des)
        // Fires on every call, even when payType is the same as before, so the listener must cope
        // with repeated values.
        listener.onPayTypeSelected(payType)
    }
    
    /**
     * 初始化支付方式选择器
     * @param wx 微信支付按钮
     * @param ali 支付宝支付按钮
     * @param listener 支付方式变化监听器
     */
    fun setup(wx: View, ali: View, listener: PayTypeListener) {
        this.wxView = wx
        this.aliView = ali
        this.listener = listener
        
        // Runs last, after all three fields are set, because it goes on to the overridden hooks
        // and bindClickListeners reads both views.
        execute()
    }
    
    override fun execute() {
        super.execute()
    }
    
    /**
     * 更新支付方式选择
     * @param type 支付方式
     */
    fun selectPayType(type: PayType) {
        payType = type
        notifyPayTypeChanged()
    }
    
    /**
     * Each click re-selects its own type, even if that type is already chosen, so a repeat tap
     * still reaches the listener.
     */
    override fun bindClickListeners() {
        // 设置支付宝选择监听
        aliView.setOnClickListener {
            selectPayType(PayType.ALI)
        }
        
        // 设置微信支付选择监听
        wxView.setOnClickListener {
            selectPayType(PayType.WX)
        }
    }
    
    /**
     * 根据商品支持的支付渠道更新列表显示
     * @param bean 产品数据
     */
    fun showPayChannels(bean: VipProductBean) {
        var setWx = false
        var setAli = false
        // Both views start hidden, so a channel missing from the list stays hidden. A null or
        // empty list leaves both views hidden and payType set to NONE.
        wxView.visibility = View.GONE
        aliView.visibility = View.GONE

        bean.payChannel?.forEach {
            // Code 1 shows the WX view and code 2 shows the ALI view. Any other code is ignored,
            // and a repeated code just sets the same flags again.
            when(it.channelCode) {
                1 -> {
                    wxView.visibility = View.VISIBLE
                    setWx = true
                }
                2 -> {
                    aliView.visibility = View.VISIBLE
                    setAli = true
                }
                else -> { }
            }
        }

        // 优先选择微信，微信不可用时才选择支付宝
        payType = when {
            setWx -> PayType.WX       // 有微信支付就选微信
            setAli -> PayType.ALI     // 只有支付宝时选支付宝
            else -> PayType.NONE      // 都不可用时返回NONE
        }

        notifyPayTypeChanged()
    }
    
    /**
     * 更新支付渠道布局约束 - 当只剩下一种支付渠道时
     * @param hasWx 是否有微信支付
     * @param hasAli 是否有支付宝支付
     */
    fun updateChannelLayout(hasWx: Boolean, hasAli: Boolean) {
        // 设置可见性
        wxView.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliView.visibility = if (hasAli) View.VISIBLE else View.GONE
        
        // 如果只剩一个渠道，调整其约束
        if (hasWx && !hasAli) {
            // The cast throws if wxView is not a direct child of a ConstraintLayout.
            val wxParams = wxView.layoutParams as ConstraintLayout.LayoutParams
            // 当只有微信时，左侧对齐父布局并清除右侧约束
            wxParams.apply {
                marginStart = SizeUtils.dp2px(20f)
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.UNSET
            }
            wxView.layoutParams = wxParams
        } else if (!hasWx && hasAli) {
            val aliParams = aliView.layoutParams as ConstraintLayout.LayoutParams
            // 当只有支付宝时，清除其 rightToLeft 约束
            aliParams.apply {
                rightToLeft = ConstraintLayout.LayoutParams.UNSET
            }
            aliView.layoutParams = aliParams
        }
    }
    
    override fun onPause() {
        // 暂停时不需要处理
    }
    
    /** Shows the pay types that have products (updateChannelLayout under the VIP dialog's name). */
    fun refresh(hasWx: Boolean, hasAli: Boolean) = updateChannelLayout(hasWx, hasAli)

    /**
     * Sends the current payType to the listener again without changing it.
     */
    override fun refresh() {
        // 重新通知当前支付方式
        notifyPayTypeChanged()
    }
    
    fun onDestroy() {
        // 销毁时不需要处理
    }
    
    /**
     * 设置支付方式，不触发事件
     * @param type 支付方式
     */
    fun setPayTypeSilently(type: PayType) {
        payType = type
    }
}
