package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Declaración de la clase Adaptador de la tabla Herramienta Has Tipos Herramienta.
 * 
 */
public class BDContenidosHasTiposAdapter extends DBAdapter {
	
	private static final String TAG = "BDContenidosHasTiposAdapter";
	private static final boolean D = false;
	
	/**
	 * Constructor de la clase Adaptador
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDContenidosHasTiposAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		// Holds names only. tipo_contenido is used as a filter, a projection and a sort key in
		// BDContenidosAdapter; a content can have several type rows, so joins through this table
		// can repeat contents.
		super(ctx, contextoVisorTemas);
	}

	// Claves Herramienta Has Tipos Herramienta (semi_contenido_has_tipos_contenidos)
	/** Clave id contenido */
	public static final String KEY_ID_CONTENIDO = "contenido_id_contenido";
	/** Clave id tipo herramienta */
	public static final String KEY_ID_TIPO_CONTENIDO = "tipo_contenido";
	
	// Nombre tabla herramienta has tipos herramienta 
	public static final String DB_TABLA = "semi_contenido_has_tipos_contenidos";
		

}
