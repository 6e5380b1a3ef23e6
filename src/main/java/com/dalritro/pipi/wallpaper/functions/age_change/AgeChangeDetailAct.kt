/*
 * Intro screen for the age change feature. It reads the requested direction from the launch
 * intent, shows the matching background and lets the user pick a photo, which goes straight to
 * AgeChangeExecAct. start() puts the Type's code into the intent, and initObservers copies it into
 * execType, which the ivSet handler uses to choose the picker's scene and page tag. Analytics
 * events are sent when the view is set up and on each button tap.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker
import com.bumptech.glide.Glide
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener
import com.bumptech.glide.request.RequestOptions
import unnamed.StringCrypto

class AgeChangeDetailAct : BaseActivity() {

    /**
     * Holds the direction code. It starts as CHANGE_TO_YOUNG and is replaced with the intent's
     * value in initObservers.
     */
    private var execType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
    override fun getLayoutId(): Int {
        return R.layout.activity_age_change_detail
    }

    private fun uploadEvent(
        eventName: String, eventAttr: String = StringCrypto.decrypt(""),
        eventSource: String = StringCrypto.decrypt("")
    ) {
        // The last property is taken from the intent directly, not from execType. A code equal to
        // CHANGE_TO_OLD picks the first value. Any other code picks the second, including a
        // missing extra, which defaults to CHANGE_TO_YOUNG.
        val paramMap = AnalyticsTracker.instance.buildProperties(
            StringCrypto.decrypt(""), eventAttr, eventName, eventSource,
            if (intent.getIntExtra(
                    StringCrypto.decrypt(""),
                    AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
                ) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code
            ) StringCrypto.decrypt("") else StringCrypto.decrypt("")
        )
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""), paramMap)
    }

    override fun initView() {
        super.initView()
        uploadEvent("", eventSource = StringCrypto.decrypt(""))
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            uploadEvent(StringCrypto.decrypt(""))
            var selectScene = FunctionScene.AGE_CHANGE_OLD
            var page = PageTag(StringCrypto.decrypt(""))
            val type = AgeChangeExecAct.Type.CHANGE_TO_OLD
            // The scene and page start as the old-age variants. Any code other than CHANGE_TO_OLD,
            // for example CHANGE_TO_YOUNG, switches both to the young variants.
            if (execType != type.code) {
                selectScene = FunctionScene.AGE_CHANGE_YOUNG
                page = PageTag(StringCrypto.decrypt(""))
            }
            ImgSelectHelper.pickImage(
                this,
                ImgSelectHelper.SelectParams(selectScene, page),
                object : MediaPickListener {
                    override fun onMediaPicked(localMedia: LocalMedia) {
                        // The extra is read again instead of using execType, and Type.fromCode
                        // turns that code back into the enum the exec screen expects.
                        val type1 = intent.getIntExtra(
                            StringCrypto.decrypt(""),
                            AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code
                        )
                        // 直接跳转到执行页面
                        AgeChangeExecAct.launch(
                            this@AgeChangeDetailAct,
                            localMedia,
                            AgeChangeExecAct.Type.fromCode(type1)
                        )
                    }

                    // Cancelling the picker leaves the user on this screen and sends no event.
                    override fun cancel() {}
                }
            )
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            uploadEvent(StringCrypto.decrypt(""))
            finish()
        }
    }

    override fun initObservers() {
        super.initObservers()
        execType = intent.getIntExtra(StringCrypto.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        // CHANGE_TO_OLD shows img_age_change3, and every other code shows img_age_change1.
        Glide.with(this@AgeChangeDetailAct)
            .load(if (execType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1)
            .apply(RequestOptions())
            .into(findViewById(R.id.ivBg))
    }

    companion object {
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java)
            // 传递必要参数
            intent.putExtra(StringCrypto.decrypt(""), type.code)
            context.startActivity(intent)
        }
    }
}
