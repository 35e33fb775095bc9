/*
 * The owner sets the drawing area with setBounds and calls draw from its own drawing pass. start
 * and stop flip the running flag and post an invalidate. draw keeps requesting redraws while the
 * animation runs or fades out, and clears the fade state once the fade is complete. Each 2000 ms
 * pulse period is split into quarters, and each quarter picks a background colour and a set of
 * growing circles. When idle, only the centre circle sized by setProgress is drawn.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Draws colour-cycling pulse circles over a view's bounds while running. After stop it fades them
 * out over FADE_OUT_DURATION_MS.
 */
final class RippleOverlay {

    private static final int FADE_OUT_DURATION_MS = 1000;
    /**
     * The defaults are ARGB black at falling alpha, replaceable through setColors.
     */
    private static final int COLOR_START = 0xB3000000;
    private static final int COLOR_QUARTER_ONE = 0x80000000;
    private static final int COLOR_QUARTER_TWO = 0x4D000000;
    private static final int COLOR_QUARTER_THREE = 0x1A000000;
    private static final int PULSE_PERIOD_MS = 2000;
    private static final Interpolator interpolator = Interpolators.create();

    private final Paint paint = new Paint();
    private final RectF layerBounds = new RectF();
    private Rect bounds = new Rect();
    private View view;
    private boolean running;
    private long animationStartTime;
    /**
     * A non-zero value means a fade is in progress. draw sets it back to 0 once
     * FADE_OUT_DURATION_MS have passed, and that is what makes isActive false.
     */
    private long fadeOutStartTime;
    private float progress;
    private int colorStart;
    private int colorTwo;
    private int colorThree;
    private int colorFour;

    public RippleOverlay(View view) {
        this.view = view;
        this.colorStart = COLOR_START;
        this.colorTwo = COLOR_QUARTER_ONE;
        this.colorThree = COLOR_QUARTER_TWO;
        this.colorFour = COLOR_QUARTER_THREE;
    }

    void setColors(int colorStart, int colorTwo, int colorThree, int colorFour) {
        this.colorStart = colorStart;
        this.colorTwo = colorTwo;
        this.colorThree = colorThree;
        this.colorFour = colorFour;
    }

    /**
     * This sets the centre circle's fraction of cx and asks for a redraw. The circle shows when
     * idle with progress in (0, 1], or during a fade when progress is above 0.
     */
    void setProgress(float progress) {
        this.progress = progress;
        this.animationStartTime = 0;
        ViewUtil.invalidate(view);
    }

    /**
     * Calls made while already running are ignored, so repeated starts do not reset the pulse
     * clock.
     */
    void start() {
        if (!running) {
            progress = 0.0f;
            animationStartTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            view.postInvalidate();
        }
    }

    /**
     * The fade timer starts from this moment, and isActive stays true until draw sees the fade
     * finish.
     */
    void stop() {
        if (running) {
            progress = 0.0f;
            fadeOutStartTime = AnimationUtils.currentAnimationTimeMillis();
            running = false;
            view.postInvalidate();
        }
    }

    boolean isActive() {
        return running || (fadeOutStartTime > 0);
    }

    void draw(Canvas canvas) {
        final int width = bounds.width();
        final int height = bounds.height();
        final int cx = width / 2;
        final int cy = height / 2;
        boolean restoreToLayerNeeded = false;
        int count = canvas.save();
        canvas.clipRect(bounds);

        if (running || (fadeOutStartTime > 0)) {

            long now = AnimationUtils.currentAnimationTimeMillis();
            // These give the time within the current 2000 ms period and the number of whole
            // periods elapsed, and perFour rescales the first to 0..100. For example, 2500 ms
            // elapsed gives mod 500, rate 1 and perFour 25.
            long modFadeFour = (now - animationStartTime) % PULSE_PERIOD_MS;
            long rateFour = (now - animationStartTime) / PULSE_PERIOD_MS;
            float perFour = modFadeFour / (PULSE_PERIOD_MS / 100f);

            if (!running) {
                // The fade ends here and nothing is drawn. Because no invalidate is requested,
                // redrawing stops.
                if (now - fadeOutStartTime >= FADE_OUT_DURATION_MS) {
                    fadeOutStartTime = 0;
                    return;
                }
                long modFadeOne = (now - fadeOutStartTime) % FADE_OUT_DURATION_MS;
                float perOne = modFadeOne / (FADE_OUT_DURATION_MS / 100f);

                // The layer's half-width follows the interpolated fade fraction; at 500 ms into
                // the fade perOne is 50, so the layer spans cx ± (width/2)·interp(0.5). Drawing
                // after saveLayerAlpha goes into an offscreen layer over layerBounds, composited
                // with alpha 0 when restored.
                final float outter = (width / 2) * interpolator.getInterpolation(perOne / 100f);
                layerBounds.set(cx - outter, 0, cx + outter, height);
                canvas.saveLayerAlpha(layerBounds, 0, 0);
                restoreToLayerNeeded = true;
            }

            // Single color on first repeat.
            if (rateFour == 0) {
                canvas.drawColor(colorStart);
            } else {
                // Each quarter of the period picks a background colour, so perFour 60 draws
                // colorTwo.
                if ((perFour >= 0) && (perFour < 25)) {
                    canvas.drawColor(colorFour);
                } else if ((perFour >= 25) && (perFour < 50)) {
                    canvas.drawColor(colorStart);
                } else if ((perFour >= 50) && (perFour < 75)) {
                    canvas.drawColor(colorTwo);
                } else {
                    canvas.drawColor(colorThree);
                }
            }


            // Each circle grows across a window of its own, with a scale input of 0.02 per perFour
            // step. At perFour 30, the colorTwo circle gets 0.6 and the colorThree circle gets
            // 0.1. The first window starts at 0.5 and continues the 0..0.5 growth of the last
            // window from the previous period.
            if ((perFour >= 0) && (perFour <= 25)) {
                final float per = (25 + perFour) * (2f / 100);
                drawPulseCircle(canvas, cx, cy, colorStart, per);
            }
            if ((perFour >= 0) && (perFour <= 50)) {
                final float per = (perFour) * (2f / 100);
                drawPulseCircle(canvas, cx, cy, colorTwo, per);
            }
            if ((perFour >= 25) && (perFour <= 75)) {
                final float per = (perFour - 25) * (2f / 100);
                drawPulseCircle(canvas, cx, cy, colorThree, per);
            }
            if ((perFour >= 50) && (perFour <= 100)) {
                final float per = (perFour - 50) * (2f / 100);
                drawPulseCircle(canvas, cx, cy, colorFour, per);
            }
            if ((perFour >= 75) && (perFour <= 100)) {
                final float per = (perFour - 75) * (2f / 100);
                drawPulseCircle(canvas, cx, cy, colorStart, per);
            }
            // During a fade with progress above 0, restoring to count drops the alpha layer. The
            // clip is then set again and the centre circle drawn straight onto the canvas.
            if ((progress > 0) && restoreToLayerNeeded) {
                canvas.restoreToCount(count);
                count = canvas.save();
                canvas.clipRect(bounds);
                drawCenterCircle(canvas, cx, cy);
            }

            // This asks for another frame, and it keeps doing so while running or fading.
            ViewUtil.invalidate(view);
        } else if ((progress > 0) && (progress <= 1.0f)) {
            drawCenterCircle(canvas, cx, cy);
        }

        canvas.restoreToCount(count);
    }

    /**
     * The radius is dx times progress, so with cx 100 and progress 0.5 the circle has radius 50,
     * drawn in colorStart.
     */
    private void drawCenterCircle(Canvas canvas, int dx, int dy) {
        paint.setColor(colorStart);
        canvas.drawCircle(dx, dy, dx * progress, paint);
    }

    /**
     * The circle has base radius dx and is drawn at the origin after translating to the centre,
     * then scaled by the interpolated value. The progress parameter shadows the field.
     */
    private void drawPulseCircle(Canvas canvas, float dx, float dy, int color, float progress) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(dx, dy);
        final float value = interpolator.getInterpolation(progress);
        canvas.scale(value, value);
        canvas.drawCircle(0, 0, dx, paint);
        canvas.restore();
    }

    /**
     * The values are copied into the existing Rect, which draw uses for both size and clip. Until
     * this is called the bounds are empty, so cx and cy are 0 and nothing drawn shows.
     */
    void setBounds(int left, int top, int right, int bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }
}
