/*
 * List adapter for search results. Each row shows the result's display text and an icon chosen by
 * its type name. A keyword subtitle appears only when flagged, and two flag icons mark a warning
 * and an alert. Rows reuse recycled views, so every branch sets each child view's state explicitly
 * instead of relying on layout defaults. Item ids are the list positions.
 */
package com.cymezo.android.apps.fendalor.gtam.views.buscador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.fendalor.gtam.R;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

public class BuscadorGtamAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * The caller's list is kept as passed, not copied, and both the count and each row lookup read
	 * it directly.
	 */
	private final ArrayList<LocalContenido> searchList;
	private final Context context;

	public BuscadorGtamAdapter(Context context, ArrayList<LocalContenido> searchList) {
		
		this.searchList = searchList; 		
		this.context = context;
		
	} 
	
	public View getView(int position, View convertView, ViewGroup parent) {
			
		LocalContenido row = searchList.get(position);

		final View rowView;
		
	    // A recycled row already has this layout, so only its contents are rebound; a fresh row is
	    // inflated without a parent.
	    if (convertView == null) {
		      
	    	LayoutInflater inflater = (LayoutInflater) context
	          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      
	      rowView = inflater.inflate(R.layout.row_search_general, null);
	    
	    } else {
	      
	      rowView = convertView;
	    
	    }
	    
	    TextView tvTextoTitulo = (TextView) rowView.findViewById(R.id.TextView01);
	    tvTextoTitulo.setText(row.getDisplayText());
	    
	    ImageView iconoVista = (ImageView) rowView.findViewById(R.id.icono);
	    
	    // Type names other than these four show no icon.
	    if (row.getNombreTipo().equals("medicamento")) {
	    	iconoVista.setImageResource(R.drawable.icon_medicamentos);
	    } else if (row.getNombreTipo().equals("principio_activo")) {
	    	iconoVista.setImageResource(R.drawable.ico_pa_list);
	    } else if (row.getNombreTipo().equals("patologias_v2")) {
	    	iconoVista.setImageResource(R.drawable.ic_patologias);
	    } else if (row.getNombreTipo().equals("combinaciones")) {
	    	iconoVista.setImageResource(R.drawable.ico_combi_pa_list);
	    } else {
	    	// Clearing the image is needed because a recycled row may still show the icon of an
	    	// earlier row.
	    	iconoVista.setImageDrawable(null);
	    }
	    
	    TextView tvTextoSubtitulo = (TextView) rowView.findViewById(R.id.TextView02);
	    
	    // Only a flag of exactly 1 shows keywords; any other value collapses the subtitle, just as
	    // empty keywords do.
	    if (row.getMostrarKeywords() == 1) {
	    	
	    	formatoSubtexto(tvTextoSubtitulo, row.getKeywords());
	    	
	    } else {
	    	
	        tvTextoSubtitulo.setVisibility(TextView.INVISIBLE);
	        ViewGroup.LayoutParams params = tvTextoSubtitulo.getLayoutParams();
	        // Height 0 together with INVISIBLE frees the subtitle's space, which INVISIBLE alone
	        // would keep reserved.
	        params.height = 0;
	        tvTextoSubtitulo.setLayoutParams(params); 
	        tvTextoSubtitulo.setText("");
	    	
	    }
	    
	    ImageView advertenciaVista = (ImageView) rowView.findViewById(R.id.advertencia);
	    
	    if (row.getTieneAdvertencia() == 1) {
	    	
	    	advertenciaVista.setVisibility(View.VISIBLE);
	    } else {
	    	// GONE rather than INVISIBLE, so a hidden flag icon takes no room in the row.
	    	advertenciaVista.setVisibility(View.GONE);
	    }
	    
	    ImageView avisoVista = (ImageView) rowView.findViewById(R.id.aviso);
	    
	    if (row.getTieneAlerta() == 1) {
	    	avisoVista.setVisibility(View.VISIBLE);
	    } else {		    	
	    	avisoVista.setVisibility(View.GONE);
	    }
				
		return rowView;
		
	} 
	
	private void formatoSubtexto(TextView tvSubtexto, String textoKeywords) {

	    // Null or empty keywords collapse the subtitle. Otherwise WRAP_CONTENT height is restored,
	    // undoing a collapse left on a recycled row.
	    if (textoKeywords == null || textoKeywords.length() == 0) {
	    	
	        tvSubtexto.setVisibility(TextView.INVISIBLE);
	        ViewGroup.LayoutParams params = tvSubtexto.getLayoutParams();
	        params.height = 0;
	        tvSubtexto.setLayoutParams(params); 
	        tvSubtexto.setText("");
	    
	    } else {
	    	
		    tvSubtexto.setVisibility(TextView.VISIBLE);		    
		    ViewGroup.LayoutParams params = tvSubtexto.getLayoutParams();
		    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		    tvSubtexto.setLayoutParams(params);
		    
		    tvSubtexto.setText(textoKeywords);
		    
		}

	}

	public void onClick(View v) {
		
		
		
	}

	@Override
	public int getCount() {
		
		return this.searchList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.searchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}	
	
}
