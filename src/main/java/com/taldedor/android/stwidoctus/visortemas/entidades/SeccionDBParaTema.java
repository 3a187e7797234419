/*
 * Reads a section row (id, title, order, parent and HTML) used to build a topic's ordered outline.
 * Instances compare by orden, which lets Tema.findSortedChildren sort siblings. That method also
 * sets each instance's nivel through setNivel as it walks the parent tree. Content id, subsections
 * and flags always return -1, null and false.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * 
 * Entidad comparable para ordenar las secciones jerarquizadas por el 'parent'.
 * 
 * 
 */

public class SeccionDBParaTema implements Seccion, Comparable<Seccion> {

	private final static String TAG = "SeccionDBParaTema";
	private static final boolean D = false;

	private final long id_seccion;
	private final String seccion;
	private final int orden;
	private final Long parent;
	private String contenido_html;
	/**
	 * Holds the depth in the parent tree and stays 0 until setNivel is called. Tema.getHtmlBody
	 * turns this value into the heading's CSS class.
	 */
	private int nivel = 0;

	public SeccionDBParaTema(Cursor cursor) throws RuntimeException {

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

	}

	@Override
	public String getContenido_html() {
		return contenido_html;
	}

	@Override
	public long getId_seccion() {
		return id_seccion;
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
	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	/**
	 * Sorts siblings by orden in ascending order, so orden 2 comes before 5. Equal orden values
	 * compare as 0.
	 */
	@Override
	public int compareTo(Seccion another) {
		return new Integer(getOrden()).compareTo(new Integer(another.getOrden()));
	}

	@Override
	public long getId_contenido() {
		return -1;
	}

	@Override
	public ArrayList<SeccionDB> getSubsecciones() {
		return null;
	}

	@Override
	public boolean isTarget_blank() {
		return false;
	}

	@Override
	public boolean isZoomable() {
		return false;
	}
}
