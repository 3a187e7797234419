/*
 * Single-method interface whose onBackPressed returns a boolean.
 */
package com.cymezo.core.fendalor.tools;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
