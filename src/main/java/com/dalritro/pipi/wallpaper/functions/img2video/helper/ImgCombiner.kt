/*
 * Joins two image files side by side into one picture and returns it as a compressed file in the
 * app cache. combineBitmaps decodes both files on the IO dispatcher and brings them to the taller
 * image's height with scaleToHeight. It then draws both onto a white canvas from left to right,
 * writes a JPEG and passes it to Luban for compression.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import top.zibin.luban.Luban
import unnamed.StringCrypto

object ImgCombiner {

    /**
     * Keeps the aspect ratio, and toInt truncates the width. For example, with a target of 400, a
     * 100x200 bitmap gets ratio 2 and becomes 200x400.
     */
    private fun scaleToHeight(bitmap: Bitmap, targetHeight: Int): Bitmap {
        if (bitmap.height == targetHeight) return bitmap

        val ratio = targetHeight.toFloat() / bitmap.height
        val targetWidth = (bitmap.width * ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }

    private suspend fun loadBitmapFromFile(fileName: String): Bitmap {
        return withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(fileName)
        }
    }

    suspend fun combineBitmaps(context: Context, fileName1: String, fileName2: String): File {
        return withContext(Dispatchers.IO) {
            val bitmap0 = loadBitmapFromFile(fileName1)
            val bitmap1 = loadBitmapFromFile(fileName2)

            // 以两张图最大的高度作为参考
            val maxHeight = max(bitmap0.height, bitmap1.height)

            // 缩放到相同的高度
            val scaledBitmap1 = scaleToHeight(bitmap0, maxHeight)
            val scaledBitmap2 = scaleToHeight(bitmap1, maxHeight)

            // 创建一个足够大的位图以容纳两张图片
            val combinedWidth = scaledBitmap1.width + scaledBitmap2.width
            // The width is the sum of the scaled widths, for example 200 + 300 = 500, so the
            // second image starts at x = 200.
            val combinedBitmap = Bitmap.createBitmap(combinedWidth, maxHeight, Bitmap.Config.ARGB_8888)

            // 将两张图片绘制到新的位图上
            val canvas = Canvas(combinedBitmap)
            canvas.drawColor(Color.WHITE) // 背景色
            canvas.drawBitmap(scaledBitmap1, 0f, 0f, null)
            canvas.drawBitmap(scaledBitmap2, scaledBitmap1.width.toFloat(), 0f, null)

            // 将拼接后的图片保存到文件
            val outputFile = File(context.cacheDir, StringCrypto.decrypt("") + System.currentTimeMillis() + StringCrypto.decrypt("")).apply {
                // Quality 100 keeps this intermediate JPEG near-lossless, and Luban does the size
                // reduction.
                FileOutputStream(this).use { out ->
                    combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
            }

            // get() blocks the IO worker thread, and first() takes the output for the one loaded
            // file.
            val compressedFile = Luban.with(context)
                .load(outputFile)
                .setTargetDir(context.cacheDir.absolutePath)
                .get()
                .first()

            // 回收
            bitmap0.recycle()
            bitmap1.recycle()
            scaledBitmap1.recycle()
            scaledBitmap2.recycle()
            combinedBitmap.recycle()

            compressedFile
        }
    }
}
