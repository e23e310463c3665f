package com.calderen.quanyingfamily.utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Spinning loading ring: an arc of the given colour and stroke width (px) that turns round the
 * centre of the drawable's bounds and grows and shrinks while it turns.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final long TURN_DURATION = 1000;
    private static final float MIN_SWEEP = 30;
    private static final float MAX_SWEEP = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float borderWidth;
    private final ValueAnimator animator;
    /** 0..1 through one turn. */
    private float progress;

    public CircularProgressDrawable(int color, float borderWidth) {
        this.borderWidth = borderWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TURN_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float size = Math.min(bounds.width(), bounds.height());
        float left = bounds.exactCenterX() - size / 2;
        float top = bounds.exactCenterY() - size / 2;
        float inset = borderWidth / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        // The sweep grows in the first half of a turn and shrinks in the second.
        float phase = progress < 0.5f ? progress * 2 : (1 - progress) * 2;
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * phase;
        float start = 360 * progress * 2 - 90;
        canvas.drawArc(arcBounds, start, sweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Pauses the turning while the drawable is hidden (its view left the window) and carries on
     * when it shows again, so a reused loading dialog spins on every show.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (animator.isStarted()) {
            if (visible) {
                animator.resume();
            } else {
                animator.pause();
            }
        }
        return changed;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
