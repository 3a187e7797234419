package com.taldedor.android.stwidoctus.visortemas.activities;

import android.widget.TextView;

/**
 * Interfaz para el que lo implemente se pueda mostrar
 * Secciones y pueda recibir información
 * 
 *
 */
public interface NavegadorArbolSecciones {
	/**
	 * In ActivityTemas, showSeccion(id) equals showSeccion(id, true), and executeBack(null)
	 * returns to the index.
	 */
	public void showSeccion(long idSeccion);
	public void showSeccion(long idSeccion, Boolean addToBackStack);
	public void executeBack(Long idTema);
	public void ponerNombreTemaActionBar(Long idTema, TextView tx_actionTitle);
	public int getResIdTituloActionBar();
	
	public long getContenidoIdShowing(); 
	public long getSeccionIdShowing(); 
	
	public int getTipoContenidoShowing(); 
}
