/*
 * Drives the app's function pages the way a user would, against the test backend. It checks the
 * hair results, the works lists split by scene, the surname avatar preview and the two-face
 * template. Pages are started in two steps: a plain activity starts the page, then the intent it
 * recorded is found through FuncTestSupport.started and started for real. Waiting is done by
 * runUntil, which moves the paused main looper's clock as well. Results made by the backend are
 * downloaded with backendPicture and checked by their pixel colours.
 */
package com.dalritro.pipi.wallpaper.functions

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.backendPicture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.picture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.start
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVM
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarInfo
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView
import com.dalritro.pipi.wallpaper.home.HomeTestSupport
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idName
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.dalritro.pipi.wallpaper.mine.MineStyleAct
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.mine.MineWorkFragment
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import unnamed.SubmitTaskCallback
import unnamed.TaskConfig
import unnamed.TaskFailure
import unnamed.UserSettings

/** The results of the functions, each made from the picture and the option the user chose; the works lists. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FunctionResultsTest {

    /**
     * Every test gets a fresh instance, so the backend is reached and pendingPolls set to 0 before
     * each test.
     */
    private val backend = FuncTestSupport.backend().apply { pendingPolls = 0 }
    /**
     * The colour FuncTestSupport.picture fills its face picture with by default; the results' face
     * areas are compared with it.
     */
    private val skin = Color.rgb(200, 150, 100)

    @After
    fun tearDown() {
        // dualFaceSetsBothFacesIntoTheTemplate saves vip 1, and this puts vip 0 back after every
        // test.
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 0))
    }

    /** Lets the clock run too (the pages' delays are on it) until [done]. */
    private fun runUntil(done: () -> Boolean) = FuncTestSupport.idleUntil(40_000) {
        // Each check first moves the main looper's clock on by 200 ms, so delayed posts run, and
        // then asks done; the whole wait is capped at 40 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done()
    }

    /**
     * For example, the middle of a 64 by 64 bitmap is pixel (32, 32).
     */
    private fun Bitmap.centre() = getPixel(width / 2, height / 2)

    /**
     * Alpha is ignored, and each of red, green and blue must differ by less than 24.
     * rgb(200,150,100) against rgb(210,140,120) differs by 10, 10 and 20, so they count as near.
     */
    private fun near(a: Int, b: Int) = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(a) - it(b)) < 24 }

    @Test
    fun twoHaircutsGiveTwoHairstylePicturesOfThePhoto() {
        val page = start(HairChangeExecVBAct::class.java, Intent().putExtra(HairChangeExecVM.EXTRA_MEDIA, picture())
            .putExtra(HairChangeExecVM.EXTRA_GENDER, GenderEnum.GIRL))
        val vm = page.viewModel
        // the haircuts of the girl's levels
        assertTrue(runUntil { vm.testGroupHolder.getMaterials(3).isNotEmpty() })
        // flatMap joins the levels' lists in level order, so these names must come in this order
        // across levels 1 to 3.
        assertEquals(listOf("Bob", "Long waves", "Pixie"), (1..3).flatMap { l -> vm.testGroupHolder.getMaterials(l).map { it.name } })

        // Unlocking makes the result of the level that is selected, which is level 1 at first.
        page.findViewById<View>(R.id.unlock_button).performClick()
        assertTrue("the first hairstyle came", runUntil { vm.normalHolder.hasResult(1) })
        val shown = page.findViewById<ImageView>(R.id.result_image)
        // The shown image counts once its centre is near the skin colour of the photo's face.
        assertTrue("the page shows it", runUntil { (shown.drawable as? BitmapDrawable)?.bitmap?.let { near(skin, it.centre()) } == true })
        page.findViewById<View>(R.id.level_two_button).performClick()
        page.findViewById<View>(R.id.unlock_button).performClick()
        assertTrue("the second hairstyle came", runUntil { vm.normalHolder.hasResult(2) })
        // Both result URLs are downloaded from the backend; a missing result or file fails the
        // test at !!.
        val (one, two) = listOf(1, 2).map { backendPicture(vm.normalHolder.getResultBean(it)!!.resultUrl)!! }
        assertTrue(near(skin, one.centre()) && near(skin, two.centre()))
        // The faces match, but the corner pixel of the two results must differ.
        assertNotEquals(one.getPixel(2, 2), two.getPixel(2, 2))

        // My styles lists the two hairstyles
        val styles = start(MineStyleAct::class.java, Intent())
        val list = styles.findViewById<RecyclerView>(R.id.rvWork)
        // My styles must list exactly the two results.
        assertTrue(runUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 })
    }

    @Test
    fun myWorksListVideoAndImageWorksApart() {
        // Submits one face task for the material and waits for onSuccess; onFailure throws through
        // error, which fails the test.
        fun make(material: String, code: String) {
            var done = false
            VideoChangeFaceHelper.start(app, RequestTaskParams("a1", material, material, code), picture(), FunctionScene.VIDEO_FACE_CHANGE,
                object : SubmitTaskCallback {
                    override fun onSubmitted(bean: SubmitTaskBean) {}
                    override fun onSuccess(info: FaceTaskVideoInfo) { done = true }
                    override fun onFailure(h: TaskFailure) { error("the task failed") }
                })
            assertTrue(runUntil { done })
        }
        // Two video face changes and one image-driving work, made in this order.
        make("m1", TaskConfig.FaceSwapType.VIDEO_CHANGE)
        make("m3", TaskConfig.FaceSwapType.VIDEO_CHANGE)
        make("s2", TaskConfig.FaceSwapType.IMAGE_DRIVING)

        // Maps the pager index to the scene of its tab: 0 for video works, 1 for image works.
        val tabs = listOf(FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.IMG_FACE_CHANGE)
        val works = start(MineWorkAct::class.java, Intent())
        fun listed(tab: Int): List<String> {
            works.findViewById<ViewPager2>(R.id.viewPager).currentItem = tab
            var items = emptyList<String>()
            runUntil {
                // The fragment and its list are looked up again on each check, because the pager
                // creates its pages only after the tab is selected.
                val page = works.supportFragmentManager.fragments.filterIsInstance<MineWorkFragment>().firstOrNull { it.scene == tabs[tab] }
                val list = page?.view?.findViewById<RecyclerView>(R.id.rvWork)?.adapter as BaseQuickAdapter<*, *>?
                items = list?.data.orEmpty().map { (it as MineWorkBeanWrapper).mineWorkBean.materialId!! }
                // The wait's result is not asserted: if time runs out, whatever list was last read
                // is returned, and the comparison below fails.
                items.isNotEmpty()
            }
            return items
        }
        // m3 was made after m1 and is listed first; s2, the image-driving work, shows only under
        // the image tab.
        assertEquals(listOf("m3", "m1"), listed(0))
        assertEquals(listOf("s2"), listed(1))
    }

    @Test
    fun twoNamesGiveTwoAvatars() {
        // The thumbnail is a file the backend serves under its own base URL.
        val material = LastNameAvatarMaterial(backend.baseUrl() + "files/thumb/ln1_1.png",
            LastNameAvatarInfo("#FFFFFF", 240, "#66000000", "#1565C0", 3, 240, 60, 200), "Classic 1")
        // The edit page is opened through its start helper, so the test gets the intent the helper
        // builds.
        LastNameAvatarEditActivity.start(start(android.app.Activity::class.java, Intent()), material)
        val page = start(LastNameAvatarEditActivity::class.java, FuncTestSupport.started(LastNameAvatarEditActivity::class.java)!!)
        val preview = page.findViewById<LastNameAvatarView>(R.id.preview_view)
        fun avatar(name: String): Bitmap {
            page.findViewById<EditText>(R.id.name_input).setText(name)
            // A check that is done at once runs one looper pass, so the view takes in the new text
            // before it is drawn.
            runUntil { true }
            // Draws the preview at its laid-out size into a new bitmap, which holds what the user
            // would see.
            return Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888).also { preview.draw(Canvas(it)) }
        }
        // Waits until layout has given the preview a size, since a bitmap of width 0 cannot be
        // created.
        assertTrue(runUntil { preview.width > 0 })
        val li = avatar("Li")
        // The same name must draw the same pixels, and a different name must draw different ones.
        assertTrue(li.sameAs(avatar("Li")))
        assertTrue(!li.sameAs(avatar("Wang")))
    }

    @Test
    fun dualFaceSetsBothFacesIntoTheTemplate() {
        // A vip account, saved before the topic list is opened.
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 1))
        FuncTestSupport.grantStorage()
        // "Picks duo" of the topic list opens its detail, whose make button opens the face selection
        EffectsSubjectListAct.start(start(android.app.Activity::class.java, Intent()), "Picks", null)
        val topic = start(EffectsSubjectListAct::class.java, FuncTestSupport.started(EffectsSubjectListAct::class.java)!!)
        var duo: View? = null
        assertTrue(runUntil {
            // The list is found by its id name; the row of the material named Picks duo counts
            // only once its view holder exists.
            val list = find(topic.window.decorView) { idName(it) == "listHomeTab" } as RecyclerView?
            val at = (list?.adapter as BaseQuickAdapter<*, *>?)?.data?.indexOfFirst { (it as? MaterialBean)?.name == "Picks duo" } ?: -1
            duo = list?.findViewHolderForAdapterPosition(at)?.itemView
            duo != null
        })
        duo!!.performClick()
        val detail = start(DualFaceDetailActivity::class.java, FuncTestSupport.started(DualFaceDetailActivity::class.java)!!)
        // performClick returns a Boolean, so the check is true as soon as the make button exists
        // and has been clicked.
        assertTrue(runUntil { find(detail.window.decorView) { idName(it) == "tv_btn_set" }?.performClick() != null })
        // the first face is picked at once, the second through the add button
        val dialog = HomeTestSupport.popup<DualFaceUserImgLibView>(detail)!!
        // an empty picture ends the face check with nothing picked; the user picks again through the add button
        FuncTestSupport.answerPicker(detail, FuncTestSupport.emptyGalleryPicture())
        // The picker fragment must be gone, so that the face check of the empty picture has ended.
        assertTrue(runUntil { detail.supportFragmentManager.fragments.none { it is PictureSelectorFragment } })
        assertTrue(dialog.selectedMediaMap.isEmpty())
        // The first child is clicked before each pick, and the picked faces fill slots 0 and then
        // 1.
        dialog.getChildAt(0).performClick()
        FuncTestSupport.answerPicker(detail, FuncTestSupport.galleryPicture("left.png", 200, 200, Rect(40, 40, 160, 160) to Color.RED))
        assertTrue(runUntil { dialog.selectedMediaMap[0] != null })
        dialog.getChildAt(0).performClick()
        FuncTestSupport.answerPicker(detail, FuncTestSupport.galleryPicture("right.png", 200, 200, Rect(40, 40, 160, 160) to Color.BLUE))
        assertTrue(runUntil { dialog.selectedMediaMap[1] != null })
        // Confirming with both faces set starts the making page, which is then started from its
        // recorded intent.
        find(detail.window.decorView) { idName(it) == "confirm_button" }!!.performClick()
        start(DualFaceMakingActivity::class.java, FuncTestSupport.started(DualFaceMakingActivity::class.java)!!)

        var result: Intent? = null
        // nextStarted takes intents off the queue as it reads them, so other activities started
        // before the result are passed over.
        assertTrue("the result opened", runUntil { FuncTestSupport.nextStarted()?.takeIf { it.component?.className == MakeResultAct::class.java.name }?.also { result = it } != null })
        // The result URL is taken as the first string extra that starts with http, without relying
        // on the extra's key.
        val url = result!!.extras!!.keySet().firstNotNullOf { (result!!.extras!!.get(it) as? String)?.takeIf { v -> v.startsWith("http") } }
        val made = backendPicture(url)!!
        // the left face on the left, the right one on the right
        assertTrue(near(Color.RED, made.getPixel(made.width * 3 / 8, made.height / 2)))
        assertTrue(near(Color.BLUE, made.getPixel(made.width * 5 / 8, made.height / 2)))
    }
}
