/*
 * Records the left, top and right system window insets this layout receives, then zeroes those
 * sides before passing the insets on to FrameLayout, so only the bottom inset still reaches the
 * children. The older fitSystemWindows(Rect) path and the onApplyWindowInsets path both write into
 * the same array, and getInsets hands that array out.
 */
package com.taldedor.android.threeways.stwidoctus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class CustomFrameLayout extends FrameLayout {

    /**
     * Slots 0, 1 and 2 hold the left, top and right insets in pixels and are overwritten on each
     * inset dispatch.
     */
    private int[] mInsets = new int[]{
            0,
            0,
            0,
            0
    };

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live array, not a copy, so callers see values from later dispatches.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        try {
            this.mInsets[0] = insets.left;
            this.mInsets[1] = insets.top;
            this.mInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        } catch (Exception ignored) {
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        try {
            this.mInsets[0] = insets.getSystemWindowInsetLeft();
            this.mInsets[1] = insets.getSystemWindowInsetTop();
            this.mInsets[2] = insets.getSystemWindowInsetRight();
            // Passes on a copy that keeps only the bottom inset; for example, insets of 0, 63, 0,
            // 126 become 0, 0, 0, 126.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0,0,0,insets.getSystemWindowInsetBottom()));
        } catch (Exception ignored) {
        }
        return insets;
    }
}
