/*
 * Keeps one Matrix as the image's transform. fit() resets it to the centred fitted size whenever
 * the drawable or the view size changes; pinch gestures post-multiply a clamped scale about the
 * fingers' focus, and one-finger drags post-multiply a translation. After each scale or drag,
 * keepInside() shifts the result so no gap opens at an edge the image overfills, and the image
 * stays centred along an axis it underfills. zoom tracks the scale relative to the fitted size, so
 * it must be reset together with the matrix.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose image is fitted to the view and can be pinch-zoomed (between the fitted size
 * and maxZoom times it) and dragged while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    /**
     * Scale relative to the fitted image: 1 means fitted, and onScale keeps it between 1 and
     * maxZoom.
     */
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom stays in [1, maxZoom]; with zoom 2.5, maxZoom 3 and a
                // gesture factor of 1.5 the step becomes min(1.5, 1.2) = 1.2, giving zoom 3, and
                // with zoom 2 and factor 0.3 it becomes max(0.5, 0.3) = 0.5, giving zoom 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
                zoom *= factor;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    /**
     * Only limits later pinches; an image already zoomed past the new value stays as it is until
     * the next scale step clamps it.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the image at the largest size that fits the view. */
    private void fit() {
        Drawable d = getDrawable();
        // Before layout the width is 0, so nothing is fitted yet; onSizeChanged calls fit() again
        // once the view has a size.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the image covering the view where it is larger than it, and centred where smaller. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // When the scaled image is wider than the view, it is pulled back so no gap shows: at
        // width 1000 with the image spanning 50 to 1250, min(0, -50) + max(0, -250) gives dx =
        // -50, moving its left edge to 0; when it is narrower, it is centred.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continues from the finger that stays down (index 0 or 1, whichever is not
                // lifting), so the next drag step does not jump by the distance between the two
                // fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch moves the image only
                // through its focus point.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always claims the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
