package com.cymezo.android.apps.id2.ui.reto;

import android.content.Context;
import android.view.View;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.reto.adapter.SemiCircleDrawable;

public class RetoUtils {

    /**
     * Draw and set background of a view as a semicircle facing up.
     *
     * @param viewToBeDrawn View to set a semicircle background.
     * @param context       Context.
     */
    public static void drawSemicircle(View viewToBeDrawn, Context context) {

        // Always the fixed blue facing up. It replaces any background the view already has.
        SemiCircleDrawable drawable = new SemiCircleDrawable(
            context.getResources().getColor(R.color.fendalor_blue), SemiCircleDrawable.Direction.TOP);

        viewToBeDrawn.setBackground(drawable);
    }
}
