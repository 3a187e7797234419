/*
 * Item decoration that paints a drawable strip beneath each attached child of a RecyclerView
 * except the last.
 */
package com.cymezo.core.fendalor.views.listdividers

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable as a line under every row of a RecyclerView but the last.
 */
class LineDividerItemDecorator(context: Context, drawableRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * The !! throws at construction if the resource gives no drawable.
     */
    private val divider = ContextCompat.getDrawable(context, drawableRes)!!

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Loops only over attached children and stops before the last one; with 4 children,
        // dividers go under indices 0, 1 and 2.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The strip starts below the child's bottom margin, is as tall as the drawable's
            // intrinsic height, and spans the width inside the parent's padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
