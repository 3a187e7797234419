/*
 * Adapts a cursor of contents to list rows that show a title and a theme-dependent icon for the
 * content type. It also acts as a SectionIndexer for fast scrolling by first letter. The letter
 * index is rebuilt from the whole cursor at construction and on every changeCursor, so it stays in
 * step with the cursor in use. The cursor must provide titulo and tipo_contenido columns.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class ContenidosCursorAdapter extends CursorAdapter implements
        SectionIndexer {
    @SuppressWarnings("unused")
    private static final String TAG = ContenidosCursorAdapter.class
            .getSimpleName();
    @SuppressWarnings("unused")
    private static final boolean D = false;
    /**
     * Maps each upper-cased initial to the position of the first row that starts with it.
     */
    private HashMap<String, Integer> mapIndex;
    /**
     * Section labels handed to the fast-scroll widget, with the same keys and order as mapIndex.
     */
    private String[] secciones;

    /**
     * Los flags recibidos se ignoran; siempre se usa 0.
     */
    public ContenidosCursorAdapter(final Context context, final Cursor c, final int flags) {
        super(context, c, 0);
        // Creo indice para buscar "rápido"
        initFastSearch(c);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.list_item_contenido, parent, false);

        FontManager.setTipoFuente(view, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);

        return view;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // find all the subviews that we want to configure
        final TextView nombreTextView = view.findViewById(R.id.tx_contenido);
        final ImageView iconImageView = view.findViewById(R.id.icon);

        String nombre =
                cursor.getString(cursor.getColumnIndexOrThrow("titulo"));
        // populate the subviews with specific data
        nombreTextView.setText(nombre);
        final int tipoContenidoValue = cursor.getInt(cursor
                .getColumnIndexOrThrow("tipo_contenido"));
        final TIPO_CONTENIDO tipoContenido = TIPO_CONTENIDO.newInstance(tipoContenidoValue);
        // The content type supplies a theme attribute, not a drawable, so the icon is resolved
        // against the current theme. A value of -1 means the theme does not define it, and the
        // image is left as it was.
        int[] attrs = new int[]{tipoContenido.getIdIcono()};
        Resources.Theme theme = context.getTheme();
        TypedArray estilos = theme.obtainStyledAttributes(attrs);
        int icono =
                estilos.getResourceId(0, -1);
        estilos.recycle();
        if (icono >= 0) {
            iconImageView.setImageResource(icono);
        }
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // super.changeCursor closes the previous cursor; the index is then rebuilt for the new
        // one, or section positions would point into the old data.
        super.changeCursor(cursor);
        initFastSearch(cursor);
    }

    // Sections functionality
    @Override
    public Object[] getSections() {
        return secciones;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first position stored for that letter. For example, titles Asma, Anemia,
        // Bronquitis give sections A and B with positions 0 and 2.
        return mapIndex.get(secciones[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0, so the fast-scroll label does not follow the letter of
        // the visible row.
        return 0;
    }

    /**
     * Walks the entire cursor once from its first row and leaves it past the last row;
     * CursorAdapter moves it to the needed position before each bind.
     */
    private void initFastSearch(Cursor c) {
        mapIndex = new LinkedHashMap<>();
        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final String nombre =
                        c.getString(c.getColumnIndexOrThrow("titulo"));
                String index = nombre.substring(0, 1).toUpperCase();
                if (!mapIndex.containsKey(index)) {
                    mapIndex.put(index, c.getPosition());
                }
                c.moveToNext();
            }
            Set<String> sectionList = mapIndex.keySet();
            // sections keep the order in which the initials first appear
            secciones = new String[sectionList.size()];
            sectionList.toArray(secciones);
        } else {
            // With no cursor there are no sections, and mapIndex stays empty.
            secciones = new String[0];
        }
    }
}
