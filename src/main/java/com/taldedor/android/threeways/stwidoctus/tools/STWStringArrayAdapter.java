/*
 * Feeds strings to a list or spinner and can put a hint in front of them, shown at position 0 in a
 * placeholder color and marked not activated in the drop-down. setHint rebuilds the list from
 * originalObjects each time, so the hint is always the first entry and is never duplicated. A
 * typeface set through setTypeface is applied only to row views created after it is set.
 */
package com.taldedor.android.threeways.stwidoctus.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class STWStringArrayAdapter extends ArrayAdapter<String> {
	private static final boolean D = false;
	private static final String TAG = "STWStringArrayAdapter";
	private Typeface tipoFuente = null;
	private Integer estiloFuente = null;
	
	private String hint = null;
	private String[] originalObjects;
	
	public STWStringArrayAdapter(Context contexto, int recurso, String[] objetos) {
		// The array is copied into an ArrayList because the list from Arrays.asList is fixed-size
		// and would reject the clear and add calls made by setHint.
		super(contexto, recurso, new ArrayList<String>(Arrays.asList(objetos)));
		originalObjects = objetos;
	}
    
	public STWStringArrayAdapter(Context contexto, int recurso, List<String> objetos) {
		// The given list becomes the adapter's backing list, so setHint changes that same list;
		// originalObjects keeps a separate snapshot of the entries.
		super(contexto, recurso, objetos);
		originalObjects = new String[objetos.size()];
		int pos = 0;
		for (String cadena: objetos) {
			originalObjects[pos] = cadena;
			pos = pos + 1;
		}
	}
	
	@Override
	public View getView(int posicion, View vista_conversion, ViewGroup contenedor) {
		View vista = super.getView(posicion, vista_conversion, contenedor);
		// The color is set on every call because recycled rows keep the color of the row they last
		// showed.
		if ((posicion == 0) && !TextUtils.isEmpty(hint)) {
			((TextView) vista).setTextColor(getContext().getResources().getColor(R.color.placeholders));
		} else {
			((TextView) vista).setTextColor(getContext().getResources().getColor(R.color.texto));
		}
		
		// The typeface is applied only to newly created rows; recycled rows keep the typeface they
		// were given when created.
		if (vista_conversion == null) {
			if ((vista instanceof TextView) && (tipoFuente != null)) {
				// estiloFuente is null until the two-argument setter is used, and the one-argument
				// setter does not clear it.
				if ((estiloFuente == null) || (tipoFuente == null)) {
					((TextView) vista).setTypeface(tipoFuente);
				} else {
					((TextView) vista).setTypeface(tipoFuente, estiloFuente);
				}
			}
		}
		return vista;
	}
	
	@Override
	public View getDropDownView(int posicion, View convertView, ViewGroup parent) {
		View vista = super.getDropDownView(posicion, convertView, parent);
		if ((posicion == 0) && !TextUtils.isEmpty(hint)) {
			// El primer elemento es el hint
			vista.setActivated(false);
		} else {
			// Set on every call, because a recycled row may come from the hint position with
			// activated set to false.
			vista.setActivated(true);
		}
		
		if (convertView == null) {
			if ((vista instanceof TextView) && (tipoFuente != null)) {
				if ((estiloFuente == null) || (tipoFuente == null)) {
					((TextView) vista).setTypeface(tipoFuente);
				} else {
					((TextView) vista).setTypeface(tipoFuente, estiloFuente);
				}
			}
		}
		return vista;
	}
	
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
    	// Clearing before re-adding keeps a previous hint from remaining in the list; a null or
    	// empty hint leaves only the original entries.
    	clear();
    	if (!TextUtils.isEmpty(hint)) {
    		add(hint);
    	}
    	addAll(originalObjects);
        this.hint = hint;
        notifyDataSetChanged();
    }
    
    public void setTypeface(Typeface nueva_fuente, int nuevo_estilo) {
    	tipoFuente = nueva_fuente;
    	// Only rows created after this call pick up the new typeface and style.
    	estiloFuente = nuevo_estilo;
    }
    
    public Typeface getTypeface() {
    	return tipoFuente;
    }
    
    public void setTypeface(Typeface nueva_fuente) {
    	tipoFuente = nueva_fuente;
    }
}
