/*
 * Runs the main screen in the style the SDK's config answer picks when vipService is on. In this
 * style the main screen has a sticker tab and a mine tab. The class-level setup configures
 * AdServer once, before any test runs. One test checks the two tabs and moves between them. The
 * other runs native graphics and opens a sticker of another category, then checks the pixels of
 * its layers. It then adds a cut-out and checks the cut-out's pixels, while the backend's matting
 * route uploads a decoy picture first.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.HomeTestSupport
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.main.view.InterceptableTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import standin.adserver.AdServer
import standin.backend.BackendServer

/** The Nature-main style of vip-service mode, as the SDK's config answer sets it: the sticker tab and the mine tab. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NatureMainStyleTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun answerNatureMainStyle() {
            BackendServer.startForApp()
            // Set once for the whole class, before the app gets its config answer.
            AdServer.vipService = true
            // the style names are hidden, empty here: the one MainTabHelper compares first
            AdServer.appConfig.put("style", "")
        }
    }

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    @Test
    fun theMainScreenShowsTheStickerAndMineTabs() {
        HomeTestSupport.backend()
        val main = HomeTestSupport.launchToMain()
        val tabs = main.findViewById<InterceptableTabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // Two tabs, with the sticker tab showing first.
        assertEquals(2, tabs.tabCount)
        assertEquals(0, pager.currentItem)
        assertTrue("the stickers show on the first page", idleUntil {
            (pager.findViewById<RecyclerView>(R.id.rvSticker)?.adapter?.itemCount ?: 0) > 0
        })
        tabs.getTabAt(1)!!.view.performClick()
        // The mine page is recognised by its agreement view, once the pager has moved to the
        // second page.
        assertTrue("the mine tab shows", idleUntil { pager.currentItem == 1 && pager.findViewById<android.view.View>(R.id.clAgreement)?.isShown == true })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStickerOfAnotherCategoryOpensWithItsOwnLayersAndItsCutOutIsOfThePickedPhoto() {
        val backend = HomeTestSupport.backend().also { FuncTestSupport.grantStorage() }
        // a decoy (a blue face) is uploaded after the picked photo, before the cut-out is made
        val decoy = FuncTestSupport.galleryPicture("decoy.png", 300, 300, Rect(60, 60, 240, 240) to Color.BLUE).readBytes()
        // lateinit lets the handler call the route it is being registered as.
        lateinit var matting: BackendServer.Route
        // Before the usual answer, the handler PUTs the decoy's bytes to
        // files/upload/uploads/decoy.png; reading responseCode makes the request actually run. A
        // cut-out taken from the most recent upload would then show blue instead of the picked
        // photo.
        matting = backend.route("task/imageMatting") { s, b ->
            (java.net.URL(backend.baseUrl() + "files/upload/uploads/decoy.png").openConnection() as java.net.HttpURLConnection)
                .run { requestMethod = "PUT"; doOutput = true; outputStream.use { it.write(decoy) }; responseCode }
            matting.answer(s, b)
        }
        val pager = HomeTestSupport.launchToMain().findViewById<ViewPager2>(R.id.viewPager)
        // Castle, of the Places category, not the first tab's
        var sticker: android.view.View? = null
        assertTrue(idleUntil {
            val grid = pager.findViewById<RecyclerView>(R.id.rvSticker)
            // indexOfFirst gives −1 until Castle is in the data, and no view holder exists at −1,
            // so the polling goes on.
            val at = (grid?.adapter as BaseQuickAdapter<*, *>?)?.data?.indexOfFirst { (it as ImgStickerBean).name == "Castle" } ?: -1
            sticker = grid?.findViewHolderForAdapterPosition(at)?.itemView; sticker != null
        })
        sticker!!.performClick()
        val page = HomeTestSupport.start(ImgStickerDetailAct::class.java, FuncTestSupport.started(ImgStickerDetailAct::class.java)!!)
        val canvas = page.findViewById<ImageMattingView>(R.id.imgMattingView)
        val background = page.findViewById<FrameLayout>(R.id.flBackground)
        // One background picture and one element on the canvas mean that the sticker's own layers
        // have finished loading.
        assertTrue("the sticker's layers loaded", idleUntil { background.childCount == 1 && canvas.elementList.size == 1 })
        // its own picture (Knight's brown) behind, its own person (Old film's orange) in front
        val layer = ((background.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(Color.parseColor("#6D4C41"), layer.getPixel(layer.width / 2, layer.height / 2))
        val person = canvas.elementList[0].bitmap
        assertEquals(Color.parseColor("#FB8C00"), person.getPixel(person.width / 2, person.height / 2))
        page.findViewById<android.view.View>(R.id.tvAddImage).performClick()
        FuncTestSupport.answerPicker(page, FuncTestSupport.galleryPicture("sticker.png", 300, 300, Rect(60, 60, 240, 240)))
        assertTrue("the cut-out was added", idleUntil { canvas.elementList.size == 2 })
        val cutOut = canvas.elementList[1].bitmap
        // The centre pixel has the picked photo's colour, not the decoy's blue, so the cut-out was
        // made from the picked photo.
        assertEquals(Color.rgb(200, 150, 100), cutOut.getPixel(cutOut.width / 2, cutOut.height / 2))
        // A transparent corner shows that the area outside the photo's inner rectangle was cut
        // away.
        assertEquals(0, Color.alpha(cutOut.getPixel(0, 0)))
    }
}
