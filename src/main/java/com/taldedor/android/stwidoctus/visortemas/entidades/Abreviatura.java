/*
 * Immutable pair holding an abbreviation and its expanded text, both set once by the constructor
 * and read back through the two getters.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

/**
 * 
 * Clase que modela los datos de una abreviatura.
 *
 */
public class Abreviatura {

	private final String abreviatura;
	private final String desarrollo;

	public Abreviatura(String abreviatura, String desarrollo) {
		this.abreviatura = abreviatura;
		this.desarrollo = desarrollo;
	}

	public String getAbreviatura() {
		return abreviatura;
	}

	public String getDesarrollo() {
		return desarrollo;
	}

}
