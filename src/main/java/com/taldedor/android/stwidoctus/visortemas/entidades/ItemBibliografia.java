/*
 * Reads one bibliography entry from the cursor's current row: row id, owning contenido_id, link
 * text, URL and order. NULL anchor and url become empty strings and a NULL orden becomes 0, so
 * those getters never return null. SeccionBibliografia turns a list of these into HTML.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import android.database.Cursor;

/**
 * 
 * Clase que modela un ítem de bibliografía.
 *
 */

public class ItemBibliografia {

	private final static String TAG = "ItemBibliografia";
	private static final boolean D = false;

	private final long id_bibliografia;
	private final long contenido_id;
	private final String anchor;
	private final String url;
	private final int orden;

	/**
	 * A null cursor fails fast with a RuntimeException. getColumnIndexOrThrow also throws
	 * IllegalArgumentException if any of the named columns is missing from the query.
	 */
	public ItemBibliografia(Cursor cursor) throws RuntimeException {

		if (cursor == null) {
			throw new RuntimeException(
					"No se puede construir un item de bibliografía sin cursor");
		}

		this.id_bibliografia = cursor.getLong(cursor
				.getColumnIndexOrThrow("_id"));

		this.contenido_id = cursor.getLong(cursor
				.getColumnIndexOrThrow("contenido_id"));

		// SeccionBibliografia writes the anchor as the list-item text, so a NULL anchor column
		// produces an empty <li>.
		if (cursor
				.isNull(cursor
						.getColumnIndexOrThrow("anchor"))) {
			this.anchor = "";
		} else {
			this.anchor = cursor.getString(cursor
					.getColumnIndexOrThrow("anchor"));
		}

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("url"))) {
			this.url = "";
		} else {
			this.url = cursor.getString(cursor
					.getColumnIndexOrThrow("url"));
		}

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("orden"))) {
			this.orden = 0;
		} else {
			this.orden = cursor.getInt(cursor
					.getColumnIndexOrThrow("orden"));
		}
	}

	public String getAnchor() {
		return anchor;
	}

	public long getContenido_id() {
		return contenido_id;
	}

	public long getId_bibliografia() {
		return id_bibliografia;
	}

	public int getOrden() {
		return orden;
	}

	public String getUrl() {
		return url;
	}
}
