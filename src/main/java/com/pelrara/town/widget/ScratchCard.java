/*
 * Covers the view with a drawable, or a plain grey fill, that the user wipes away by touch. The
 * cover is painted into an offscreen bitmap sized to the view. Touch strokes build a path that is
 * drawn into the bitmap with a clearing paint, and onDraw copies the bitmap to the screen. When a
 * stroke ends, the share of cleared pixels is estimated and passed to the listener.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrara.town.R;
import com.pelrara.town.util.DensityUtils;

public class ScratchCard extends View {
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Paint erasePaint;
    private Path path;
    private Canvas canvas;

    private Drawable cover;
    private float strokeWidth;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public ScratchCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without a styled value, the stroke is 20 dp converted to pixels. With null attrs, the
        // cover is null and the stroke takes that default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ao);
        cover = a.getDrawable(R.styleable.ao_scratchCover);
        strokeWidth = a.getDimension(R.styleable.ao_scratchStrokeWidth,
                DensityUtils.dpToPx(context, 20));
        a.recycle();
    }

    /**
     * The cover is painted only in onSizeChanged, so a new drawable shows after the next size
     * change or after a re-attach that rebuilds the bitmap.
     */
    public void setCover(Drawable drawable) {
        cover = drawable;
    }

    public interface OnScratchListener {
        /**
         * percent is a fraction, where 1 means every sampled pixel is clear, not a value out of
         * 100.
         */
        void onScratched(ScratchCard scratchCard, float percent);
    }

    public void setScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change replaces the bitmap with a freshly covered one, so any scratching done
        // so far is lost.
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        if (cover != null) {
            cover.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            cover.draw(canvas);
        } else {
            canvas.drawColor(0xFFC0C0C0);
        }

        if (path == null) {
            path = new Path();
        }
        if (erasePaint == null) {
            erasePaint = new Paint();
            erasePaint.setAntiAlias(true); //抗锯齿
            erasePaint.setDither(true); //防抖动
            erasePaint.setStyle(Paint.Style.STROKE); //描边
            erasePaint.setFilterBitmap(true); //双线性过滤
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeWidth(strokeWidth);
            // CLEAR sets each pixel under the stroke to fully transparent zero, which is the value
            // the ACTION_UP count looks for.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
        }
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // A new stroke restarts the path from the touch point. lastX and lastY are set to this
            // point below, so the first move is measured from here.
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);

                // Moves under 4 px on both axes add nothing to the path and leave lastX and lastY
                // where they are, so a slow drag adds up until it draws. Each segment curves to
                // the midpoint with the last point as control, which smooths the stroke.
                if (dx >= 4 || dy >= 4) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (listener != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    int total = width * height;
                    int count = 0;
                    // sample every third pixel in both directions, hence the factor 9 below
                    for (int i = 0; i < width; i+=3) {
                        for (int j = 0; j < height; j+=3) {
                            int pixel = bitmap.getPixel(i, j);
                            if (pixel == 0) {
                                count++;
                            }
                        }
                    }
                    // Each sample stands for a 3 by 3 block. A 300 by 300 bitmap gives 10000
                    // samples against a total of 90000, so a fully cleared card gives 10000 /
                    // 90000 * 9 = 1.
                    listener.onScratched(this, count / (float) total * 9);
                }
                break;
        }

        // The whole path since the last down event is drawn again on each event. Clearing pixels
        // that are already clear changes nothing, so only the new part has an effect.
        canvas.drawPath(path, erasePaint);

        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        super.onDraw(canvas);
    }

    /**
     * The bitmap released on detach is built again, with a fresh cover, when the view comes back
     * at the size it had.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bitmap == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null) {
            bitmap.recycle(); //回收Bitmap所占的内存
            bitmap = null;
        }
    }
}
