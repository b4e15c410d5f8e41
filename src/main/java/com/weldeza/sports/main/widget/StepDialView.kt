/*
 * Draws a step-count dial made of a 240° double arc that opens at the bottom, 21 tick marks, five
 * scale labels and the count as text, with a green progress arc and a marker oval at the point
 * reached. onSizeChanged derives the center, radii, arc rectangles and tick segments that every
 * draw step reads, so it must run before the first draw. draw paints the layers in a fixed order,
 * and each layer reads currentStepCount. addSteps and animateStepsTo change that count through one
 * ValueAnimator whose updates redraw the view.
 */
package com.weldeza.sports.main.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.util.AttributeSet
import android.view.View
import com.weldeza.sports.R
import com.weldeza.sports.cn.DensityUtil
import com.weldeza.sports.cn.FontLoader
import kotlin.math.min

class StepDialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var centerX = 0F
    private var centerY = 0F
    /**
     * ringRadius is the outer edge of the thin outer arc; innerRingRadius is the outer edge of the
     * thick inner band, which spans down to innerRingRadius - innerStrokeWidth.
     */
    private var ringRadius = 0F
    private var innerRingRadius = 0F

    private lateinit var outerRectF: RectF
    private lateinit var innerRectF: RectF
    private lateinit var ovalRectF: RectF

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ovalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textBounds = Rect()

    /**
     * Assigning this directly does not redraw the view; addSteps and animateStepsTo call
     * invalidate on each change.
     */
    var currentStepCount = 0

    private lateinit var linePositions: FloatArray
    private lateinit var shortLinePositions: FloatArray

    /**
     * Canvas angles start at three o'clock and grow clockwise, so the dial runs from 150° (lower
     * left) over the top to 390° = 30° (lower right).
     */
    private val startAngle = 150F
    private val sweepAngle = 240F
    private val stepsPerTick = 500
    private val maxSteps = 10000
    /**
     * Indices 0, 2, 6, 10 and 20 get thick ticks and the labels 0, 1000, 3000, 5000 and 10000.
     */
    private val majorTickIndices = intArrayOf(0, 2, 6, 10, 20)
    /**
     * The two end ticks get their own colors and wider label padding.
     */
    private val labelTickIndices = intArrayOf(0, 20)
    /**
     * There are 10000 / 500 = 20 intervals of 240 / 20 = 12° each, so tick indices run from 0 to
     * 20.
     */
    private var tickCount = maxSteps / stepsPerTick
    private var tickAngle = sweepAngle / tickCount

    // colors
    private var ringBackgroundColor = ContextCompat.getColor(context, R.color.step_ring_background)
    private var primaryGreenColor = ContextCompat.getColor(context, R.color.primary_green)
    private var lineBackgroundColor = ContextCompat.getColor(context, R.color.step_line_background)
    private var lineForegroundColor = ContextCompat.getColor(context, R.color.step_line_foreground)
    private var blackTransparentColor = ContextCompat.getColor(context, R.color.black_20_transparent)
    private var greenTransparentColor = ContextCompat.getColor(context, R.color.primary_green20_transparent)

    // sizes
    private var outerStrokeWidth = DensityUtil.dpToPx(context, 2F)
    private var innerStrokeWidth = DensityUtil.dpToPx(context, 8F)
    private var ringGap = DensityUtil.dpToPx(context, 6F)
    private var tickLength = DensityUtil.dpToPx(context, 20F)
    private var thinLineWidth = DensityUtil.dpToPx(context, 1F)
    private var thickLineWidth = DensityUtil.dpToPx(context, 2F)
    private var ovalRadius = DensityUtil.dpToPx(context, 9F)
    private var shadowRadius = DensityUtil.dpToPx(context, 5F)

    init {
        ringPaint.style = Paint.Style.STROKE
        tickPaint.style = Paint.Style.STROKE
        ovalPaint.color = ContextCompat.getColor(context, R.color.primary_green)
        // The marker oval is drawn filled (the default style), with a green shadow 5dp wide.
        ovalPaint.setShadowLayer(shadowRadius, 1F, 1F, ContextCompat.getColor(context, R.color.primary_green))
    }

    private fun drawOuterRing(canvas: Canvas) {
        ringPaint.color = ringBackgroundColor
        ringPaint.strokeWidth = outerStrokeWidth
        canvas.drawArc(outerRectF, startAngle, sweepAngle, false, ringPaint)
        ringPaint.strokeWidth = innerStrokeWidth
        canvas.drawArc(innerRectF, startAngle, sweepAngle, false, ringPaint)
    }

    private fun drawProgress(canvas: Canvas) {
        // The sweep is capped at the full 240°, so 2500 steps give 240 * 2500 / 10000 = 60°, and
        // 15000 steps give 240°.
        val progressSweep = if (currentStepCount > maxSteps) sweepAngle else sweepAngle * currentStepCount / maxSteps
        if (progressSweep > 0) {
            ringPaint.color = primaryGreenColor
            ringPaint.strokeWidth = outerStrokeWidth
            canvas.drawArc(outerRectF, startAngle, progressSweep, false, ringPaint)
            ringPaint.strokeWidth = innerStrokeWidth
            canvas.drawArc(innerRectF, startAngle, progressSweep, false, ringPaint)
        }
        canvas.save()
        // The oval sits at the top (270°). Rotating by 240° moves it to 150°, the arc start, and
        // adding progressSweep moves it to the arc's end.
        canvas.rotate(startAngle + 90 + progressSweep, centerX, centerY)
        canvas.drawOval(ovalRectF, ovalPaint)
        canvas.restore()
    }

    private fun drawStepText(canvas: Canvas) {
        val stepTitle = context.getString(R.string.today_step)
        textPaint.typeface = null
        textPaint.textSize = DensityUtil.dpToPx(context, 14F)
        textPaint.color = ContextCompat.getColor(context, R.color.primary_black_100_transparent)
        textPaint.getTextBounds(stepTitle, 0, stepTitle.length, textBounds)
        // Each line is centered horizontally from its measured width; the baselines are fixed at
        // 72dp and 120dp from the top.
        val titleTextX = centerX - (textBounds.right - textBounds.left) / 2F
        canvas.drawText(stepTitle, titleTextX, DensityUtil.dpToPx(context, 72F), textPaint)

        val stepCount = currentStepCount.toString()
        textPaint.textSize = DensityUtil.dpToPx(context, 36F)
        textPaint.typeface = FontLoader.loadTypeface(context, "font/din_bold.otf")
        textPaint.color = ContextCompat.getColor(context, R.color.primary_black_100_transparent)
        textPaint.getTextBounds(stepCount, 0, stepCount.length, textBounds)
        val stepCountX = centerX - (textBounds.right - textBounds.left) / 2F
        canvas.drawText(stepCount, stepCountX, DensityUtil.dpToPx(context, 120F), textPaint)
    }

    private fun drawTicks(canvas: Canvas) {
        // Each tick segment points left of center (180°), so a turn of 330° places tick 0 at 150°,
        // and 20 steps of 12° bring tick 20 to 30°.
        var tickDrawAngle = startAngle + 180
        // Integer division counts the completed 500-step intervals: 1250 steps give index 2, so
        // ticks 0 to 2 are highlighted. With any non-negative count, tick 0 is highlighted.
        var progressTickIndex = currentStepCount / stepsPerTick
        if (currentStepCount > maxSteps) progressTickIndex = maxSteps / stepsPerTick
        for (tickIndex in 0..tickCount) {
            canvas.save()
            canvas.rotate(tickDrawAngle, centerX, centerY)
            // Every tick first gets its full-length background line, whose width is set by whether
            // it is major.
            tickPaint.strokeWidth = if (tickIndex in majorTickIndices) thickLineWidth else thinLineWidth
            tickPaint.color = if (tickIndex in labelTickIndices) ringBackgroundColor else lineBackgroundColor
            canvas.drawLines(linePositions, tickPaint)
            if (tickIndex <= progressTickIndex) {
                // Highlighted end ticks are redrawn full length in green. Other ticks are
                // recolored only along the short segment that crosses the inner band.
                if (tickIndex in labelTickIndices) {
                    tickPaint.color = primaryGreenColor
                    canvas.drawLines(linePositions, tickPaint)
                } else {
                    tickPaint.color = lineForegroundColor
                    canvas.drawLines(shortLinePositions, tickPaint)
                }
            }
            tickDrawAngle += tickAngle
            canvas.restore()
        }
    }

    private fun drawScaleLabels(canvas: Canvas) {
        canvas.save()
        canvas.translate(centerX, centerY)
        textPaint.typeface = null
        textPaint.textSize = DensityUtil.dpToPx(context, 8F)
        // The 30 steps of 12° make a full turn. Loop index 5 is scale index 0, so at (90 + 12 *
        // index)° the label for index 0 lands at 150° and the one for index 20 at 30°, matching
        // the ticks.
        for (tickIndex in 0..29) {
            val realTickIndex = tickIndex - 5
            if (realTickIndex in majorTickIndices) {
                canvas.save()
                val label = (realTickIndex * stepsPerTick).toString()
                // A label turns green once the count reaches its value, for example 3000 at
                // exactly 3000 steps.
                textPaint.color = if (currentStepCount >= realTickIndex * stepsPerTick) greenTransparentColor else blackTransparentColor
                textPaint.getTextBounds(label, 0, label.length, textBounds)
                val extraPadding = DensityUtil.dpToPx(context, if (realTickIndex in labelTickIndices) 24F else 16F)
                // The label point lies straight down in the rotated frame, inside the inner band,
                // and is pulled further inward by the padding and the text height.
                canvas.translate(0F, innerRingRadius - extraPadding - textBounds.height())
                // This undoes the rotation built up so far, so the label text stays upright.
                canvas.rotate(tickIndex * -12F)
                // The offsets taken from the text bounds center the text on the label point, both
                // horizontally and vertically.
                canvas.drawText(label, -(textBounds.right + textBounds.left) / 2F, -(textBounds.bottom + textBounds.top) / 2F, textPaint)
                canvas.restore()
            }
            canvas.rotate(12F)
        }
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        // The layers are drawn in order, so ticks lie over the progress arc, and the labels and
        // text come last.
        super.draw(canvas)
        drawOuterRing(canvas)
        drawProgress(canvas)
        drawTicks(canvas)
        drawScaleLabels(canvas)
        drawStepText(canvas)
    }

    private var stepAnimator: ValueAnimator? = null

    /**
     * Ending a running animation sets the count to that animation's target. For example, if the
     * count is at 1200 while animating from 1000 to 1500, addSteps(300) first jumps to 1500 and
     * then animates to 1800.
     */
    fun addSteps(stepsToAdd: Int) {
        // A running animation is finished first, so its whole increment is kept.
        stepAnimator?.end()
        animateStepsTo(currentStepCount + stepsToAdd)
    }

    fun animateStepsTo(targetStepCount: Int) {
        // Only one animation sets the count: a running one stops where it is.
        stepAnimator?.cancel()
        // At or past the goal the arc is already full, so the value is set without animation.
        if (currentStepCount >= maxSteps) {
            currentStepCount = targetStepCount
            invalidate()
        } else {
            // The animation starts from the current count, so after a cancel it resumes from where
            // the previous one stopped.
            val animator = ValueAnimator.ofInt(currentStepCount, targetStepCount)
            stepAnimator = animator
            animator.addUpdateListener {
                currentStepCount = it.animatedValue as Int
                invalidate()
            }
            animator.duration = 400
            animator.interpolator = FastOutSlowInInterpolator()
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2F
        centerY = h / 2F
        // Half the shadow radius is taken off so the marker oval, which extends that far past the
        // outer stroke line, stays inside the view.
        ringRadius = min(w, h) / 2F - shadowRadius / 2F
        innerRingRadius = ringRadius - ringGap - innerStrokeWidth / 2F
        // Each rectangle is inset by half its stroke width, so the stroke lies fully inside its
        // radius.
        outerRectF = RectF(
            centerX - ringRadius + outerStrokeWidth / 2,
            centerY - ringRadius + outerStrokeWidth / 2,
            centerX + ringRadius - outerStrokeWidth / 2,
            centerY + ringRadius - outerStrokeWidth / 2
        )
        innerRectF = RectF(
            centerX - innerRingRadius + innerStrokeWidth / 2,
            centerY - innerRingRadius + innerStrokeWidth / 2,
            centerX + innerRingRadius - innerStrokeWidth / 2,
            centerY + innerRingRadius - innerStrokeWidth / 2
        )
        // The oval is ovalRadius wide and shadowRadius tall, centered on the outer arc's stroke
        // line at the top of the dial, so its long axis follows the ring.
        ovalRectF = RectF(
            centerX - ovalRadius / 2,
            centerY - ringRadius - shadowRadius / 2 + outerStrokeWidth / 2,
            centerX + ovalRadius / 2,
            centerY - ringRadius + shadowRadius / 2 + outerStrokeWidth / 2
        )
        // This segment is a full tick, starting at the inner band's outer edge and running
        // tickLength toward the center.
        linePositions = floatArrayOf(
            centerX - innerRingRadius,
            centerY,
            centerX - innerRingRadius + tickLength,
            centerY
        )
        // This segment is a short tick that covers only the inner band's width, used for the
        // progress highlight.
        shortLinePositions = floatArrayOf(
            centerX - innerRingRadius,
            centerY,
            centerX - innerRingRadius + innerStrokeWidth,
            centerY
        )
    }
}
