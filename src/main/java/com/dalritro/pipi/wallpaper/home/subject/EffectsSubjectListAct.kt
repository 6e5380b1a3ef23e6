/*
 * Shows one subject's item list. start puts the subject name and an optional banner URL into an
 * Intent, and initObservers reads them back to host a HomeItemFragment set to the subject-list
 * scene, with the subject as its search keyword. The banner image loads only for a non-blank URL
 * and is hidden otherwise. Tapping the back view finishes the activity. findCachedViewById keeps
 * found views in viewCache until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.home.subject

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import unnamed.ImageLoader
import unnamed.StringCrypto
import unnamed.StringUtils

class EffectsSubjectListAct : BaseActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun initObservers() {
        super.initObservers()
        // orEmpty turns a missing subject extra into an empty keyword rather than null.
        val subjectName = intent.getStringExtra(EXTRA_SUBJECT).orEmpty()
        supportFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already held by flContainer instead of stacking a
            // second one.
            replace(R.id.flContainer,
                HomeItemFragment().apply {
                    withScene(FunctionScene.SUBJECT_LIST)
                    withSearchKeyword(subjectName)
                })
            commit()
        }
        val bannerUrl = intent.getStringExtra(EXTRA_BANNER_URL).orEmpty()
        findViewById<View>(com.dralalix.show.R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(com.dralalix.show.R.id.ivBanner).apply {
            // A blank URL such as "   " takes the else branch, and GONE also removes the banner's
            // space from the layout.
            if (!StringUtils.isBlank(bannerUrl)) {
                ImageLoader.loadImageWithPlaceholder(this@apply, bannerUrl)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_effects_subject_list

    override fun findCachedViewById(id: Int): View? {
        val cachedMap = viewCache
        val cachedView = cachedMap[id]
        // Only found views are stored, so an absent id is searched again on every call.
        return if (cachedView == null) {
            val mapView = findViewById<View>(id)
            if (mapView == null) {
                null
            } else {
                cachedMap[id] = mapView
                mapView
            }
        } else cachedView
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        /**
         * ifEmpty supplies a readable key when decryption gives an empty result. start and
         * initObservers share these constants, so the keys they use match.
         */
        private val EXTRA_SUBJECT = StringCrypto.decrypt("").ifEmpty { "subject_name" }
        private val EXTRA_BANNER_URL = StringCrypto.decrypt("").ifEmpty { "subject_banner_url" }

        fun start(context: Context, subject: String, bannerUrl: String?) {
            var intent = Intent(context, EffectsSubjectListAct::class.java)
            intent.putExtra(EXTRA_SUBJECT, subject)
            // A null bannerUrl leaves the extra unset. initObservers then reads null, orEmpty
            // makes it "", and the banner is hidden.
            bannerUrl?.apply {
                intent.putExtra(EXTRA_BANNER_URL, bannerUrl)
            }
            context.startActivity(intent)
        }
    }
}
