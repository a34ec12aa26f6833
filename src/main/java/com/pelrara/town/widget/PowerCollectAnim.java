/*
 * Draws five small green and blue dots that drift toward an origin point. Each dot starts 100 to
 * 149 px from the origin in its own diagonal quadrant. On each draw it moves 4, 5 or 6 px per axis
 * toward the origin. Once it passes the origin on either axis, it gets a fresh random start.
 * Nothing is drawn while the origin is (0, 0), and each draw call advances the dots one step.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class PowerCollectAnim extends View {

    private float originX = 0.0f;
    private float originY = 0.0f;

    /**
     * Dot positions. A value of 0 means the coordinate is not yet placed, and draw gives it a
     * random start.
     */
    float x1 = 0.0f;float y1 = 0.0f;
    float x2 = 0.0f;float y2 = 0.0f;
    float x3 = 0.0f;float y3 = 0.0f;
    float x4 = 0.0f;float y4 = 0.0f;
    float x5 = 0.0f;float y5 = 0.0f;

    float spareX = 0.0f;
    float spareY = 0.0f;

    /**
     * Per-axis step sizes; one of them is picked at random for each axis on each frame.
     */
    double speedA = 5.0f;
    double speedB = 4.0f;
    double speedC = 6.0f;

    private Paint paint = new Paint();
    private Paint bluePaint;
    private Paint greenPaint;

    public PowerCollectAnim(Context context) {
        this(context, null);
    }

    public PowerCollectAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        bluePaint = new Paint();
        bluePaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
        bluePaint.setAntiAlias(true);

        greenPaint = new Paint();
        greenPaint.setColor(getResources().getColor(android.R.color.holo_green_dark));
        greenPaint.setAntiAlias(true);
    }

    public void reset() {
    }

    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
    }

    /**
     * nextInt(50) yields 0 to 49, so the offset lies between 100 and 149 px.
     */
    private int randomOffset() {
        int range = 50;
        int diff = new Random().nextInt(range);

        return 100 + diff;
    }

    private double randomStep() {
        int step = new Random().nextInt(3);
        if (step == 0) {
            return speedA;
        } else if (step == 1) {
            return speedB;
        } else if (step == 2) {
            return speedC;
        }

        return speedC;
    }

    @Override
    public void draw(Canvas canvas) {
        if (originX == 0.0f && originY == 0.0f) {
            super.draw(canvas);
            return;
        }

        if (x1 == 0) {
            x1 = originX + randomOffset();
        }

        if (y1 == 0) {
            y1 = originY + randomOffset();
        }

        if (x2 == 0) {
            x2 = originX - randomOffset();
        }

        if (y2 == 0) {
            y2 = originY - randomOffset();
        }

        if (x3 == 0) {
            x3 = originX + randomOffset();
        }

        if (y3 == 0) {
            y3 = originY + randomOffset();
        }

        if (x4 == 0) {
            x4 = originX + randomOffset();
        }

        if (y4 == 0) {
            y4 = originY - randomOffset();
        }

        if (x5 == 0) {
            x5 = originX - randomOffset();
        }

        if (y5 == 0) {
            y5 = originY + randomOffset();
        }

        // Dot 1 starts below and right of the origin and moves up and left. With the origin at
        // (500, 800) and x1 placed at 620, about 24 steps take x1 below 500. The next frame puts
        // x1 back between 600 and 649.
        if (x1 < originX || y1 < originY) {
            int spareX = randomOffset();
            int spareY = randomOffset();
            x1 = originX + spareX;
            y1 = originY + spareY;
        }
        x1 -= randomStep();
        y1 -= randomStep();

        if (x2 > originX || y2 > originY) {
            int spareX = randomOffset();
            int spareY = randomOffset();
            x2 = originX - spareX;
            y2 = originY - spareY;
        }
        x2 += randomStep();
        y2 += randomStep();


        if (y3 < originY || x3 < originX) {
            int spareX = randomOffset();
            int spareY = randomOffset();
            y3 = originY + spareY;
            x3 = originX + spareX;
        }
        y3 -= randomStep();
        x3 -= randomStep();

        // Dot 4 starts right of and above the origin and moves left and down. These checks use <=
        // and >=, so reaching the origin exactly also restarts it.
        if (x4 <= originX || y4 >= originY) {
            int spareX = randomOffset();
            int spareY = randomOffset();
            x4 = originX + spareX;
            y4 = originY - spareY;
        }
        x4 -= randomStep();
        y4 += randomStep();

        if (x5 >= originX || y5 <= originY) {
            int spareX = randomOffset();
            int spareY = randomOffset();
            x5 = originX - spareX;
            y5 = originY + spareY;
        }
        x5 += randomStep();
        y5 -= randomStep();

        // The dots go onto the canvas before super.draw, so anything the view paints itself,
        // including a background, lands over them.
        canvas.drawCircle(x1, y1, 6, greenPaint);
        canvas.drawCircle(x2, y2, 5, bluePaint);

        canvas.drawCircle(x4, y4, 5, greenPaint);
        canvas.drawCircle(x5, y5, 6, bluePaint);
        canvas.drawCircle(x3, y3, 7, greenPaint);

        super.draw(canvas);
    }
}
