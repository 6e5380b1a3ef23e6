/*
 * Drives the art-filter and cartoon pages end to end under Robolectric, with a paused main looper
 * and native graphics so that bitmaps carry real pixels. Each test opens a page by tapping an
 * entry that starts the picker, and pickInto answers the picker with a generated face photo. Style
 * rows are then tapped through tap, and shown waits until the preview's centre pixel matches the
 * backend's result picture. The backend records request paths, and sent counts them. Counts taken
 * before and after a tap prove that choosing an already-made style or the original sends no new
 * request.
 */
package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.answerPicker
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.backendPicture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.galleryPicture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.start
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.started
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterListAdapter
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonListAdapter
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Art filter and cartoon from their pages: the picked photo made into the style the user taps, shown on the page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleResultsTest {

    /**
     * The backend is built and storage granted as each test instance is constructed, before any
     * activity starts, so every page sees both from its first request.
     */
    private val backend = FuncTestSupport.backend().also { FuncTestSupport.grantStorage() }

    /** Taps [pick] on [from], hands over a photo with a face as the picker does, and opens the page it starts. */
    private fun <T : Activity> pickInto(from: Activity, pick: View, page: Class<T>): T {
        // The tap comes before answerPicker, so the photo goes to the picker request this tap
        // opened from [from].
        pick.performClick()
        // A 320x320 picture whose face lies in the rectangle from (80,60) to (240,260), so the
        // centre pixel (160,160) falls inside the face.
        answerPicker(from, galleryPicture("style.png", 320, 320, Rect(80, 60, 240, 260)))
        // A null from started ends the test with the page's simple name instead of starting a page
        // with no intent.
        return start(page, started(page) ?: error("${page.simpleName} did not open"))
    }

    /** Taps row [at] of the page's style list. */
    private fun tap(page: Activity, list: Int, at: Int) {
        val rv = page.findViewById<RecyclerView>(list)
        var row: View? = null
        // Rows exist only after the looper runs layout, so idleUntil keeps advancing until the
        // holder at [at] appears; assertTrue fails first, so the !! below never meets null.
        assertTrue(idleUntil { row = rv.findViewHolderForAdapterPosition(at)?.itemView; row != null })
        row!!.performClick()
    }

    /** The picture the page shows once it equals [expected] at the centre (or what it shows when the time is up). */
    private fun shown(page: Activity, expected: Int): Int {
        // Zero stays the value while the preview has no bitmap drawable; after the wait, the last
        // centre read is returned, so a mismatch shows up in the caller's assertEquals with the
        // real value.
        var centre = 0
        // The wait's own outcome is not checked here; the caller compares the returned centre with
        // the expected one.
        idleUntil {
            val bitmap = (page.findViewById<ImageView>(R.id.imgPreView).drawable as? BitmapDrawable)?.bitmap
            centre = bitmap?.getPixel(bitmap.width / 2, bitmap.height / 2) ?: 0
            centre == expected
        }
        return centre
    }

    /**
     * Reads the middle pixel, for example (160,160) of a 320x320 bitmap.
     */
    private fun Bitmap.centre() = getPixel(width / 2, height / 2)

    /**
     * Counts the recorded requests whose path ends in [path]; comparing counts from before and
     * after a tap shows whether that tap reached the backend.
     */
    private fun sent(path: String) = backend.requests.count { it.endsWith(path) }

    @Test
    fun twoArtFiltersGiveTwoPicturesOfThePhotoEachMadeOnce() {
        // the alternative home's list: each of its items picks a photo for the art filter
        val home = start(FragmentActivity::class.java, Intent())
        // commitNow attaches the fragment synchronously, so its list view exists for the lookup on
        // the next line.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, NatureHomeFragment()).commitNow()
        val rv = home.findViewById<RecyclerView>(R.id.rvList)
        assertTrue(idleUntil { rv.findViewHolderForAdapterPosition(0) != null })
        val page = pickInto(home, rv.findViewHolderForAdapterPosition(0)!!.itemView, ArtFilterExecAct::class.java)
        val filters = page.findViewById<RecyclerView>(R.id.rvFilter).adapter as ArtFilterListAdapter

        // Rows 1 and 2 are the two filters made here; row 0 is chosen at the end as the original.
        val made = listOf(1, 2).map { at ->
            tap(page, R.id.rvFilter, at)
            // A filter's result lands on its adapter item once the backend answers; the picture it
            // names is fetched from the backend and must be the one the preview settles on.
            assertTrue("filter $at answered", idleUntil { filters.data[at].result != null })
            val picture = backendPicture(filters.data[at].result!!.resultUrl)!!
            assertEquals(picture.centre(), shown(page, picture.centre()))
            picture
        }
        // the face's oval kept, in another colour for each filter
        made.forEach { assertNotEquals(it.centre(), it.getPixel(2, 2)) }
        // Different centres for the two filters show that each request produced its own picture.
        assertNotEquals(made[0].centre(), made[1].centre())

        // made already, and the original: shown at once, with no new request
        val requests = sent("task/artFilter")
        // Filter 1 again must show its stored picture, made[0], and the request count taken above
        // must stay the same.
        tap(page, R.id.rvFilter, 1)
        assertEquals(made[0].centre(), shown(page, made[0].centre()))
        tap(page, R.id.rvFilter, 0)
        // Only the selection and the unchanged count are checked for the original; its preview is
        // not read.
        assertEquals(0, filters.selectedPosition)
        assertEquals(requests, sent("task/artFilter"))
    }

    @Test
    fun theCartoonStyleTurnsThePickedPhotoIntoAComic() {
        val detail = start(CartoonChangeDetailAct::class.java, Intent())
        val page = pickInto(detail, detail.findViewById(R.id.ivSet), CartoonChangeExecAct::class.java)
        val styles = page.findViewById<RecyclerView>(R.id.cartoonList).adapter as CartoonListAdapter

        tap(page, R.id.cartoonList, 1)
        assertTrue("the cartoon task answered", idleUntil { styles.data[1].result != null })
        val comic = backendPicture(styles.data[1].result!!.resultUrl)!!
        assertEquals(comic.centre(), shown(page, comic.centre()))
        // the skin of the face, in fewer and stronger colours
        val skin = comic.centre()
        assertTrue(Color.red(skin) > Color.green(skin) && Color.red(skin) - Color.blue(skin) > 120)

        // the original is shown from the phone
        val requests = sent("app/cartoon")
        tap(page, R.id.cartoonList, 0)
        assertEquals(0, styles.selectedPosition)
        assertEquals(requests, sent("app/cartoon"))
    }
}
