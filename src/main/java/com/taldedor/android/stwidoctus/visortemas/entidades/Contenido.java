/*
 * Immutable record of one content item: a numeric id, a title, a TIPO_CONTENIDO type and a
 * nullable Integer id, all fixed at construction.
 */
package com.taldedor.android.stwidoctus.visortemas.entidades;

import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;

/**
 * 
 * Clase que modela un contenido
 *
 */

public class Contenido {

	private final long id_contenido;
	private final String titulo;
	private final TIPO_CONTENIDO tipo_contenido;
	private final Integer fendaLorID;

	public Contenido(long id_contenido, String titulo,
			TIPO_CONTENIDO tipo_contenido, Integer fendaLorID) {
		this.id_contenido = id_contenido;
		this.titulo = titulo;
		this.tipo_contenido = tipo_contenido;
		this.fendaLorID = fendaLorID;
	}

	public long getId_contenido() {
		return id_contenido;
	}

	/**
	 * Returns the value stored in fendaLorID. Because it is an Integer, the result is null
	 * whenever null was passed to the constructor.
	 */
	public Integer getiDoctusID() {
		return fendaLorID;
	}

	public TIPO_CONTENIDO getTipo_contenido() {
		return tipo_contenido;
	}

	public String getTitulo() {
		return titulo;
	}
}
