/*
 * Draws a page indicator on a Canvas. onDraw first paints a circle for every page in
 * selectedColor, then draws the current page on top using the style picked by animationType. Each
 * style reads currentPosition and progress from indicatorOptions to blend between the current page
 * and the next one. x positions come from IndicatorUtils.getCoordinate, and the y position comes
 * from IndicatorUtils.getRadius(coordinate). drawCircle shifts every circle 3 px right and 3 px
 * down, and getIndicatorWidth adds 6 to cover that shift on both sides.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

/**
 * WormIndicator
 */
class WormIndicatorDrawer(indicatorOptions: IndicatorOptions) : BaseIndicatorDrawer(indicatorOptions) {

    private val rect: RectF = RectF()

    /**
     * worm 动画绘制
     */
    private fun drawWormIndicator(canvas: Canvas) {
        val currentPosition = indicatorOptions.currentPosition
        val coordinateX1a = IndicatorUtils.getCoordinate(indicatorOptions, coordinate, currentPosition)

        // Wraps from the last page back to 0; with pageSize 4 and position 3, next is 0. onDraw
        // only calls this when pageSize is at least 1, so the modulo never divides by zero.
        val next = (currentPosition + 1) % (indicatorOptions.pageSize)
        val coordinateX2a: Float = IndicatorUtils.getCoordinate(indicatorOptions, coordinate, next)

        val progress = indicatorOptions.progress
        // Moves the dot linearly from the current x to the next x. With x1 = 10, x2 = 30 and
        // progress 0.25, the dot is drawn at 15.
        val transformationProgress = coordinateX1a + (coordinateX2a - coordinateX1a) * progress
        drawCircle(
            canvas,
            transformationProgress, IndicatorUtils.getRadius(coordinate),
            indicatorOptions.indicatorHeight / 2
        )
    }

    /**
     * 默认绘制
     */
    private fun drawSlideIndicator(canvas: Canvas) {
        // Every dot gets the same radius, indicatorSize / 2, and the same selectedColor.
        // drawIndicator then paints the active state over these dots.
        val radius = indicatorOptions.indicatorSize
        paint.color = indicatorOptions.selectedColor
        val pageSize = indicatorOptions.pageSize
        for (position in 0 until pageSize) {
            val coordinateX: Float = IndicatorUtils.getCoordinate(indicatorOptions, coordinate, position)
            drawCircle(
                canvas,
                coordinateX, IndicatorUtils.getRadius(coordinate),
                radius / 2
            )
        }
    }

    /**
     * 绘制圆形指示器
     */
    private fun drawCircle(
        canvas: Canvas,
        coordinateX: Float,
        coordinateY: Float,
        radius: Float
    ) {
        canvas.drawCircle(coordinateX + 3, coordinateY + 3, radius, paint)
    }

    /**
     * scale 动画绘制
     */
    private fun drawScaleIndicator(canvas: Canvas) {
        val currentPosition = indicatorOptions.currentPosition
        val progress = indicatorOptions.progress

        // 当前位置坐标
        val coordinateX1a = IndicatorUtils.getCoordinate(indicatorOptions, coordinate, currentPosition)
        val coordinateY = IndicatorUtils.getRadius(coordinate)

        // The current dot shrinks from indicatorHeight / 2 to indicatorSize / 2 while its colour
        // blends from normalColor to selectedColor. With height 16, size 8 and progress 0.5, the
        // radius is 8 - 4 * 0.5 = 6. At progress 1 it is not drawn at all.
        if (progress < 1) {
            val color1 = argbEvaluator?.evaluate(
                progress, indicatorOptions.normalColor,
                indicatorOptions.selectedColor
            ) as Int
            paint.color = color1
            val transformationRadius =
                indicatorOptions.indicatorHeight / 2 - (indicatorOptions.indicatorHeight / 2f - indicatorOptions.indicatorSize / 2f) * progress
            drawCircle(
                canvas, coordinateX1a, coordinateY, transformationRadius
            )
        }


        // On the last page, the growing dot is drawn at coordinate / 2 instead of at the following
        // slot. Its radius scales between the base class's radius / 2 and coordinate / 2.
        if (currentPosition == indicatorOptions.pageSize - 1) { // 滑动到最后一个位置
            val color2 = argbEvaluator?.evaluate(
                progress, indicatorOptions.selectedColor,
                indicatorOptions.normalColor
            ) as Int
            paint.color = color2
            val transformationRadius2 = radius / 2f + (coordinate / 2f - radius / 2f) * progress
            drawCircle(
                canvas, coordinate / 2f, coordinateY, transformationRadius2
            )
        } else if (progress > 0) {
            val color2 = argbEvaluator?.evaluate(
                progress, indicatorOptions.selectedColor, indicatorOptions.normalColor
            ) as Int
            paint.color = color2

            // The next dot sits one indicatorSpacing + indicatorSize to the right and grows from
            // indicatorSize / 2 to indicatorHeight / 2, the reverse of the current dot.
            val transformationRadius2 =
                indicatorOptions.indicatorSize / 2f + (indicatorOptions.indicatorHeight / 2f - indicatorOptions.indicatorSize / 2f) * progress
            drawCircle(
                canvas,
                coordinateX1a + indicatorOptions.indicatorSpacing + indicatorOptions.indicatorSize,
                coordinateY, transformationRadius2
            )
        }
    }

    /**
     * 填充 动画绘制
     */
    private fun drawFillIndicator(canvas: Canvas) {
        val position = indicatorOptions.currentPosition
        val progress = indicatorOptions.progress

        val coordinateX1 = IndicatorUtils.getCoordinate(indicatorOptions, coordinate, position)
        // On the last page, the second circle is the one at page 0, so the fill wraps around to
        // the start.
        val coordinateX3 = if (position == indicatorOptions.pageSize - 1) { /*跳转回最开始*/
            IndicatorUtils.getCoordinate(indicatorOptions, coordinate, 0)
        } else {
            coordinateX1 + indicatorOptions.indicatorSpacing + indicatorOptions.indicatorSize
        }
        val coordinateY = IndicatorUtils.getRadius(coordinate)

        val startColor = indicatorOptions.normalColor
        val endColor = indicatorOptions.selectedColor

        /*第一个指示器*/
        val color1 = argbEvaluator?.evaluate(progress, startColor, endColor) as Int
        paint.color = color1
        val radius1 = indicatorOptions.indicatorSize / 2f
        drawCircle(
            canvas,
            coordinateX1,
            coordinateY,
            radius1
        )

        // Uses 1 - progress, so the two circles swap colours in opposite directions. At progress
        // 0.3, the first circle is 30% of the way toward selectedColor and the second is 70%.
        val color2: Int = argbEvaluator?.evaluate(1 - progress, startColor, endColor) as Int
        paint.color = color2
        val radius2 = indicatorOptions.indicatorHeight / 2f
        drawCircle(
            canvas,
            coordinateX3,
            coordinateY,
            radius2
        )

    }

    /**
     * RoundRect 动画绘制
     */
    private fun drawRoundRectIndicator(canvas: Canvas) {
        val size: Float = indicatorOptions.indicatorSize
        val progress = indicatorOptions.progress
        val currentPosition = indicatorOptions.currentPosition

        /*两个圆之间的距离*/
        val requiredSpace: Float = indicatorOptions.indicatorSpacing + indicatorOptions.indicatorSize

        /*取出当前位置的坐标*/
        val coordinate = IndicatorUtils.getCoordinate(indicatorOptions, coordinate, currentPosition)

        /*当滑动大于0.5时，说明已经慢慢过渡到第二个indicator*/
        /*当progress > 0.5时，第一个indicator的left坐标需要递增*/
        val left: Float = coordinate + MathUtils.clampAtLeast(2 * requiredSpace * (progress - 0.5f), 0f)
        val right: Float = coordinate + MathUtils.clampAtMost(
            2 * requiredSpace * progress, requiredSpace
        ) + indicatorOptions.indicatorSize / 2f + 3
        // This is RectF.set(left, top, right, bottom). The rectangle runs from y = 3 to size + 3,
        // which matches the 3 px offset used by drawCircle.
        rect[left - size / 2f + 3, 3f, right] = size + 3

        canvas.drawRoundRect(rect, size, size, paint)
    }

    /*绘制选中item*/
    private fun drawIndicator(canvas: Canvas) {
        // Sets normalColor as the base colour. The worm and round-rect styles draw with it
        // unchanged, while the scale and fill styles overwrite it per circle.
        paint.color = indicatorOptions.normalColor
        // Types 0 and 2 both use the worm style. Type 1 and any unlisted value draw only the dots
        // from drawSlideIndicator.
        when (indicatorOptions.animationType) {
            0, 2 -> drawWormIndicator(canvas)
            3 -> drawRoundRectIndicator(canvas)
            4 -> drawScaleIndicator(canvas)
            5 -> drawFillIndicator(canvas)
            else -> {

            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val pageSize = indicatorOptions.pageSize
        // A single page is drawn only when showIndicatorOnSingle is set, and zero pages draw
        // nothing.
        if (pageSize > 1 || pageSize == 1 && indicatorOptions.showIndicatorOnSingle) {
            drawSlideIndicator(canvas)
            drawIndicator(canvas)
        }
    }

    /**
     * 指示器宽度：坐标值再加 6
     */
    override fun getIndicatorWidth(): Int {
        return coordinate.toInt() + 6
    }
}
