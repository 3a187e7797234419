package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.taldedor.android.stwidoctus.visortemas.entidades.Abreviatura;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.ArrayList;

/**
 * Declaración de la clase Adaptador de la tabla Herramienta Has Abreviatura
 * 
 */
public class BDContenidosHasAbreviaturasAdapter extends DBAdapter {

	private static final String TAG = "BDContenidosHasAbrAdp";
	private static final boolean D = false;


	/**
	 * Constructor de la clase Adaptador
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDContenidosHasAbreviaturasAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		super(ctx, contextoVisorTemas);
	}

	// Claves Herramienta Has Abreviatura (semi_contenido_has_abreviaturas)
	/** Clave id contenido */
	public static final String KEY_ID_CONTENIDO = "contenido_id_contenido";
	/** Clave id abreviatura */
	public static final String KEY_ID_ABREVIATURAS = "abreviaturas_id_abreviatura";
	/** Clave id de consultas SQL de busqueda */
	public static final String KEY_ALIAS_ID = "_id";

	/** Nombre tabla herramienta has abreviatura */
	public static final String DB_TABLA = "semi_contenido_has_abreviaturas";
	
	/**
	 * Obtiene todas las abreviaturas asociadas a un contenido.
	 * 
	 * @param id Id del contenido.
	 * @return Lista de abreviaturas
	 */
	public ArrayList<Abreviatura> fetchAbreviaturasDeContenido(long id) {		
		
		ArrayList<Abreviatura> result = new ArrayList<Abreviatura>();		 
		
		// open() runs before the query and close() after it. The cursor is read and closed before
		// close() runs, so only the built list leaves this method.
		open();		
		Cursor dbCursor = findAbreviaturasDeContenido(id);
		
		if ((dbCursor != null) && (dbCursor.getCount() > 0)) {
			// Mover el cursor al primer registro.
			dbCursor.moveToFirst();									
			// Every row becomes an Abreviatura; NULL abreviatura or desarrollo values become empty
			// strings. No matching rows gives an empty list, never null.
			while (!dbCursor.isAfterLast()) {
				
				String abreviatura = "";
				String descripcion = "";
				
				if (!dbCursor.isNull(dbCursor.getColumnIndexOrThrow("abreviatura"))) {
					abreviatura = dbCursor.getString(dbCursor.getColumnIndexOrThrow("abreviatura"));
				}
				
				if (!dbCursor.isNull(dbCursor.getColumnIndexOrThrow("desarrollo"))){
					descripcion = dbCursor.getString(dbCursor.getColumnIndexOrThrow("desarrollo"));
					
				}
				
				result.add(new Abreviatura(abreviatura, descripcion));
								
				dbCursor.moveToNext();
			}
			
			dbCursor.close();
			
		} 
		else {
			if(dbCursor != null) {
				dbCursor.close();
			}
		}
				
		close();		
		
		return result;		
	}
			
	/**
	 * Obtiene todas las abreviaturas asociadas a un herramienta.
	 * @param id_herramienta Id de la herramienta.
	 * @return  Cursor con todos las abreviaturas
	 */
	private Cursor findAbreviaturasDeContenido(long id_herramienta) {			
		
		Cursor resultado = null;		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
						
		StringBuilder joinCLauseBuilder = new StringBuilder();
		joinCLauseBuilder.append(BDContenidosHasAbreviaturasAdapter.DB_TABLA);
		joinCLauseBuilder.append(" INNER JOIN ");
		// semi_abreviaturas is named literally; this class defines no constant for it.
		joinCLauseBuilder.append("semi_abreviaturas");
		joinCLauseBuilder.append(" ON ");
		joinCLauseBuilder.append(BDContenidosHasAbreviaturasAdapter.DB_TABLA+"."+BDContenidosHasAbreviaturasAdapter.KEY_ID_ABREVIATURAS);
		joinCLauseBuilder.append(" = ");
		joinCLauseBuilder.append("semi_abreviaturas.id_abreviatura");	
			
		qb.setTables(joinCLauseBuilder.toString());
		// DISTINCT over id, abbreviation and description merges duplicate link rows for the same
		// abbreviation.
		qb.setDistinct(true);
		
		String[] projection = new String[] { "semi_abreviaturas.id_abreviatura AS " + KEY_ALIAS_ID,
				"semi_abreviaturas.abreviatura", "semi_abreviaturas.desarrollo" };

		// Only abbreviations linked to the given content id are returned.
		String selection = BDContenidosHasAbreviaturasAdapter.DB_TABLA+"."+BDContenidosHasAbreviaturasAdapter.KEY_ID_CONTENIDO +" =?";
		
		String[] selectionArgs = new String[] { String.valueOf(id_herramienta)};

		// Sorted by abbreviation text; the caller owns the returned cursor.
		resultado = qb.query(db, projection, selection, selectionArgs, null, null, "semi_abreviaturas.abreviatura ASC"); 

		return resultado;		
	}	
}
