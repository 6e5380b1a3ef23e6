/*
 * Shows a course video dialog chosen for the running device. Each public method picks a
 * CourseType, either a fixed one or one from a chain of vendor checks on RomUtils, and passes it
 * to showCourseDialog, which builds the popup. In every chain the first check that matches
 * decides, so the order of branches matters. Most chains fall back to the _HW type, while
 * detectRomCourseType returns null and showRomCourse then only logs. Every public method defaults
 * cancelable to false.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.brimelor.wallpaper.base.CourseType
import com.brimelor.wallpaper.base.CourseVideoDialog
import com.brimelor.wallpaper.base.constants.Tag

object CourseDialogLauncher {

    // ROM 类型映射表
    private fun detectRomCourseType(): CourseType? {
        // Returns null when no vendor check matches, which showRomCourse treats as no dialog to
        // show.
        return when {
            RomUtils.isHuawei() -> CourseType.PERMISSION_FOR_DECORATE_HW
            // The ROM info name is compared with a decrypted string only after isHuawei has
            // failed, so a device passing isHuawei never reaches the HONOR type.
            StringCrypto.decrypt("") == RomUtils.getRomInfo().name -> CourseType.PERMISSION_FOR_DECORATE_HONOR
            RomUtils.isOppo() -> CourseType.PERMISSION_FOR_DECORATE_OPPO
            RomUtils.isVivo() -> CourseType.PERMISSION_FOR_DECORATE_VIVO
            RomUtils.isXiaomi() -> CourseType.PERMISSION_FOR_DECORATE_XM
            else -> null  // ROM 无匹配
        }
    }

    /**
     * Outside touches never dismiss the dialog; only the cancelable flag differs between callers.
     */
    private fun showCourseDialog(context: Context, type: CourseType, cancelable: Boolean) {
        PopupBuilder.Builder(context)
            .setDismissOnTouchOutside(false)
            .setCancelable(cancelable)
            .asCustom(CourseVideoDialog(context, type))
            .show()
    }

    fun showThemeCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.THEME, cancelable)
    }

    fun showPushWidgetCourse(context: Context, cancelable: Boolean = false) {
        // Any device that fails isVivo gets the _XM type, whichever vendor it is from.
        val type = if (RomUtils.isVivo()) CourseType.PUSH_WIDGET_FOR_VIVO else CourseType.PUSH_WIDGET_FOR_XM
        showCourseDialog(context, type, cancelable)
    }

    fun showNewSuperWidgetCourse(context: Context, cancelable: Boolean = false) {
        // A device matching none of the checks gets the same _HW type as the first branch.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_SUPER_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_SUPER_WIDGET_FOR_XM
            else -> CourseType.NEW_SUPER_WIDGET_FOR_HW
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showNewWidgetCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_WIDGET_FOR_XM
            else -> CourseType.NEW_WIDGET_FOR_HW
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showNewBluetoothCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_BLUETOOTH_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_BLUETOOTH_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_BLUETOOTH_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_BLUETOOTH_FOR_XM
            else -> CourseType.NEW_BLUETOOTH_FOR_HW
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showAccessibleCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.ACCESSIBLE_FOR_HW
            // The same decrypted-name comparison as in detectRomCourseType, reached only after
            // isHuawei fails.
            StringCrypto.decrypt("") == RomUtils.getRomInfo().name -> CourseType.ACCESSIBLE_FOR_HONOR
            RomUtils.isOppo() -> CourseType.ACCESSIBLE_FOR_OPPO
            RomUtils.isVivo() -> CourseType.ACCESSIBLE_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.ACCESSIBLE_FOR_XM
            else -> CourseType.ACCESSIBLE_FOR_HW
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showWidgetCourse(context: Context, cancelable: Boolean = false) {
        // Devices failing isVivo get the generic WIDGET type.
        val type = if (RomUtils.isVivo()) CourseType.WIDGET_FOR_VIVO else CourseType.WIDGET
        showCourseDialog(context, type, cancelable)
    }

    fun showCustomIconCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.CUSTOM_ICON, cancelable)
    }

    fun showRomCourse(context: Context, cancelable: Boolean = false) {
        val type = detectRomCourseType()
        // With no matching type, a log message is sent and no dialog appears.
        if (type == null) {
            Tag.messageTag(StringCrypto.decrypt(""))
        } else {
            // The log message is a decrypted prefix with the chosen type's url appended, sent
            // before the dialog is shown.
            Tag.messageTag(StringCrypto.decrypt("") + type.url)
            showCourseDialog(context, type, cancelable)
        }
    }

    fun showMulticlassWallpaperCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.MULTICLASS_WALLPAPER, cancelable)
    }

    fun showTextLockCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.TEXT_LOCK, cancelable)
    }

    fun showFloatCourse(context: Context, cancelable: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.FLOAT_FOR_HW
            StringCrypto.decrypt("") == RomUtils.getRomInfo().name -> CourseType.FLOAT_FOR_HONOR
            RomUtils.isOppo() -> CourseType.FLOAT_FOR_OPPO
            RomUtils.isVivo() -> CourseType.FLOAT_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.FLOAT_FOR_XM
            else -> CourseType.FLOAT_FOR_HW
        }
        showCourseDialog(context, type, cancelable)
    }

    fun showAssortedCourse(context: Context, cancelable: Boolean = false) {
        showCourseDialog(context, CourseType.ASSORTED, cancelable)
    }
}
