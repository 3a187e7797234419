/*
 * Synthetic section tied only to a content id, with fixed values: id -99, orden -1, empty HTML,
 * and no parent or title. It does not implement Comparable, so Tema.findSortedChildren leaves it
 * out of the ordered outline.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import java.util.ArrayList;

/**
 * 
 * Clase que modela una sección sintética para el tema completo
 * 
 *
 */

public class SeccionTemaCompleto implements Seccion {

	private final static String TAG = "SeccionTemaCompleto";
	private final static boolean D = false;

	public static final long ID_SECCION_TEMA_COMPLETO = -99;
	private final long id_contenido;

	public SeccionTemaCompleto(long id_contenido) {
		this.id_contenido = id_contenido;
	}

	@Override
	public String getContenido_html() {
		// Returns an empty string rather than null, so TextUtils.isEmpty checks treat the section
		// as having no body.
		return "";
	}

	@Override
	public long getId_contenido() {
		return this.id_contenido;
	}

	@Override
	public ArrayList<SeccionDB> getSubsecciones() {
		return null;
	}

	@Override
	public boolean isTarget_blank() {
		return true;
	}

	@Override
	public boolean isZoomable() {
		return false;
	}

	@Override
	public Long getParent() {
		return null;
	}

	@Override
	public long getId_seccion() {
		return ID_SECCION_TEMA_COMPLETO;
	}

	@Override
	public String getSeccion() {
		return null;
	}

	@Override
	public int getOrden() {
		return -1;
	}

	@Override
	public int getNivel() {
		return 0;
	}

}
