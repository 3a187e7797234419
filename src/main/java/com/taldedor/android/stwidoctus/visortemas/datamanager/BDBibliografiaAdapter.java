/*
 * Reads bibliography entries from semi_bibliografia in three ways: one entry by id, all entries of
 * a content in ascending orden, or just whether a content has any. Each row becomes an
 * ItemBibliografia built from the cursor's current row, with the id aliased as _id. The methods
 * use the inherited db without opening it, so the caller must open the adapter first.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.taldedor.android.stwidoctus.visortemas.entidades.ItemBibliografia;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.ArrayList;

/**
 * Clase para gestionar el acceso a la Base de Datos de la bibliografía
 */
public class BDBibliografiaAdapter extends DBAdapter {

	// Etiqueta para depuración
	private static final String TAG = "BibliografiaAdapter";
	private static final boolean D = false;

	public static final String DB_TABLA = "semi_bibliografia";

	public static final String KEY_ID_BIBLIOGRAFIA = "id_bibliografia";
	public static final String KEY_ANCHOR = "anchor";
	public static final String KEY_ID_CONTENIDO = "contenido_id";
	public static final String KEY_URL = "url";
	public static final String KEY_ORDEN = "orden";
	
	public static final String KEY_ID = "_id";

	/**
	 * Constructor de la clase BDBibliografiaAdapter
	 * 
	 * @param contexto
	 *            o actividad que invoca la clase
	 * @param contextoVisorTemas
	 * 				clase donde se pueden consultar los datos de la session activa de la aplicación
	 */
	public BDBibliografiaAdapter(Context contexto, ContextoVisorTemas contextoVisorTemas) {
		super(contexto, contextoVisorTemas);
	}
	
	public ItemBibliografia retrieveItem(long id) {
		ItemBibliografia item = null;

		Cursor cursor = db.query(DB_TABLA, new String[] { 
				KEY_ID_BIBLIOGRAFIA + " AS " + KEY_ID, 
				KEY_ANCHOR,
				KEY_ID_CONTENIDO,
				KEY_URL,
				KEY_ORDEN
		}, KEY_ID + " = ? ", new String[] { String.valueOf(id) }, null, null, null);
		// Only an exact single match builds an item; zero or several rows give null.
		if (cursor != null && cursor.getCount() == 1) {
			cursor.moveToFirst();
			// ItemBibliografia reads the row the cursor points at, which is why moveToFirst runs
			// before it.
			item = new ItemBibliografia(cursor);
			cursor.close();
		}
		else {
			if (cursor != null)
				cursor.close();
		}

		return item;
	}

	public ArrayList<ItemBibliografia> retrieveItems(long contenidoId) {
		// Remains null, not an empty list, when the content has no entries.
		ArrayList<ItemBibliografia> bibliografia = null;

		// Rows come back in ascending orden.
		Cursor cursor = db.query(DB_TABLA, new String[] { 
				KEY_ID_BIBLIOGRAFIA + " AS " + KEY_ID, 
				KEY_ANCHOR,
				KEY_ID_CONTENIDO,
				KEY_URL,
				KEY_ORDEN
		}, KEY_ID_CONTENIDO + " = ? ", new String[] { String.valueOf(contenidoId) }, null, null, KEY_ORDEN);
		if (cursor != null && cursor.getCount() > 0) {
			bibliografia = new ArrayList<ItemBibliografia>();
			
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				bibliografia.add(new ItemBibliografia(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		else {
			if (cursor != null)
				cursor.close();
		}

		return bibliografia;
	}
	
	
	public boolean hasItemsBibliografia(long contenidoId) {
		// Counts matching rows without loading them; returns true for a count of one or more.
		return DatabaseUtils.queryNumEntries(db, DB_TABLA, KEY_ID_CONTENIDO + " = ? ", new String[]{String.valueOf(contenidoId)}) > 0;
	}
}
