package com.taldedor.android.stwidoctus.visortemas.activities;

import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;

/**
 * Interfaz para el que lo implemente se pueda mostrar
 * Buscadores
 * 
 *
 */
public interface NavegadorContenidos {
	/**
	 * idContenido is a Long and may be null. primeravez marks the first display.
	 */
	public void showBuscador(TIPO_CONTENIDO tipoContenido, boolean addToBackStack, Long idContenido, boolean primeravez);
	public void showContenido(TIPO_CONTENIDO tipoContenido, long idContenido);
}
