/*
 * Binds rows of knowledge areas to list items. newView inflates list_item_contenido with the
 * custom font, and bindView fills in the area name and an icon chosen by the theme for the cursor
 * row.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;

public class AreasConocimientoCursorAdapter extends CursorAdapter {

	private static final boolean D = false;
	private static final String TAG = "AreasConocimientoCursorAdapter";
	
	public AreasConocimientoCursorAdapter(Context context, Cursor c, int flags) {
		// Always passes 0 as flags, whatever the caller gives, so no auto-requery or content
		// observer is set up.
		super(context, c, 0);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_contenido, parent, false);

		//Ponemos el tipo de letra
		FontManager.setTipoFuente(view, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Nombre del área de conocimiento
		TextView tx_nombreTema = (TextView) view.findViewById(R.id.tx_contenido);
		// The cursor must carry the area_conocimiento column, as the BDAreasConocimientoAdapter
		// queries return; otherwise this throws.
		String nombre = cursor.getString(cursor.getColumnIndexOrThrow(BDAreasConocimientoAdapter.KEY_AREA_CONOCIMIENTO));
		tx_nombreTema.setText(nombre);
		
		// Icono
		ImageView icono = (ImageView)view.findViewById(R.id.icon);
		TypedArray idIconos = context.getTheme().obtainStyledAttributes(new int[] { R.attr.vt_icono_areas_conocimiento });
		// Uses menta_ic_areas_conocimiento when the current theme does not define
		// vt_icono_areas_conocimiento; the TypedArray is recycled right after reading.
		int idIcono = idIconos.getResourceId(0, R.drawable.menta_ic_areas_conocimiento);
		idIconos.recycle();
		icono.setImageResource(idIcono);
	}

}
