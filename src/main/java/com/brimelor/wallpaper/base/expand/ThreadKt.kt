/*
 * Runs blocks on the main looper, an unbounded cached pool or a bounded download pool. The pools
 * and the handler are created lazily on first use.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors: ExecutorService by lazy {
    Executors.newCachedThreadPool()
}

private val downloadExecutors by lazy {
    // A SynchronousQueue buffers nothing, so each task needs an idle or new thread. A 21st
    // concurrent task is rejected, which the default abort policy throws. Idle threads beyond the
    // 5 core threads end after 60 seconds.
    ThreadPoolExecutor(
        5,
        20,
        60,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        Executors.defaultThreadFactory()
    )
}

private val mainHandler by lazy {
    Handler(Looper.getMainLooper())
}

private fun runOnMainThread(block: () -> Unit) {
    block()
}

/**
 * 发送到主线程post方式
 */
fun postToMainThread(block: () -> Unit) {
    mainHandler.post {
        runOnMainThread(block)
    }
}

private fun runOnDownloadThread(block: () -> Unit) {
    block()
}

fun executeDownload(block: () -> Unit) {
    downloadExecutors.execute {
        runOnDownloadThread(block)
    }
}

private fun runOnCachedThread(block: () -> Unit) {
    block()
}

/**
 * 新建工作线程
 */
fun executeCached(block: () -> Unit) {
    cachedExecutors.execute {
        runOnCachedThread(block)
    }
}
