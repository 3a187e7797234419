/*
 * Draws LocalContenido search results as list rows, over the list object the fragment passes in.
 * Each row shows the display text, an icon chosen by nombre_tipo, a keywords line hidden when
 * empty, and two flag icons driven by integer fields. Because recycled rows carry the state of
 * earlier items, every branch resets what the other branch changes.
 */
package com.cymezo.android.apps.fendalor.gtam.buscador;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

public class SearchGtamAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The same object the caller holds, not a copy; getCount and getView read it as it is at the
	 * time of each call.
	 */
	private final ArrayList<LocalContenido> searchList;
	private final Context context;

	public SearchGtamAdapter(Context context, ArrayList<LocalContenido> results) {
		searchList = results;
		this.context = context;

	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LocalContenido item = searchList.get(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.row_search_general, null);
			ImageView iconoInicial = (ImageView) convertView.findViewById(R.id.icono);
			// The layout's default icon is saved in the tag when the row is first inflated. A
			// recycled row that showed the pathology icon can then get the default back.
			iconoInicial.setTag(iconoInicial.getDrawable());
		}

		TextView txtName = (TextView) convertView.findViewById(R.id.TextView01);

		txtName.setText(item.getDisplayText());
		txtName.setTextColor(ContextCompat.getColor(context,
				com.cymezo.android.apps.fendalor.gtam.R.color.colorGTAMPrimary));

        ImageView iconImg = (ImageView) convertView.findViewById(R.id.icono);
		// These are the two types the fragment can open; both use the pathology icon.
		if(item.getNombreTipo().equals("patologias_v2") || item.getNombreTipo().equals("seccion_3w")) {
			iconImg.setImageResource(com.cymezo.android.apps.fendalor.gtam.R.drawable.menta_ic_patologias);
		} else {
			// Restores the default icon saved at inflation, because this convertView may have
			// shown the pathology icon for an earlier item.
			iconImg.setImageDrawable((Drawable) iconImg.getTag());
		}

        TextView txtKeywords = (TextView) convertView.findViewById(R.id.TextView02);
        txtKeywords.setTextColor(ContextCompat.getColor(context,
                com.cymezo.android.apps.fendalor.gtam.R.color.colorGTAMPrimary));
        formatoSubtexto(txtKeywords, item.getKeywords());

        ImageView advertencia = (ImageView) convertView.findViewById(R.id.advertencia);
        // Only the value 1 shows the flag. Any other value uses GONE, so the icon takes no space.
        if(item.getTieneAdvertencia() == 1) {
            advertencia.setVisibility(View.VISIBLE);
        } else {
            advertencia.setVisibility(View.GONE);
        }

        ImageView aviso = (ImageView) convertView.findViewById(R.id.aviso);
        if(item.getTieneAlerta() == 1) {
            aviso.setVisibility(View.VISIBLE);
        } else {
            aviso.setVisibility(View.GONE);
        }

		return convertView;
	}

    /**Método para mostrar u ocultar el subtexto del layout, si el texto tiene contenido*/
    private void formatoSubtexto(TextView subtexto, String textoAMostrar){
        // Height, visibility and text are all reset in both branches. A recycled row whose
        // keywords were hidden needs WRAP_CONTENT again, and a hidden row must not keep the old
        // text.
        if (textoAMostrar==null || textoAMostrar.length()==0){
            /*No sería necesario mostrar el subtexto*/
            subtexto.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = subtexto.getLayoutParams();
            params.height = 0;
            subtexto.setLayoutParams(params);
            subtexto.setText("");
        } else {
            /*Sí se muestra*/
            subtexto.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = subtexto.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            subtexto.setLayoutParams(params);
            subtexto.setText(textoAMostrar);
        }
    }

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable from one result set to the next.
		return position;
	}

	@Override
	public void onClick(View v) {
	}

}
