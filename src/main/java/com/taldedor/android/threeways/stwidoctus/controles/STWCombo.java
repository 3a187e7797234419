package com.taldedor.android.threeways.stwidoctus.controles;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWStringArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Combo de selección. Sus opciones vienen de android:entries; la primera es el hint, la opción
 * por defecto que no cuenta como dato, de modo que {@link #getPosicionSeleccionada()} devuelve -1
 * para ella y 0..n-1 para las demás.
 */
public class STWCombo extends Spinner implements STWControl {

    private STWStringArrayAdapter adaptador;

    public STWCombo(Context context) {
        super(context);
    }

    public STWCombo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public STWCombo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SpinnerAdapter entradas = getAdapter();
        if (entradas == null || entradas.getCount() == 0) return;
        List<String> opciones = new ArrayList<>();
        for (int i = 1; i < entradas.getCount(); i++) opciones.add(String.valueOf(entradas.getItem(i)));
        adaptador = new STWStringArrayAdapter(getContext(), android.R.layout.simple_spinner_item, opciones);
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adaptador.setHint(String.valueOf(entradas.getItem(0)));
        setAdapter(adaptador);
    }

    /** @return posición de la opción elegida sin contar el hint: -1 si está el hint */
    public int getPosicionSeleccionada() {
        return getSelectedItemPosition() - 1;
    }

    @Override
    public boolean hasDato() {
        return getPosicionSeleccionada() >= 0;
    }

    @Override
    public Typeface getTypeface() {
        return adaptador != null ? adaptador.getTypeface() : null;
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (adaptador != null) adaptador.setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (adaptador != null) adaptador.setTypeface(tf, style);
    }
}
