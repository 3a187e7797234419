/*
 * A two-option RadioGroup built in code and laid out as a row. Its checked-change listener calls
 * calcularIfDatos on the fragment given to setFragmentCallback, and does nothing while no fragment
 * is set.
 */
package com.taldedor.android.threeways.stwidoctus.controles;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentBase;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;

/**
 * Selector de sexo: dos opciones, hombre (por defecto) y mujer. Cada cambio relanza el cálculo
 * del fragment indicado con {@link #setFragmentCallback(STWFragmentBase)}.
 */
public class STWHombreOMujer extends RadioGroup implements STWControl {

    private final RadioButton hombre, mujer;
    private STWFragmentBase fragmentCallback = null;

    public STWHombreOMujer(Context context) {
        // Delegates with null attributes, so both constructors build the same two buttons.
        this(context, null);
    }

    public STWHombreOMujer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hombre = new RadioButton(context);
        // Generated ids let check() and getCheckedRadioButtonId() tell the two buttons apart.
        hombre.setId(generateViewId());
        hombre.setText(R.string.stw_hombre);
        mujer = new RadioButton(context);
        mujer.setId(generateViewId());
        mujer.setText(R.string.stw_mujer);
        // Zero width with weight 1 each splits the row evenly between the two options.
        addView(hombre, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mujer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Checked before the listener is attached, so this first selection triggers no
        // calculation, and hasDato holds from the start.
        check(hombre.getId());
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (fragmentCallback != null) fragmentCallback.calcularIfDatos();
            }
        });
    }

    public void setFragmentCallback(STWFragmentBase fragmentBase) {
        fragmentCallback = fragmentBase;
    }

    public boolean isHombreSelected() {
        return hombre.isChecked();
    }

    @Override
    public boolean hasDato() {
        // -1 is RadioGroup's value for no selection, which can only arise if the check is cleared.
        return getCheckedRadioButtonId() != -1;
    }

    @Override
    public Typeface getTypeface() {
        // The setters give both buttons the same typeface, so the first one's stands for the
        // group.
        return hombre.getTypeface();
    }

    @Override
    public void setTypeface(Typeface tf) {
        hombre.setTypeface(tf);
        mujer.setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        hombre.setTypeface(tf, style);
        mujer.setTypeface(tf, style);
    }
}
