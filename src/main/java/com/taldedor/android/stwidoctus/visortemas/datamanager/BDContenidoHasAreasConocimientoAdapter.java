package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Declaración de la clase Adaptador de la tabla Contenido Has Areas Conocimiento
 * 
 */
public class BDContenidoHasAreasConocimientoAdapter extends DBAdapter {
	
	private static final String TAG = "BDContenidoHasAreasCon";
	private static final boolean D = false;

	/**
	 * Constructor de la clase
	 * 
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDContenidoHasAreasConocimientoAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		// This adapter only carries table and column names. BDContenidosAdapter joins this table
		// on contenido_id_contenido = semi_contenido.id_contenido and filters by
		// areas_conocimiento_id_area_conocimiento to list the contents of an area.
		super(ctx, contextoVisorTemas);
	}
	
	// Claves tabla Contenido Has Areas Conocimiento (semi_contenido_has_areas_conocimiento)
	/** Clave id contenido */
	public static final String KEY_ID_CONTENIDO = "contenido_id_contenido";
	/** Clave id area conocimiento */
	public static final String KEY_ID_AREA_CONOCIMIENTO = "areas_conocimiento_id_area_conocimiento";
	
	/** Nombre tabla contenido has areas conocimiento */
	public static final String DB_TABLA = "semi_contenido_has_areas_conocimiento";
	
}
