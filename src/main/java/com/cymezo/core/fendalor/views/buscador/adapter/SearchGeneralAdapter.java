/*
 * Binds a list of local search results to rows of a ListView, inflating one row layout per item.
 * getView picks the row icon from the item's tipoVinculante code, and for code 11 from its app
 * URL, then shows or collapses the keyword subtext and shows or hides the warning and alert
 * badges. Rows are recycled, so most views are set in both branches to clear what an earlier item
 * left behind. Item ids are simply list positions.
 */
package com.cymezo.core.fendalor.views.buscador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

public class SearchGeneralAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The caller's list is assigned directly, not copied, so getCount and getItem always read that
	 * same list.
	 */
	private final ArrayList<LocalContenido> searchList;
    private final Context context;

    public SearchGeneralAdapter(Context context, ArrayList<LocalContenido> searchList) {
        this.searchList = searchList;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position must be in 0..size-1, or get throws IndexOutOfBoundsException.
        LocalContenido search = searchList.get(position);
        // A recycled row is reused as is; a new one is inflated with no parent, so it is not
        // attached here.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_search_general, null);
        }

        TextView content = (TextView) convertView.findViewById( R.id.TextView01);
		content.setText(search.getDisplayText());
		
		ImageView icono = (ImageView) convertView.findViewById(R.id.icono);
		
		// Codes 0 to 9 and 11 each map to a drawable; any other code, such as 10, sets no image,
		// so a recycled row keeps the icon it last showed.
		if (search.getTipoVinculante() == 1){
            icono.setImageResource(R.drawable.icon_medicamentos);
        } else
		if (search.getTipoVinculante() == 0){
            icono.setImageResource(R.drawable.ico_pa_list);
        } else
		if (search.getTipoVinculante() == 2){
            icono.setImageResource(R.drawable.icon_patologias);
        } else
		if (search.getTipoVinculante() == 3){
            icono.setImageResource(R.drawable.icon_multimedia);
            // This writes to the item itself, so the keyword check below collapses the subtext for
            // type 3, and the item keeps the 0 afterwards.
            search.setMostrarKeywords(0);
        } else
		if (search.getTipoVinculante() == 4){
            icono.setImageResource(R.drawable.icon_herramientas);
        } else
		if (search.getTipoVinculante() == 5){
            icono.setImageResource(R.drawable.ico_atc);
        } else
		if (search.getTipoVinculante() == 6){
            icono.setImageResource(R.drawable.ico_pa_patologia);
        } else
		if (search.getTipoVinculante() == 8){
            icono.setImageResource(R.drawable.ico_combi_pa_list);
        } else
		if (search.getTipoVinculante() == 9){
            icono.setImageResource(R.drawable.icon_noticias_actualizacion);
        } else
		if (search.getTipoVinculante() == 7){
            icono.setImageResource(R.drawable.icon_reto_de_la_semana);
        } else
		if (search.getTipoVinculante() == 11){
			try {
				if (search.getUrlApp().equals("kcvih://")) {
					icono.setImageResource(R.drawable.icon_app_kc_vih);
				} else if (search.getUrlApp().equals("semi://")) {
					icono.setImageResource(R.drawable.ic_enguardia);
				} else if (search.getUrlApp().equals("idp://")) {
					icono.setImageResource(R.drawable.ic_idp);
				} else if (search.getUrlApp().equals("fendalor://manejo_vih")) {
					icono.setImageResource(R.drawable.icon_patologias);
				} else if (search.getUrlApp().equals("fendalor://acne")) {
					icono.setImageResource(R.drawable.ic_acne_home);
				} else if (search.getUrlApp().equals("fendalor://gtam")) {
					icono.setImageResource(R.drawable.ic_gtam);
				} else {
					icono.setImageResource(R.drawable.icon_kc);
				}
			} catch (Exception e) {
				icono.setImageResource(R.drawable.icon_kc);
			}
		}
		
		TextView textoKeywords = (TextView) convertView.findViewById(R.id.TextView02);
		// Only the value 1 shows keywords; any other value takes the collapse branch.
		if(search.getMostrarKeywords() == 1) {
			formatoSubtexto(textoKeywords, search.getKeywords());
		}
		else {
			// Setting height 0 as well as INVISIBLE stops the hidden view taking space, and
			// clearing the text stops a recycled row keeping old keywords.
			textoKeywords.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = textoKeywords.getLayoutParams();
            params.height = 0;
            textoKeywords.setLayoutParams(params);
            textoKeywords.setText("");
		}

		final ImageView iconoAdvertencia = (ImageView) convertView.findViewById(R.id.advertencia);
		if(search.getTieneAdvertencia()==1){
            iconoAdvertencia.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the badge from the layout rather than leaving a blank gap.
            iconoAdvertencia.setVisibility(View.GONE);
        }

		final ImageView iconoAviso = (ImageView) convertView.findViewById(R.id.aviso);
		if(search.getTieneAlerta()==1){
            iconoAviso.setVisibility(View.VISIBLE);
        }else{
            iconoAviso.setVisibility(View.GONE);
        }

        return convertView;
    }

	/**
	 * A null or empty text collapses the view exactly as a hidden keyword line does. Otherwise the
	 * height goes back to WRAP_CONTENT, which a recycled row needs if it was set to 0 earlier.
	 */
	private void formatoSubtexto(TextView tv, String Texto) {
        if(Texto == null || Texto.length() == 0){
            tv.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.height = 0;
            tv.setLayoutParams(params);
            tv.setText("");
        }
        else {
            tv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(params);
            tv.setText(Texto);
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

	@Override
	public void onClick(View v) { }
}
