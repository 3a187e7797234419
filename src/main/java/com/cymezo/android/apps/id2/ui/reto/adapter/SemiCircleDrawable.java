/*
 * Draws half of an oval through the full bounds: each direction picks an oval twice the size of
 * the bounds along one axis, placed so that only its half on the chosen side falls inside, and one
 * 180-degree arc is filled from the matching start angle. Alpha and colour filters go to the
 * single Paint.
 */
package com.cymezo.android.apps.id2.ui.reto.adapter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled half disc of one colour; direction is the side its round edge faces, its flat edge
 * lying on the opposite side of the bounds.
 */
public class SemiCircleDrawable extends Drawable {

    public enum Direction { LEFT, TOP, RIGHT, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Direction direction;

    public SemiCircleDrawable(int color, Direction direction) {
        paint.setColor(color);
        this.direction = direction;
    }

    @Override
    public void draw(Canvas canvas) {
        // For TOP with bounds of 100×50, the oval is 100×100 reaching 50 below the bounds, so only
        // its upper half is drawn inside them.
        RectF b = new RectF(getBounds());
        RectF oval;
        float start;
        switch (direction) {
            // Canvas angles run clockwise from the positive x axis, so starting at 180 and
            // sweeping 180 covers the upper half, 0 the lower, 90 the left and 270 the right.
            case TOP: oval = new RectF(b.left, b.top, b.right, b.bottom + b.height()); start = 180; break;
            case BOTTOM: oval = new RectF(b.left, b.top - b.height(), b.right, b.bottom); start = 0; break;
            case LEFT: oval = new RectF(b.left, b.top, b.right + b.width(), b.bottom); start = 90; break;
            default: oval = new RectF(b.left - b.width(), b.top, b.right, b.bottom); start = 270; break;
        }
        // useCenter true closes the arc through the centre, filling a half disc instead of drawing
        // a curved strip.
        canvas.drawArc(oval, start, 180, true, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the arc stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
