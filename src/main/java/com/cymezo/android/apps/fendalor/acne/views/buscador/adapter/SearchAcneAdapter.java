/*
 * Binds a list of local search results to list-view rows, showing each item's display text, an
 * icon chosen by its binding type, an optional keyword subtitle, and warning and alert markers.
 * The adapter reads directly from the list handed to the constructor, so counts and rows follow
 * that list's current contents. A row view passed in for reuse is filled again instead of
 * inflating a new one.
 */
package com.cymezo.android.apps.fendalor.acne.views.buscador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

public class SearchAcneAdapter extends BaseAdapter implements
		View.OnClickListener  {

	/**
	 * The caller's list is kept by reference here, so changes the caller makes show up on the next
	 * getCount or getView.
	 */
	private final ArrayList<LocalContenido> searchList;
	private final Context context;

	public SearchAcneAdapter(Context context, ArrayList<LocalContenido> searchList) {
		this.searchList = searchList;
		this.context = context;
	}

	public int getCount() {
		return searchList.size();
	}

	public Object getItem(int position) {
		return searchList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id only matches an item while the list order stays
		// the same.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still carries the previous item's icon, subtitle and markers, which is why
		// every widget below is set on each path and not only after inflating.
		View rowView = convertView;

		LocalContenido contenido = searchList.get(position);
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_search_general, null);
		}

		TextView title = (TextView) rowView.findViewById(R.id.TextView01);
		title.setText(contenido.getDisplayText());

		ImageView icono = (ImageView) rowView.findViewById(R.id.icono);
		// Each binding type picks an icon: for example type 4 shows the dosing icon. Type 15
		// decides by its type name, and any unlisted type, such as 7, falls back to the generic
		// vademecum icon.
		if (contenido.getTipoVinculante() == 1) {
			icono.setImageResource(R.drawable.ic_acne_medicamento);
		}else if(contenido.getTipoVinculante() == 4){
			icono.setImageResource(R.drawable.ic_dosificadora);
		}else if (contenido.getTipoVinculante() == 9) {
			icono.setImageResource(R.drawable.ic_puesta_al_dia);
		}else if(contenido.getTipoVinculante()==15){
			// For type 15, two type names get their own icons, and any other name gets the generic
			// icon.
			if (contenido.getNombreTipo().equals("documentos_documentacion")) {
				icono.setImageResource(R.drawable.ic_documentacion);
			}else if (contenido.getNombreTipo().equals("documentos_info_paciente")) {
				icono.setImageResource(R.drawable.ic_informacion);
			}else {
				icono.setImageResource(R.drawable.ic_acne_vademecum);
			}
		}else if (contenido.getTipoVinculante() == 16) {
			icono.setImageResource(R.drawable.ic_respuestas);
		}else {
			icono.setImageResource(R.drawable.ic_acne_vademecum);
		}

		TextView subtitle = (TextView) rowView.findViewById(R.id.TextView02);
		// The subtitle is shrunk to zero height as well as hidden, because INVISIBLE alone still
		// keeps its space in the row.
		if (contenido.getMostrarKeywords() == 1) {
			this.formatoSubtexto(subtitle, contenido.getKeywords());
		}else {
			subtitle.setVisibility(View.INVISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = subtitle.getLayoutParams();
			layoutParams.height = 0;
			subtitle.setLayoutParams(layoutParams);
			subtitle.setText("");
		}

		ImageView analogo = (ImageView) rowView.findViewById(R.id.advertencia);
		// GONE is used for the markers so a hidden marker takes no room in the row.
		if (contenido.getTieneAdvertencia() == 1) {
			analogo.setVisibility(View.VISIBLE);
		} else {
			analogo.setVisibility(View.GONE);
		}

		ImageView eye = (ImageView) rowView.findViewById(R.id.aviso);
		if (contenido.getTieneAlerta() == 1) {
			eye.setVisibility(View.VISIBLE);
		} else {
			eye.setVisibility(View.GONE);
		}

		return rowView;
	}

	/**
	 * For null or empty text, this hides the view and shrinks it to zero height. Otherwise it
	 * shows the text at WRAP_CONTENT height, which restores a recycled row whose height had been
	 * set to 0.
	 */
	private void formatoSubtexto(TextView subtexto, String cadena) {
		if (cadena == null || cadena.length() == 0) {
			subtexto.setVisibility(View.INVISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = subtexto.getLayoutParams();
			layoutParams.height = 0;
			subtexto.setLayoutParams(layoutParams);
			subtexto.setText("");
		} else {
			subtexto.setVisibility(View.VISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = subtexto.getLayoutParams();
			layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			subtexto.setLayoutParams(layoutParams);
			subtexto.setText(cadena);
		}
	}

	@Override
	public void onClick(View v) {
	}

}
