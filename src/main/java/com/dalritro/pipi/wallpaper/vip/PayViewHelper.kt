/*
 * Checks whether a placed order has been paid, through PayManager.checkOrder4Ali, both when asked
 * and again each time the hosting activity reaches ON_START. The pending CheckTask is the shared
 * state: a result code of 0 or a failure clears it, so later starts stop checking. A result of 200
 * calls the PayCallback and leaves the task in place. Only AppCompatActivity hosts get the
 * ON_START re-check, and release should be called to detach it.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask

import unnamed.PayCallback
import unnamed.PayResultCallback
import unnamed.PaySuccessListener
import unnamed.StringCrypto

/**
 * 支付辅助类- Activity 作用域
 */
class PayViewHelper(var activity: Activity) {

    /**
     * Null means startCheck() returns at once. Since a 200 result does not clear it, a later
     * ON_START checks the same order again.
     */
    private var task: CheckTask? = null
    var callback: PayCallback? = null

    /**
     * Lazy, so registerObserver and release work on the same instance, which removeObserver needs.
     */
    private val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Tag.log(StringCrypto.decrypt(""))
                startCheck()
            }
        }
    }

    init {
        registerObserver()
    }

    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    private fun startCheck() {
        // Copies the field into a local so it is non-null for the call. Result codes other than 0
        // and 200 leave the task set for the next start.
        val task = task ?: return
        Tag.log(StringCrypto.decrypt(""))
        PayManager.checkOrder4Ali(
            activity, task, object : PayResultCallback<Int> {
                override fun onSuccess(code: Int) {
                    when (code) {
                        0 -> {
                            this@PayViewHelper.task = null
                        }
                        200 -> {
                            callback?.onSuccess()
                        }
                    }
                }

                override fun onFailure(code: Int) {
                    this@PayViewHelper.task = null
                }
            })
    }

    /**
     * Clears the task so no further check runs, and removes the observer from the activity
     * lifecycle.
     */
    fun release() {
        task = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    fun setCheckTask(task: CheckTask) {
        this.task = task
    }

    /** Checks a placed order now (and again when the page comes back, the payment app having been in front). */
    fun startCheck(task: CheckTask) {
        setCheckTask(task)
        startCheck()
    }

    /**
     * Replaces any callback set earlier with a wrapper around this listener.
     */
    fun setSuccessListener(listener: PaySuccessListener) {
        callback = object : PayCallback {
            override fun onSuccess() = listener.onSuccess()
        }
    }
}
