/*
 * Queries the knowledge areas table in three ways: a list of all areas, a list limited to areas
 * that have contents of one content type, and a single name by id. The list queries alias the id
 * as _id so the cursors can feed AreasConocimientoCursorAdapter. Every method uses the inherited
 * db as it is, so the caller opens the adapter before calling and afterwards closes it and any
 * returned cursor.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Acceso a la base de datos para las áreas de conocimiento
 */
public class BDAreasConocimientoAdapter extends DBAdapter {

	// Etiqueta para depuración
	private static final String TAG = "BDAreasConAdapter";
	private static final boolean D = false;

	// tabla de bd
	public static final String DB_TABLA = "semi_areas_conocimiento";

	public static final String KEY_ID_AREA_CONOCIMIENTO = "id_area_conocimiento";
	public static final String KEY_AREA_CONOCIMIENTO = "area_conocimiento";
	
	
	/**
	 * CursorAdapter requires a column named _id.
	 */
	public static final String KEY_ALIAS_ID = "_id";
	
	// Constructor que llama a su clase padre
	public BDAreasConocimientoAdapter(Context contexto, ContextoVisorTemas contextoVisorTemas) {
		super(contexto, contextoVisorTemas);
	}

	/**
	 * Devuelve las áreas de conocimiento con contenidos del tipo indicado
	 */
	public Cursor findAreasDeConocimientoDeTipo(TIPO_CONTENIDO tipoContenido) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		// Joins each content to its content types and its areas, then to the area rows, so an area
		// appears once for each matching content-area link.
		builder.setTables("semi_contenido"
				+ " INNER JOIN semi_contenido_has_tipos_contenidos ON "
				+ "semi_contenido.id_contenido = "
				+ "semi_contenido_has_tipos_contenidos.contenido_id_contenido"
				+ " INNER JOIN semi_contenido_has_areas_conocimiento ON "
				+ "semi_contenido.id_contenido = "
				+ "semi_contenido_has_areas_conocimiento.contenido_id_contenido"
				+ " INNER JOIN " + DB_TABLA + " ON "
				+ "semi_contenido_has_areas_conocimiento.areas_conocimiento_id_area_conocimiento = "
				+ DB_TABLA + "." + KEY_ID_AREA_CONOCIMIENTO);
		// Removes those repeats: an area linked to three contents of the type comes back once.
		builder.setDistinct(true);
		
		// The filter passes the type's numeric id as a string parameter; results are sorted by
		// area name.
		Cursor cursor = builder.query(db, 
				new String[] { 
					DB_TABLA + "." + KEY_ID_AREA_CONOCIMIENTO + " AS " + KEY_ALIAS_ID, // Necesitamos _id para el CursorAdapter
					DB_TABLA + "." + KEY_AREA_CONOCIMIENTO },
				"semi_contenido_has_tipos_contenidos.tipo_contenido = ?",
				new String[] { String.valueOf(tipoContenido.getId()) }, null, null, KEY_AREA_CONOCIMIENTO + " ASC");

		return cursor;
	}

	/**
	 * Devuelve todas las áreas de conocimiento
	 */
	public Cursor findAreasDeConocimiento() {
		Cursor cursor = db
				.query(DB_TABLA, new String[] { 
						DB_TABLA + "." + KEY_ID_AREA_CONOCIMIENTO + " AS " + KEY_ALIAS_ID, // Necesitamos _id para el CursorAdapter
						DB_TABLA + "." + KEY_AREA_CONOCIMIENTO },
						null, null, null, null, "area_conocimiento ASC");

		return cursor;
	}

	/**
	 * Devuelve el nombre del área de conocimiento de id indicado
	 */
	public String findAreaDeConocimiento(long id) {
		// Stays null when no row matches the id or when the stored name is NULL.
		String areaDeConocimiento = null;

		Cursor cursor = db.query(DB_TABLA,
				new String[] { DB_TABLA + "." + KEY_AREA_CONOCIMIENTO },
				DB_TABLA + "." + KEY_ID_AREA_CONOCIMIENTO + " = ?",
				new String[] { String.valueOf(id) }, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			areaDeConocimiento = cursor.isNull(cursor
					.getColumnIndexOrThrow(KEY_AREA_CONOCIMIENTO)) ? null : cursor
					.getString(cursor
							.getColumnIndexOrThrow(KEY_AREA_CONOCIMIENTO));
			cursor.close();
		} else {
			if (cursor != null)
				cursor.close();
		}

		return areaDeConocimiento;
	}
}
