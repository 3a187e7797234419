/*
 * Turns a list of search results into the rows of a list view. Each row shows the result's display
 * text, an icon chosen from its type string, an optional keyword subtitle, and warning and alert
 * badges. getCount, getItem and getItemId all read the list given to the constructor. getView
 * reuses a recycled row when one is offered, so it resets every view's state on each call.
 */
package com.cymezo.android.apps.fendalor.vacunas.views.buscador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.android.apps.fendalor.vacunas.R;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

/**
 * Adapter responsable de mostrar los distintos resultados del buscador.
 */
public class BuscadorVacunasAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Stored as passed, not copied, so a position indexes straight into the caller's list.
	 */
	private ArrayList<LocalContenido> searchList;
	private Context context;

	/**
	 * Constructor de la clase del Adapter del Buscador. Recibe como parámetros
	 * el contexto y la lista de contenidos a mostrar.
	 * 
	 * @param context
	 * Objeto que engloba la informacion del sistema.
	 * @param searchList
	 * Lista de todos los resultados que se encontro para la búsqueda realizada.
	 * 
	 */
	public BuscadorVacunasAdapter(Context context, ArrayList<LocalContenido> searchList) {
		this.searchList = searchList;
		this.context = context;
	}

	/**
	 * Builds or refills one row. A recycled row still holds the previous result's state, so every
	 * branch below sets visibility, height or text explicitly.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalContenido item = searchList.get(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflation only happens when no recycled row is offered.
			convertView = inflater.inflate(R.layout.row_search_general, null);
		}

		TextView nombre = (TextView) convertView.findViewById(R.id.TextView01);
		nombre.setText(item.getDisplayText());

		ImageView icono = (ImageView) convertView.findViewById(R.id.icono);

		// The icon is chosen by exact, case-sensitive comparison of the type string against fixed
		// names.
		if (item.getNombreTipo().equals("medicamento")) {
			icono.setImageResource(R.drawable.icon_medicamentos);
		} else if (item.getNombreTipo().equals("principio_activo")) {
			icono.setImageResource(R.drawable.ico_pa_list);
		} else if (item.getNombreTipo().equals("patologias_v2")) {
			icono.setImageResource(R.drawable.ic_vacunas_patologias);
		} else if (item.getNombreTipo().equals("herramientas")) {

			// For tools, the linking id picks the icon: 205 gives the calendar icon, 237 the
			// advisor icon, and any other id the generic tools icon.
			if (item.getIdVinculante() == 205) {
				icono.setImageResource(R.drawable.ic_vacunas_calendario);
			} else if (item.getIdVinculante() == 237) {
				icono.setImageResource(R.drawable.ic_vacunas_consejero);
			} else {
				icono.setImageResource(R.drawable.icon_herramientas);
			}

		} else if (item.getNombreTipo().equals("combinaciones")) {
			icono.setImageResource(R.drawable.ico_combi_pa_list);
		} else if (item.getNombreTipo().equals("docalerts")) {
			icono.setImageResource(R.drawable.ic_vacunas_alertas);
		}

		TextView subtexto = (TextView) convertView.findViewById(R.id.TextView02);
		// Keywords are shown only when the flag is exactly 1; any other value hides the subtitle.
		if (item.getMostrarKeywords() == 1) {
			formatoSubtexto(subtexto, item.getKeywords());
		} else {
			// Hiding combines INVISIBLE with a zero height so the row collapses. Clearing the text
			// keeps a recycled row from showing an earlier result's keywords.
			subtexto.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = subtexto.getLayoutParams();
			params.height = 0;
			subtexto.setLayoutParams(params);
			subtexto.setText("");
		}
		ImageView advertencia = (ImageView) convertView.findViewById(R.id.advertencia);

		if (item.getTieneAdvertencia() == 1) {
			advertencia.setVisibility(View.VISIBLE);
		} else {
			advertencia.setVisibility(View.GONE);
		}
		ImageView aviso = (ImageView) convertView.findViewById(R.id.aviso);
		if (item.getTieneAlerta() == 1) {
			aviso.setVisibility(View.VISIBLE);
		} else {
			aviso.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Hides the subtitle the same way when the keywords are null or empty. Otherwise it restores
	 * WRAP_CONTENT height, because a recycled row may still carry the zero height set when its
	 * subtitle was hidden.
	 */
	private void formatoSubtexto(TextView subtexto, String contenido) {

		if (contenido == null || contenido.length() == 0) {
			subtexto.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = subtexto.getLayoutParams();
			params.height = 0;
			subtexto.setLayoutParams(params);
			subtexto.setText("");
		} else {
			subtexto.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = subtexto.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			subtexto.setLayoutParams(params);
			subtexto.setText(contenido);
		}
	}

	public int getCount() {
		return searchList.size();
	}

	public Object getItem(int position) {
		return searchList.get(position);
	}

	/**
	 * The id is simply the position, so it changes whenever items shift in the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {

	}

}
