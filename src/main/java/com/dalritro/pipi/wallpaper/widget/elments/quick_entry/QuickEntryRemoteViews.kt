/*
 * Builds a home-screen widget that shows a material category and two preview thumbnails, with tap
 * targets that open LaunchDispatchAct or send a broadcast to QuickEntryAppWidget. bindViews waits
 * for WidgetMaterialManager to deliver the material, stores it in the material field, sets the
 * category text, and wires five activity PendingIntents and one broadcast PendingIntent. It then
 * passes the material to execLayout, which inflates a separate layout off-screen and loads up to
 * two thumbnails with Glide. The shared materialCount counter, decremented through
 * runWhenAllLoaded, decides when that view is turned into a bitmap on imgDes and pushUpdate is
 * called.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Constants
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import unnamed.IntentChecker
import unnamed.StringCrypto
import com.bumptech.glide.request.transition.Transition
import unnamed.WidgetMaterialManager

/**
 * 快捷入口
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    /**
     * 组件素材
     */
    private var material: MaterialWidgetBean? = null

    /**
     * 页面Key
     */
    object IntentKeys {
        /**
         * Each value goes into one kind of tap intent: typeKey on the root, categoryKey on both
         * previews, nameKey on make, idKey on my works, and pageKey on the change broadcast. They
         * are var, so any reassignment changes every intent built after it.
         */
        var typeKey = 1

        var categoryKey = 2

        var nameKey = 3

        var idKey = 4

        var pageKey = 5
    }

    /**
     * 需要刷新
     */
    override fun needsRefresh(): Boolean {
        return true
    }

    /**
     * 获取小部件宽高
     * 小部件占格数,宽
     */
    override fun getWidgetWidth(): Int {
        return 2
    }

    /**
     * 组件占格数,高
     */
    override fun getWidgetHeight(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return BaseRemoteViews.defaultSize / 2
    }

    /**
     * 创建RemoteView
     */
    override fun createRemoteViews(): RemoteViews {
        // This is the layout the widget actually hosts; the _des layout inflated in execLayout
        // never appears directly and is shown only as a bitmap on imgDes.
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }

    /**
     * 应用更改
     */
    override fun applyChanges() {

    }

    override fun bindViews() {
        // All binding happens inside this callback, so nothing is set on remoteViews until
        // material arrives; the intent builders below read the saved field rather than it.
        WidgetMaterialManager.loadMaterial(false) {
            // 保存当前素材
            this.material = it
            // 设置分类
            Tag.log(StringCrypto.decrypt(""))
            // The category name is wrapped in hash marks, so a name Cute is shown as #Cute#.
            remoteViews.setTextViewText(
                R.id.tvCategory,
                "#${it.categoryName}#"
            )
            // 进入应用
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // Request codes are appWidgetId plus an offset from 1000 to 1005, a
                        // different one per tap target, so under FLAG_UPDATE_CURRENT each target
                        // of each widget keeps its own PendingIntent; for widget id 7 the root
                        // uses 1012 and the change button 1010. The key falls back to
                        // KEY_ENTER_TYPE whenever the decrypted key comes back empty.
                        putExtra(
                            StringCrypto.decrypt("").ifEmpty { Constants.EnterType.KEY_ENTER_TYPE },
                            Constants.EnterType.ENTER_TYPE_NORMAL
                        )
                        // A null material or code becomes an empty string, so these extras are
                        // always Strings and never null.
                        putExtra(StringCrypto.decrypt(""), material?.categoryCode ?: "")
                        putExtra(StringCrypto.decrypt(""), material?.categoryName ?: "")
                        putExtra(StringCrypto.decrypt(""), IntentKeys.typeKey)
                        // Every intent in this method goes through this check after all its extras
                        // are set and before it is wrapped in a PendingIntent.
                        IntentChecker.check(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 换一换
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent(StringCrypto.decrypt("")).apply {
                        // setClass makes the broadcast explicit, so only QuickEntryAppWidget
                        // receives it, whatever action string it carries.
                        setClass(context, QuickEntryAppWidget::class.java)
                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryName ?: ""
                        )

                        // The change code 1003 matches this PendingIntent's request-code offset.
                        putExtra(StringCrypto.decrypt("").ifEmpty { QuickEntryAppWidget.EXTRA_CHANGE_CODE }, 1003)

                        // Carries the widget id so the receiver can tell which widget instance was
                        // tapped; the key falls back to EXTRA_APPWIDGET_ID when the decrypted key
                        // is empty.
                        putExtra(
                            StringCrypto.decrypt("").ifEmpty { AppWidgetManager.EXTRA_APPWIDGET_ID },
                            widgetBean.appWidgetId
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            IntentKeys.pageKey
                        )
                        IntentChecker.check(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 去制作
            remoteViews.setOnClickPendingIntent(
                com.dralalix.show.R.id.tvMake,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // Unlike the root intent, this one has FLAG_ACTIVITY_NEW_TASK added after
                        // the apply block, as do the my-works and both preview intents.
                        putExtra(
                            StringCrypto.decrypt("").ifEmpty { Constants.EnterType.KEY_ENTER_TYPE },
                            Constants.EnterType.ENTER_TYPE_NORMAL
                        )
                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryCode ?: ""
                        )
                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryName ?: ""
                        )
                        putExtra(
                            StringCrypto.decrypt(""),
                            IntentKeys.nameKey
                        )
                        IntentChecker.check(this)
                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 我的作品
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // Uses ENTER_TYPE_MY_PRODUCT instead of NORMAL, and this intent carries
                        // only the category name, not the category code.
                        putExtra(
                            StringCrypto.decrypt("").ifEmpty { Constants.EnterType.KEY_ENTER_TYPE },
                            Constants.EnterType.ENTER_TYPE_MY_PRODUCT
                        )
                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryName ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            IntentKeys.idKey
                        )
                        IntentChecker.check(this)
                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 同款1
            remoteViews.setOnClickPendingIntent(
                com.dralalix.show.R.id.imgPreView1,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // ENTER_TYPE_GO_DETAIL together with KEY_MATERIAL_ID tells the dispatch
                        // activity which material to open.
                        putExtra(
                            StringCrypto.decrypt("").ifEmpty { Constants.EnterType.KEY_ENTER_TYPE },
                            Constants.EnterType.ENTER_TYPE_GO_DETAIL
                        )

                        putExtra(
                            EffectsDetailAct.KEY_MATERIAL_ID,
                            try {
                                // get(0) on an empty list throws, and the catch turns that into
                                // null, so a null material, a null list or an empty list all give
                                // an empty material id.
                                material?.materialList?.get(0)
                            } catch (ignored: Exception) {
                                null
                            }?.materialId ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryCode ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryName ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            IntentKeys.categoryKey
                        )
                        IntentChecker.check(this)
                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 同款2
            remoteViews.setOnClickPendingIntent(
                com.dralalix.show.R.id.imgPreView2,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringCrypto.decrypt("").ifEmpty { Constants.EnterType.KEY_ENTER_TYPE },
                            Constants.EnterType.ENTER_TYPE_GO_DETAIL
                        )

                        putExtra(
                            EffectsDetailAct.KEY_MATERIAL_ID,
                            try {
                                // Uses the second item; with a one-item list this id is empty
                                // while the first preview still gets a real id.
                                material?.materialList?.get(1)
                            } catch (ignored: Exception) {
                                null
                            }?.materialId ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryCode ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            material?.categoryName ?: ""
                        )

                        putExtra(
                            StringCrypto.decrypt(""),
                            IntentKeys.categoryKey
                        )
                        IntentChecker.check(this)
                    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // Inside this lambda it refers to the inflated preview View, not the material; the
            // whole view is rendered to a bitmap and pushUpdate runs only here, so when execLayout
            // returns early or catches an exception, bindViews pushes nothing itself.
            execLayout(it) {
                remoteViews.setImageViewBitmap(
                    R.id.imgDes,
                    ConvertUtils.view2Bitmap(it)
                )
                pushUpdate()
            }
        }
    }

    /**
     * 图片数量
     */
    private var materialCount = 2

    /**
     * 加载预览图
     */
    private fun execLayout(material: MaterialWidgetBean, call: (View) -> Unit) {
        try {
            // A null list returns at once without calling call, so the bitmap and push step never
            // run.
            val materialList = material.materialList ?: return
            // Sets the counter that runWhenAllLoaded decrements to the list size capped at 2; five
            // items give 2, one item gives 1.
            materialCount = materialList.size

            if (materialCount > 2) {
                materialCount = 2
            }

            // Inflated with no parent and never attached; it exists only to be drawn into a bitmap
            // by view2Bitmap.
            val rootView =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_rv_quick_entry_widget_des, null)

            // Each Glide callback below counts down once, whether the image loaded, failed or was
            // cleared, so a failed image does not stop the render; that slot keeps whatever the
            // layout shows by default.
            Glide.with(context)
                .asBitmap()
                .load(materialList[0].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {
                        runWhenAllLoaded {
                            call.invoke(rootView)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        runWhenAllLoaded {
                            call.invoke(rootView)
                        }
                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The bitmap is set before counting down, so when this is the last load to
                        // finish, the rendered view already includes it.
                        rootView.findViewById<ImageView>(R.id.imgPreView1)
                            .setImageBitmap(bitmap)
                        runWhenAllLoaded {
                            call.invoke(rootView)
                        }
                    }
                })

            // The same pattern for the second thumbnail, which goes into imgPreView2.
            Glide.with(context)
                .asBitmap()
                .load(materialList[1].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {
                        runWhenAllLoaded {
                            call.invoke(rootView)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        runWhenAllLoaded {
                            call.invoke(rootView)
                        }
                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2)
                            .setImageBitmap(bitmap)
                        runWhenAllLoaded {
                            call.invoke(rootView)
                        }
                    }
                })
        } catch (ignored: Exception) {
            // The exception is printed and swallowed, so call is not invoked from this path.
            ignored.printStackTrace()
        }
    }

    /**
     * 等数量的回调
     */
    private fun runWhenAllLoaded(callback: () -> Unit) {
        // The callback runs only when the counter hits exactly zero: starting from 2, the first
        // call leaves 1 and does nothing, and the second reaches 0 and runs it. Later calls take
        // it below zero and never fire again until execLayout resets the count.
        materialCount--
        if (materialCount == 0) {
            callback.invoke()
        }
    }
}
