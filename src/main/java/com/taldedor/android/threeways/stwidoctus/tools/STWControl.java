/*
 * Contract for a control that reports whether it holds data and that gets or sets its typeface.
 */
package com.taldedor.android.threeways.stwidoctus.tools;

import android.graphics.Typeface;

public interface STWControl {

    boolean hasDato();
    public Typeface getTypeface();
    public void setTypeface (Typeface tf);
    public void setTypeface (Typeface tf, int style);
}
