package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Declaración de la clase Adaptador de la tabla Herramienta Has Etiqueta.
 * 
 */
public class BDContenidosHasEtiquetasAdapter extends DBAdapter {
	
	private static final String TAG = "BDContenidosHasEtiquetasAdapter";
	private static final boolean D = false;

	/**
	 * Constructor de la clase Adaptador
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDContenidosHasEtiquetasAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		// Only the table and column names are used; the search queries in BDContenidosAdapter join
		// this table between semi_contenido and semi_etiquetas through contenido_id_contenido and
		// etiquetas_id_etiquetas.
		super(ctx, contextoVisorTemas);
	}

	// Claves Herramienta Has Etiquetas (semi_contenido_has_etiquetas)
	/** Clave id contenido */
	public static final String KEY_ID_CONTENIDO = "contenido_id_contenido";
	/** Clave id etiqueta */
	public static final String KEY_ID_ETIQUETAS = "etiquetas_id_etiquetas";	
	
	/** Nombre tabla herramienta has etiqueta */
	public static final String DB_TABLA = "semi_contenido_has_etiquetas";	
	
}
