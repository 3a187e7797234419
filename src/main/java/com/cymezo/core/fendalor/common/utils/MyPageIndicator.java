/*
 * Draws totalNoOfDots dots centred across the width at a fixed 16dp height, the dot at activeDot
 * dark grey and the rest light grey. Each setter stores its value and invalidates, so the row
 * redraws with the new state.
 */
package com.cymezo.core.fendalor.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a pager, the active one filled: setTotalNoOfDots, setActiveDot and
 * setDotSpacing (dp).
 */
public class MyPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalNoOfDots;
    private int activeDot;
    private int dotSpacing;

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalNoOfDots(int totalNoOfDots) {
        this.totalNoOfDots = totalNoOfDots;
        invalidate();
    }

    public void setActiveDot(int activeDot) {
        this.activeDot = activeDot;
        invalidate();
    }

    public void setDotSpacing(int dotSpacing) {
        this.dotSpacing = dotSpacing;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 16dp, whatever the parent allows; only the width follows the
        // measure spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (getResources().getDisplayMetrics().density * 16));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        // Centre-to-centre distance: a 3dp-radius dot's diameter plus the spacing in dp.
        float step = 2 * radius + dotSpacing * density;
        // With density 2, spacing 4dp, three dots and width 200, radius is 6, step is 20 and x is
        // (200 - 40) / 2 = 80, giving centres at 80, 100 and 120.
        float x = (getWidth() - step * (totalNoOfDots - 1)) / 2f;
        for (int i = 0; i < totalNoOfDots; i++) {
            // An activeDot outside 0..totalNoOfDots-1 leaves every dot light grey; zero dots draws
            // nothing.
            paint.setColor(i == activeDot ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
