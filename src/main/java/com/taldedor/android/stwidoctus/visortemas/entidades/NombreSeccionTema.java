package com.taldedor.android.stwidoctus.visortemas.entidades;

/**
 * Modela un par nombre de sección / nombre del tema
 *
 */

public class NombreSeccionTema {

	/**
	 * Immutable pair of section name and topic name, stored as given.
	 */
	private final String seccion;
	private final String tema;

	public NombreSeccionTema(String seccion, String tema) {
		this.seccion = seccion;
		this.tema = tema;
	}

	public String getSeccion() {
		return seccion;
	}

	public String getTema() {
		return tema;
	}

}
