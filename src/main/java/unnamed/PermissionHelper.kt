/*
 * Checks runtime permissions against the application context and turns permission names into short
 * user-facing names for the guide dialog.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Permission checks of the permission-guide dialog (missing from the first commit; not
 * com.brimelor.base.helper.PermissionHelper, which asks for permissions).
 */
object PermissionHelper {

    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Whether every one of [permissions] is granted (an empty list is). */
    @JvmStatic
    fun isAllGranted(permissions: List<String>): Boolean = getDenied(permissions).isEmpty()

    /** The ones of [permissions] that are not granted. */
    @JvmStatic
    fun getDenied(permissions: List<String>): List<String> {
        // Uses the application from Utils, so no caller context is needed; the result keeps the
        // input order.
        val context = Utils.getApp()
        return permissions.filterNot { isGranted(context, it) }
    }

    /** The user-facing names of [permissions], joined with "、" (unknown ones by their own name). */
    @JvmStatic
    fun toDisplayNames(permissions: List<String>): String =
        permissions.map { displayName(it) }.distinct().joinToString("、")

    /**
     * All storage permissions map to one name, and toDisplayNames drops repeats, so CAMERA,
     * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE show as 相机、存储. An unknown name keeps the
     * part after its last dot: android.permission.BLUETOOTH_CONNECT shows as BLUETOOTH_CONNECT.
     */
    @JvmStatic
    fun displayName(permission: String): String = when (permission) {
        Manifest.permission.CAMERA -> "相机"
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO" -> "存储"
        Manifest.permission.RECORD_AUDIO -> "麦克风"
        Manifest.permission.WRITE_SETTINGS -> "修改系统设置"
        else -> permission.substringAfterLast('.')
    }

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean = isGranted(context, Manifest.permission.CAMERA)

    /**
     * Either the older read-storage grant or the picture-only media grant counts as storage
     * access.
     */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                isGranted(context, "android.permission.READ_MEDIA_IMAGES")
}
