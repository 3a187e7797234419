package com.taldedor.android.threeways.stwidoctus.controles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.taldedor.android.threeways.stwidoctus.tools.STWControl;

/**
 * Interruptor entre tiempo de protrombina (apagado) e INR (encendido) de Child-Pugh; sus rótulos
 * (android:textOff / android:textOn) vienen del layout.
 */
public class STWSwitchINRCustom extends Switch implements STWControl {

    public STWSwitchINRCustom(Context context) {
        super(context);
    }

    public STWSwitchINRCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowText(true);
    }

    public STWSwitchINRCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowText(true);
    }

    @Override
    public boolean hasDato() {
        return true;
    }
}
