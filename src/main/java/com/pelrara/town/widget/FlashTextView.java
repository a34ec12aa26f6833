/*
 * Sweeps a white band over the text by giving the text paint a gradient shader and moving that
 * shader on each redraw. onSizeChanged builds a gradient one view wide that sits just left of the
 * view, and onDraw shifts it right and schedules the next frame.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The locker's unlock hint: a TextView with a light band sweeping across its text.
 */
public class FlashTextView extends TextView {

    private LinearGradient shine;
    private final Matrix shineMatrix = new Matrix();
    private int viewWidth;
    private int offset;

    public FlashTextView(Context context) {
        super(context);
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        if (w > 0) {
            int base = getCurrentTextColor();
            // Runs from x -w to 0, with the text colour at both ends and white in the middle.
            // CLAMP keeps the plain colour outside the band.
            shine = new LinearGradient(-w, 0, 0, 0, new int[]{base, 0xffffffff, base},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
            getPaint().setShader(shine);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shine == null) {
            return;
        }
        // Moves the band a step each frame, from off the left edge to past the right one.
        offset += viewWidth / 20 + 1;
        // Past twice the width the band has cleared the right edge. A 200-pixel view steps 11 per
        // frame and wraps after 37 frames.
        if (offset > 2 * viewWidth) {
            offset = 0;
        }
        shineMatrix.setTranslate(offset, 0);
        shine.setLocalMatrix(shineMatrix);
        if (isShown()) {
            postInvalidateDelayed(100);
        }
    }
}
