/*
 * Common contract for anything the topic view shows as a section, whether it is read from the
 * database or built synthetically, such as the bibliography or the full-topic entry.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import java.util.ArrayList;

/**
 * Interfaz que modela una sección de un tema
 * 
 *
 */
public interface Seccion {

	/**
	 * Tema.findSortedChildren treats a null parent as a top-level section.
	 */
	public Long getParent();

	public long getId_seccion();

	public String getSeccion();

	public int getOrden();

	public String getContenido_html();

	public long getId_contenido();

	public ArrayList<SeccionDB> getSubsecciones();

	public boolean isTarget_blank();

	public boolean isZoomable();

	public int getNivel();

}
