package com.calderen.quanyingfamily.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calderen.quanyingfamily.R;

/**
 * Slider puzzle check. The picture with a notch cut out (coverCut) is drawn as wide as the view
 * allows, with the puzzle piece (block) at its left edge and blockTop down; dragging the thumb of
 * the track below moves the piece to the right. On release the listener gets the piece's left edge as a fraction of the
 * picture width (0 at the start), which the caller compares with where the notch is. ok() shows
 * the whole picture (cover) and locks the slider, fail() shows the failure and sends the piece
 * back, reset() starts over.
 */
public class DragImageView extends View {

    /**
     * Receives the piece position when the thumb is let go.
     */
    public interface DragListenner {
        void onDrag(float fraction);
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_OK = 1;
    private static final int STATE_FAIL = 2;

    private static final int COLOR_TRACK = Color.parseColor("#E5E5E5");
    private static final int COLOR_OK = Color.parseColor("#2E9E44");
    private static final int COLOR_FAIL = Color.parseColor("#E53935");
    private static final int COLOR_HINT = Color.parseColor("#666666");

    private Bitmap cover;
    private Bitmap block;
    private Bitmap coverCut;
    /** Top of the piece as a fraction of the picture height. */
    private float blockTop;
    private DragListenner dragListenner;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    /** Where the picture is drawn. */
    private final RectF imageRect = new RectF();
    private final float density;
    private final int themeColor;

    private int state = STATE_NORMAL;
    /** Thumb offset from the track start, in px. */
    private float thumbOffset;
    private boolean dragging;
    private float grabX;
    private ValueAnimator backAnimator;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        themeColor = ContextCompat.getColor(context, R.color.theme);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the whole picture, the piece, the picture with the notch, and the piece's top as a
     * fraction of the picture height.
     */
    public void setUp(Bitmap cover, Bitmap block, Bitmap coverCut, float blockTop) {
        this.cover = cover;
        this.block = block;
        this.coverCut = coverCut;
        this.blockTop = blockTop;
        requestLayout();
        reset();
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }

    /**
     * Shows the solved picture and locks the slider until reset().
     */
    public void ok() {
        cancelBack();
        state = STATE_OK;
        dragging = false;
        invalidate();
    }

    /**
     * Shows the failure, then slides the piece back to the start for another try.
     */
    public void fail() {
        cancelBack();
        state = STATE_FAIL;
        dragging = false;
        backAnimator = ValueAnimator.ofFloat(thumbOffset, 0f);
        backAnimator.setStartDelay(300);
        backAnimator.setDuration(300);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbOffset = (float) animation.getAnimatedValue();
                if (thumbOffset == 0f) {
                    state = STATE_NORMAL;
                }
                invalidate();
            }
        });
        backAnimator.start();
    }

    /**
     * Puts the piece back at the start in the untried state.
     */
    public void reset() {
        cancelBack();
        state = STATE_NORMAL;
        dragging = false;
        thumbOffset = 0;
        invalidate();
    }

    private void cancelBack() {
        if (backAnimator != null) {
            backAnimator.cancel();
            backAnimator = null;
        }
    }

    private float trackHeight() {
        return 40 * density;
    }

    private float gap() {
        return 10 * density;
    }

    private float contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private Bitmap picture() {
        Bitmap picture = coverCut != null ? coverCut : cover;
        return picture == null || picture.getWidth() == 0 || picture.getHeight() == 0 ? null : picture;
    }

    /**
     * Places the picture: full content width, or smaller (centred) when the view's height leaves
     * less room above the track; the proportions are kept.
     */
    private void computeImageRect() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        Bitmap picture = picture();
        if (picture == null) {
            imageRect.set(left, top, left, top);
            return;
        }
        float aspect = (float) picture.getWidth() / picture.getHeight();
        float width = contentWidth();
        float height = width / aspect;
        float room = getHeight() - getPaddingTop() - getPaddingBottom() - gap() - trackHeight();
        if (height > room && room > 0) {
            height = room;
            width = height * aspect;
        }
        left += (contentWidth() - width) / 2;
        imageRect.set(left, top, left + width, top + height);
    }

    /** Scale from picture pixels to view pixels. */
    private float scale() {
        Bitmap picture = picture();
        return picture == null ? 1 : imageRect.width() / picture.getWidth();
    }

    private float blockWidth() {
        return block == null ? 0 : block.getWidth() * scale();
    }

    private float trackTop() {
        return imageRect.height() > 0 ? imageRect.bottom + gap() : getPaddingTop();
    }

    private float thumbWidth() {
        return trackHeight() * 1.5f;
    }

    private float maxThumbOffset() {
        return Math.max(0, contentWidth() - thumbWidth());
    }

    /** Left edge of the piece in view pixels from the picture's left edge. */
    private float blockLeft() {
        float max = maxThumbOffset();
        float travel = imageRect.width() - blockWidth();
        return max == 0 ? 0 : thumbOffset / max * travel;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float image = 0;
        Bitmap picture = picture();
        if (picture != null) {
            image = (width - getPaddingLeft() - getPaddingRight()) * picture.getHeight() / (float) picture.getWidth();
        }
        int desired = (int) (getPaddingTop() + image + (image > 0 ? gap() : 0) + trackHeight() + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeImageRect();
        float left = getPaddingLeft();
        float width = contentWidth();

        Bitmap picture = state == STATE_OK ? cover : coverCut;
        if (picture != null) {
            src.set(0, 0, picture.getWidth(), picture.getHeight());
            canvas.drawBitmap(picture, src, imageRect, paint);
        }
        if (block != null && state != STATE_OK) {
            float s = scale();
            float x = imageRect.left + blockLeft();
            float y = imageRect.top + blockTop * imageRect.height();
            src.set(0, 0, block.getWidth(), block.getHeight());
            dst.set(x, y, x + block.getWidth() * s, y + block.getHeight() * s);
            canvas.drawBitmap(block, src, dst, paint);
        }

        float trackTop = trackTop();
        float trackHeight = trackHeight();
        float radius = trackHeight / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_TRACK);
        dst.set(left, trackTop, left + width, trackTop + trackHeight);
        canvas.drawRoundRect(dst, radius, radius, paint);

        textPaint.setTextSize(14 * density);
        float textY = trackTop + trackHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        if (state == STATE_NORMAL && thumbOffset == 0) {
            textPaint.setColor(COLOR_HINT);
            canvas.drawText("向右拖动滑块完成拼图", left + (width + thumbWidth()) / 2, textY, textPaint);
        }

        int thumbColor = state == STATE_OK ? COLOR_OK : state == STATE_FAIL ? COLOR_FAIL : themeColor;
        paint.setColor(thumbColor);
        float thumbLeft = left + thumbOffset;
        dst.set(thumbLeft, trackTop, thumbLeft + thumbWidth(), trackTop + trackHeight);
        canvas.drawRoundRect(dst, radius, radius, paint);
        textPaint.setColor(Color.WHITE);
        String mark = state == STATE_OK ? "✓" : state == STATE_FAIL ? "✕" : "→";
        canvas.drawText(mark, thumbLeft + thumbWidth() / 2, textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_OK || block == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                computeImageRect();
                float x = event.getX() - getPaddingLeft();
                if (event.getY() < trackTop() || x < thumbOffset || x > thumbOffset + thumbWidth()) {
                    return false;
                }
                cancelBack();
                state = STATE_NORMAL;
                dragging = true;
                grabX = x - thumbOffset;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float offset = event.getX() - getPaddingLeft() - grabX;
                    thumbOffset = Math.max(0, Math.min(maxThumbOffset(), offset));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    thumbOffset = 0;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    if (dragListenner != null && imageRect.width() > 0) {
                        dragListenner.onDrag(blockLeft() / imageRect.width());
                    }
                }
                return true;
            default:
                return dragging;
        }
    }
}
