/*
 * Shows filter options as rows with a name, a section icon and a checkbox, and writes each
 * checkbox change back into the selected flag of the matching FavoritoFiltro. A ViewHolder caches
 * a row's child views in the row's tag on first inflation, so a recycled row skips findViewById.
 * One checkbox listener stays attached to a checkbox across recycling, so the current position is
 * stored in the checkbox tag before each bind and the listener reads it to find the item to
 * update.
 */
package com.cymezo.core.fendalor.views.favoritos.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.favoritos.FavoritoFiltro;

import java.util.List;

public class FavoritosFiltroAdapter extends ArrayAdapter<FavoritoFiltro> {
    /**
     * Items in this list have their selected flags changed by the checkbox listener, so whoever
     * owns the list sees the user's choices there.
     */
    private List<FavoritoFiltro> list;
    private LayoutInflater inflator;

    public FavoritosFiltroAdapter(Activity context, List<FavoritoFiltro> list){
        super(context, R.layout.list_item, list);
        this.list=list;
        // The inflater is taken from the Activity once and reused for every new row.
        inflator=context.getLayoutInflater();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null)
        {
            convertView=inflator.inflate(R.layout.row_filtro_fav,null);
            holder=new ViewHolder();
            holder.title=convertView.findViewById(R.id.texto);
            holder.icon = convertView.findViewById(R.id.icono);

            holder.chk= convertView.findViewById(R.id.checkbox);
            holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // The Integer tag holds the position of the item this row currently shows, set
                    // during the last getView call.
                    int id=(Integer)buttonView.getTag();
                    list.get(id).setSelected(buttonView.isChecked());
                }
            });
            // getView reads back only this default tag; the keyed tags below store the same views
            // under their ids.
            convertView.setTag(holder);

            convertView.setTag(R.id.title,holder.title);
            convertView.setTag(R.id.icono,holder.icon);
            convertView.setTag(R.id.checkbox,holder.chk);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }


        // El listener del checkbox lee la posición de este tag
        holder.chk.setTag(position);

        // Poner el icono
        int resid = R.drawable.icon_medicamentos;
        // obtenemos la sección
        String nivel = list.get(position).getValue();
        // The icon starts as the medicine icon, so a value matching none of these strings still
        // shows it; the value must be non-null.
        if (nivel.equals("medicamento")) {
            resid = R.drawable.icon_medicamentos;
        }else if (nivel.equals("principio activo")){
            resid = R.drawable.ico_pa_list;
        }else if (nivel.equals("patologia")){
            resid = R.drawable.icon_patologias;
        }else if (nivel.equals("docalert")) {
            resid = R.drawable.icon_noticias_actualizacion;
        }else if (nivel.equals("multimedia")) {
            resid = R.drawable.icon_multimedia;
        }else if (nivel.equals("herramientas") || nivel.equals("herra_html5")){
            resid = R.drawable.icon_herramientas;
        }

        holder.title.setText(list.get(position).getName());
        holder.icon.setImageResource(resid);
        // setChecked can fire the listener when the state changes, and because the tag already
        // holds this position, the listener writes the same value back into this item rather than
        // into the item the row showed before.
        holder.chk.setChecked(list.get(position).isSelected());

        return convertView;
    }


    /**
     * Child views of one inflated row, filled once and reused while the row is recycled.
     */
    static class ViewHolder
    {
        protected TextView title;
        protected ImageView icon;
        protected CheckBox chk ;
    }

}
