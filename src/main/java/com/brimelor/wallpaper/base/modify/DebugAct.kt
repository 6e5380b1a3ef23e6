/*
 * Debug screen that shows the stored server type, device id and a debug status line, and lets the
 * user change and save the first two. onCreate inflates the layout, fills the views with
 * showCurrentSettings, then wires the buttons with setupListeners. Server types 0, 1 and 2 map to
 * rbText, rbRelease and rbPre in showCurrentSettings, and saveServerSelection maps them back, so a
 * new type has to be added to both `when` blocks. Each save writes to storage and shows a toast
 * but does not refresh the labels, which are read only once when the screen is created.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.ActivityTracker2
import unnamed.AdSdk
import unnamed.BitmapUtils
import unnamed.DeviceIdStore
import unnamed.StringCrypto

class DebugAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        showCurrentSettings()
        setupListeners()
    }

    /**
     * 显示当前的设置
     */
    private fun showCurrentSettings() {
        // 显示当前服务器
        val currentServer = findViewById<TextView>(R.id.currentServer)
        // The label is chosen by the stored server type, and any type other than 0, 1 or 2 leaves
        // it blank.
        currentServer.text = when (ActivityTracker2.getServerType()) {
            2 -> StringCrypto.decrypt("")
            1 -> StringCrypto.decrypt("")
            0 -> StringCrypto.decrypt("")
            else -> ""
        }

        // 选中当前服务器类型
        val rgServer = findViewById<RadioGroup>(R.id.rgServer)
        // An unknown stored type checks rbText, so pressing save without touching the group writes
        // 0 for it.
        rgServer.check(when (ActivityTracker2.getServerType()) {
            2 -> R.id.rbPre
            1 -> R.id.rbRelease
            0 -> R.id.rbText
            else -> R.id.rbText
        })

        // 填充设备Id
        findViewById<EditText>(R.id.edtDevicesId).setText(DeviceInformation.getDeviceId())
        // The cursor is moved to the end so typing appends to the shown id, and any exception here
        // is swallowed so the status line below is still filled.
        findViewById<EditText>(R.id.edtDevicesId).apply {
            try {
                // 将光标移到文本末尾
                setSelection(text.toString().length)
            } catch (e: Exception) {
            }
        }

        // 显示状态文本
        val logStatus = StringCrypto.decrypt(if (DeviceIdStore.isDebugEnabled()) "" else "")
        // The status line is a prefix, a part chosen by DeviceIdStore.isDebugEnabled(), and a
        // suffix, joined once at creation.
        val logStatusText = StringCrypto.decrypt("") + logStatus + StringCrypto.decrypt("")
        findViewById<TextView>(R.id.tvNaturalStatus).text = logStatusText
    }

    /**
     * 设置事件监听器
     */
    private fun setupListeners() {
        // 返回按钮
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // 保存设置
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener {
            saveServerSelection()
        }

        // 保存设备Id
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener {
            saveDevicesId()
        }

        // 场景调试
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener {
            // Scene debugging passes this activity as the context to AdSdk.openPolicy.
            AdSdk.openPolicy(this@DebugAct)
        }
    }

    private fun saveDevicesId() {
        // The raw text is stored as typed, including an empty string, with no check.
        DeviceIdStore.setDevicesId(findViewById<EditText>(R.id.edtDevicesId).text.toString())
        Toast.makeText(this, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * 保存服务器选择
     */
    private fun saveServerSelection() {
        val rgServer = findViewById<RadioGroup>(R.id.rgServer)
        // This is the reverse of the mapping used to check the radio button, and when nothing is
        // checked (id -1) the else branch stores 0.
        val newServerType = when (rgServer.checkedRadioButtonId) {
            R.id.rbText -> 0
            R.id.rbRelease -> 1
            R.id.rbPre -> 2
            else -> 0
        }
        // 保存到SP
        BitmapUtils.spUtils.put(StringCrypto.decrypt("").ifEmpty { ActivityTracker2.SERVER_TYPE_KEY }, newServerType)
        Toast.makeText(this, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
    }
}
