/*
 * Renders a list of Favorito items as rows that show a title and an icon chosen from the item's
 * section string. The adapter keeps its own reference to the same list it hands to the
 * ArrayAdapter superclass, and getCount and getItem both read that reference. A row is inflated
 * from row_favorito only when the list view offers no recycled view; otherwise the recycled row's
 * title and icon are rewritten.
 */
package com.cymezo.core.fendalor.views.favoritos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;

import java.util.List;

public class FavoritosAdapter extends ArrayAdapter<Favorito> {

    /**
     * Used only to reach the layout inflater service when a fresh row has to be created.
     */
    private final Context context;
    private final List<Favorito> favoritos;

    public FavoritosAdapter(Context context, int resource, List<Favorito> favoritos) {
        super(context, resource, favoritos);
        this.context = context;
        this.favoritos = favoritos;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        /* create a new view of my layout and inflate it in the row */
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false lets the row's root layout parameters
            // resolve against the list while the ListView does the attaching.
            convertView = inflater.inflate(R.layout.row_favorito, parent, false);
        }

		/* Extract the TextView from my layout to show the name */
        TextView nombre=convertView.findViewById(R.id.nombre);

        /* Set the ID object to the TextView */
        nombre.setText(favoritos.get(position).getTitulo());

        // Poner el icono
        ImageView iv=convertView.findViewById(R.id.icono);
        // obtenemos la sección
        String nivel = favoritos.get(position).getSeccion();
        // The section must be non-null because equals is called on it; "herramientas" and
        // "herra_html5" share one icon.
        if (nivel.equals("medicamento")) {
            iv.setImageResource(R.drawable.icon_medicamentos);
        }else if (nivel.equals("principio activo")){
            iv.setImageResource(R.drawable.ico_pa_list);
        }else if (nivel.equals("patologia")){
            iv.setImageResource(R.drawable.icon_patologias);
        }else if (nivel.equals("docalert")) {
            iv.setImageResource(R.drawable.icon_noticias_actualizacion);
        }else if (nivel.equals("multimedia")) {
            iv.setImageResource(R.drawable.icon_multimedia);
        }else if (nivel.equals("herramientas") || nivel.equals("herra_html5")){
            iv.setImageResource(R.drawable.icon_herramientas);
        }

        return convertView;
    }

    @Override
    public int getCount()
    {
        // The row count comes from the list held here, the same object given to the superclass
        // constructor.
        return favoritos.size();
    }

    @Override
    public Favorito getItem(int id)
    {
        // The argument is a list position, so a value outside 0..size-1 throws
        // IndexOutOfBoundsException from the list.
        return favoritos.get(id);
    }

}
