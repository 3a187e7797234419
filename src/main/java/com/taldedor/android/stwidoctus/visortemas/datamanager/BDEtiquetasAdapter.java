package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Declaración de la clase Adaptador de la tabla Etiquetas.
 * 
 */
public class BDEtiquetasAdapter extends DBAdapter {
	
	private static final String TAG = "BDEtiquetasAdapter";
	private static final boolean D = false;
	/**
	 * Constructor de la clase Adaptador
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDEtiquetasAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		super(ctx, contextoVisorTemas);
	}

	// Claves Etiquetas (semi_etiquetas)
	/** Clave id etiqueta */
	public static final String KEY_ID_ETIQUETAS = "id_etiquetas";
	/**
	 * Compared with LIKE against the accent-stripped search text; unlike titulo_normalizado in
	 * semi_contenido, there is no separate normalized column for it.
	 */
	public static final String KEY_ETIQUETA = "etiqueta";
	
	// Nombre tabla etiquetas
	public static final String DB_TABLA = "semi_etiquetas";
}
