/*
 * Maps the section row at the cursor's current position, together with an optional pre-built list
 * of child sections, into a Seccion. NULL columns fall back to defaults: empty title, orden 0,
 * null parent, null HTML and false flags. Each of the two flags is true only when the stored
 * integer is exactly 1. The class is not Comparable, so Tema.findSortedChildren skips its
 * instances.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 
 * Clase que modela un sección de tema obtenida de la principal base de datos
 * del tema.
 *
 */

public class SeccionDB implements Seccion {

	private final static String TAG = "SeccionDB";
	private static final boolean D = false;

	private final long id_seccion;
	private final String seccion;
	private final int orden;
	private final Long parent;
	//
	private String contenido_html;
	private final long id_contenido;
	private final boolean target_blank;
	private boolean isZoomable = false;
	//
	private final ArrayList<SeccionDB> subsecciones;

	/**
	 * The subsecciones list is kept by reference exactly as given, may be null, and is returned
	 * unchanged by getSubsecciones.
	 */
	public SeccionDB(Cursor cursor, ArrayList<SeccionDB> subsecciones)
			throws RuntimeException {

		if (cursor == null) {
			throw new RuntimeException(
					"No se puede construir una sección sin cursor");
		}

		this.id_seccion = cursor.getLong(cursor
				.getColumnIndexOrThrow("_id"));

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("seccion"))) {
			this.seccion = "";
		} else {
			this.seccion = cursor.getString(cursor
					.getColumnIndexOrThrow("seccion"));
		}

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("orden"))) {
			this.orden = 0;
		} else {
			this.orden = cursor.getInt(cursor
					.getColumnIndexOrThrow("orden"));
		}

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("parent"))) {
			this.parent = null;
		} else {
			this.parent = cursor.getLong(cursor
					.getColumnIndexOrThrow("parent"));
		}

		// Any exception while reading contenido_html is caught and treated like NULL, so one
		// unreadable HTML value does not stop the section from being built.
		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("contenido_html"))) {
			this.contenido_html = null;
		} else {
			try {
				this.contenido_html = cursor
						.getString(cursor
								.getColumnIndexOrThrow("contenido_html"));
			} catch (Exception e) {
				this.contenido_html = null;
			}
		}

		this.id_contenido = cursor.getLong(cursor
				.getColumnIndexOrThrow("id_contenido"));

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("target_blank"))) {
			this.target_blank = false;
		} else {
			// Values other than 1, such as 2 or -1, count as false.
			this.target_blank = cursor
					.getInt(cursor
							.getColumnIndexOrThrow("target_blank")) == 1;
		}

		if (cursor.isNull(cursor
				.getColumnIndexOrThrow("is_zoomable"))) {
			this.isZoomable = false;
		} else {
			this.isZoomable = cursor
					.getInt(cursor
							.getColumnIndexOrThrow("is_zoomable")) == 1;
		}
		this.subsecciones = subsecciones;
	}

	@Override
	public String getContenido_html() {
		return contenido_html;
	}

	@Override
	public long getId_contenido() {
		return this.id_contenido;
	}

	@Override
	public long getId_seccion() {
		return this.id_seccion;
	}

	@Override
	public int getOrden() {
		return orden;
	}

	@Override
	public Long getParent() {
		return parent;
	}

	@Override
	public String getSeccion() {
		return seccion;
	}

	@Override
	public boolean isTarget_blank() {
		return target_blank;
	}

	@Override
	public ArrayList<SeccionDB> getSubsecciones() {
		return subsecciones;
	}

	@Override
	public boolean isZoomable() {
		return isZoomable;
	}

	/**
	 * Always returns level 0. For this type, nesting is carried by subsecciones rather than by
	 * nivel.
	 */
	@Override
	public int getNivel() {
		return 0;
	}

}
