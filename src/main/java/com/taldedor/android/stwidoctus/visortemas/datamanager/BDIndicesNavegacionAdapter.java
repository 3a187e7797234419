package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/** 
 * Declaración de la clase Adaptador de la tabla Indices Navegacion
 * 
 * 
 */
public class BDIndicesNavegacionAdapter extends DBAdapter {
	
	
	private static final String TAG = "BDIndicesNavegacionAdp";
	private static final boolean D = false;

	/**
	 * Constructor de la clase Adaptador
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDIndicesNavegacionAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		super(ctx, contextoVisorTemas);
	}

	// Claves Indices Navegaion (indices_navegacion)
	/** Clave identificador de indice de navegacion*/
	public static final String KEY_ID_INDICES_NAVEGACION = "id_indice_navegacion";
	/** Clave parent id de indice de navegacion*/
	public static final String KEY_PARENT_ID = "parent_id_indice_navegacion";
	/** Clave titulo de navegacion */
	public static final String KEY_TITULO = "titulo";
	/** Clave orden de presentacion */
	public static final String KEY_ORDEN = "orden";
	/** Clave deeplink de navegacion */
	public static final String KEY_DEEPLINK = "deeplink";
	/** Clave icono de navegacion */
	public static final String KEY_ICONO = "icono";
	
	/** Nombre tabla indices de navegacion */
	public static final String DB_TABLA = "indices_navegacion";	
			
	

	/**
	 * Obtiene todos los contenidos descendientes de un indice de navegación.
	 * 
	 * @param idIndiceNavegacion Id del indice de navegacion
	 * @return Cursor con todos los indices de navegacion
	 */
	public Cursor findContenidosDeIndiceNavegacion(long idIndiceNavegacion) {
		
		
		Cursor result = null;		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		StringBuilder joinCLause = new StringBuilder();
		joinCLause.append(BDIndicesNavegacionAdapter.DB_TABLA);
		// LEFT JOIN keeps index entries without an icon; their icono column is then NULL.
		joinCLause.append(" LEFT JOIN ");
		// SQLite table names are case-insensitive, so ICONOS here and iconos in the ON clause and
		// projection name the same table.
		joinCLause.append("ICONOS"); 
		joinCLause.append(" ON ");
		joinCLause.append(BDIndicesNavegacionAdapter.DB_TABLA+".id_icono");
		joinCLause.append(" = ");
		joinCLause.append("iconos.id_icono ");
		
		qb.setTables(joinCLause.toString());
		qb.setDistinct(true);
		
		// _id is the column name Android's CursorAdapter requires; the icon is exposed under the
		// same name as KEY_ICONO.
		String[] projection = new String[] { BDIndicesNavegacionAdapter.DB_TABLA+"."+BDIndicesNavegacionAdapter.KEY_ID_INDICES_NAVEGACION + " as _id " , BDIndicesNavegacionAdapter.DB_TABLA+"."+BDIndicesNavegacionAdapter.KEY_TITULO, BDIndicesNavegacionAdapter.DB_TABLA+"."+BDIndicesNavegacionAdapter.KEY_DEEPLINK,"iconos.icono as " + KEY_ICONO};
		
		// Only direct children of the given index match; deeper descendants are not walked.
		String selection = BDIndicesNavegacionAdapter.DB_TABLA+"."+BDIndicesNavegacionAdapter.KEY_PARENT_ID +" = ?";
		
		String[] selectionArgs = new String[]{ String.valueOf(idIndiceNavegacion) };

		// Rows are returned in presentation order, using the orden column.
		String sortOrder = BDIndicesNavegacionAdapter.DB_TABLA+"."+BDIndicesNavegacionAdapter.KEY_ORDEN;
		String groupby = null;
		String having = null;				
		
		result = qb.query(db, projection, selection, selectionArgs, groupby, having, sortOrder);			
		
		return result;		
	}
}
