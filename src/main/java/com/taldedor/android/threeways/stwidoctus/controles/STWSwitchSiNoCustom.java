/*
 * A Switch whose on and off labels are the yes and no strings from resources, shown on the thumb
 * whichever constructor creates it.
 */
package com.taldedor.android.threeways.stwidoctus.controles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;

/**
 * Interruptor Sí / No de las calculadoras; siempre tiene dato (apagado es "No").
 */
public class STWSwitchSiNoCustom extends Switch implements STWControl {

    public STWSwitchSiNoCustom(Context context) {
        super(context);
        init();
    }

    public STWSwitchSiNoCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public STWSwitchSiNoCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the labels are set even when the switch is created in code.
     */
    private void init() {
        setTextOn(getContext().getString(R.string.stw_warning_msg_si));
        setTextOff(getContext().getString(R.string.stw_warning_msg_no));
        setShowText(true);
    }

    @Override
    public boolean hasDato() {
        // Off is a valid answer, so the control is never reported as lacking data.
        return true;
    }
}
