package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;

import com.taldedor.android.stwidoctus.visortemas.entidades.Abreviatura;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.ArrayList;

/**
 * Acceso a la base de datos para las abreviaturas
 */
public class BDAbreviaturasAdapter extends DBAdapter {

	// Etiqueta para depuración
	private static final String TAG = "BDAbreviaturasAdapter";
	private static final boolean D = false;

	// tabla de bd
	public static final String DB_TABLA = "semi_abreviaturas";

	public static final String KEY_ABREVIATURA = "abreviatura";
	public static final String KEY_DESARROLLO = "desarrollo";
	
	public static final String KEY_ID_ABREVIATURAS = "id_abreviatura";

	// Constructor que llama a su clase padre
	public BDAbreviaturasAdapter(Context contexto, ContextoVisorTemas contextoVisorTemas) {
		super(contexto, contextoVisorTemas);
	}

	/**
	 * Opens and closes the database itself. Any query failure is reported as no abbreviations.
	 */
	public boolean hasAbreviaturas() {
		boolean hasAbreviaturas = false;

		try {
			open();
			String[] projection = { KEY_ABREVIATURA };
			// Cursor con el resultado
			Cursor cursorH = db.query(DB_TABLA, projection,
					null, null, null,
					null, null);
			// Only the row count matters, so the projection keeps a single column.
			if (cursorH != null && cursorH.getCount() > 0) {
				hasAbreviaturas = true;

				// Cerrar el cursor
				cursorH.close();
			} else {
				if (cursorH != null)
					cursorH.close();
			}

		} catch (Exception ex) {
			hasAbreviaturas = false;
		} finally {
			// Cerrar la base de datos
			close();
		}
		return hasAbreviaturas;
	}
	
	/**
	 * Opens and closes the database itself. When there are no rows it returns an empty list, never
	 * null.
	 */
	public ArrayList<Abreviatura> fetchTodasLasAbreviaturas() {
		ArrayList<Abreviatura> abreviaturas = new ArrayList<Abreviatura>();

		// Abrir la base de datos
		open();
		// Cursor con el resultado
		Cursor cursor = findTodasLasAbreviaturas();

		if (cursor != null && cursor.getCount() > 0) {
			Abreviatura abreviatura;
            String abrev, desarrollo;
			
			// Recorrer el cursor y crear las abreviaturas
			cursor.moveToFirst();
			// NULL columns become empty strings, so every Abreviatura gets non-null text.
			while (!cursor.isAfterLast()) {
				// Referencia a la abreviatura
                abrev = cursor.isNull(cursor.getColumnIndexOrThrow(KEY_ABREVIATURA)) ? "" :
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_ABREVIATURA));
                desarrollo = cursor.isNull(cursor.getColumnIndexOrThrow(KEY_DESARROLLO)) ? "" :
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESARROLLO));
				abreviatura = new Abreviatura(abrev, desarrollo);
				
				// Añadir la abreviatura
				abreviaturas.add(abreviatura);
				
				cursor.moveToNext();
			}

			cursor.close();
		} else {
			if (cursor != null)
				cursor.close();
		}

		// Cerrar la base de datos
		close();

		return abreviaturas;
	}

	/**
	 * Devuelve todas las abreviaturas ordenadas
	 */
	private Cursor findTodasLasAbreviaturas() {
		// Needs an open db; fetchTodasLasAbreviaturas calls it between open and close.
		String[] projection = { KEY_ABREVIATURA, KEY_DESARROLLO };

		return db.query(DB_TABLA, projection, null, null, null, null, KEY_ABREVIATURA);
	}
	
}
