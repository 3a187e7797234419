package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.taldedor.android.stwidoctus.visortemas.entidades.Contenido;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Declaración de la clase Adaptador de la tabla Contenido
 * 
 */
public class BDContenidosAdapter extends DBAdapter {
	

	private static final String TAG = "BDContenidosAdapter";
	private static final boolean D = false;

	
	/**
	 * Constructor de la clase Adaptador
	 * @param ctx El contexto de la applicacion
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDContenidosAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		super(ctx, contextoVisorTemas);
	}
	
	// Claves Contenido (semi_contenido)
	/** Clave id contenido */
	public static final String KEY_ID_CONTENIDO = "id_contenido";
	/** Clave titulo del contenido */
	public static final String KEY_TITULO = "titulo";
	/** Clave id fendaLor */
	public static final String KEY_FENDALOR_ID = "fendaLorID";
	/** Clave id de consultas SQL de busqueda */
	public static final String KEY_ALIAS_ID = "_id";
	/** Clave titulo normalizado */
	public static final String KEY_TITULO_NORMALIZADO = "titulo_normalizado";	
	
	/** Nombre tabla contenido */
	public static final String DB_TABLA = "semi_contenido";		
			
	/**
	 * Obtiene el id (herramienta id) que corresponde a un fendaLor id.
	 * 
	 * @param fendalor id de la aplicaion fendaLor
	 * @return El id del contenido o -1 en caso de que no exista
	 */
	public long findHerramientaIdDesdeFendalor(int fendalor) {
		// -1 is returned when no row matches or the id_contenido value is NULL. If several
		// contents share the same fendaLorID, only the first row returned is used.
		long result = -1;
		Cursor dbCursor = null;				
		
		String[] select = new String[] { KEY_ID_CONTENIDO };
		String[] params = new String[] { String.valueOf(fendalor) };
		
		dbCursor = db.query(DB_TABLA, select, KEY_FENDALOR_ID + "=?", params, null, null, null);
				
		if ((dbCursor != null) && (dbCursor.getCount() > 0)){
			dbCursor.moveToFirst();
			if (!dbCursor.isNull(dbCursor.getColumnIndexOrThrow(KEY_ID_CONTENIDO))) {
				result = dbCursor.getInt(dbCursor.getColumnIndexOrThrow(KEY_ID_CONTENIDO));	
			}		
			dbCursor.close();		

		} 
		else {
			if(dbCursor != null) {
				dbCursor.close();
			}
		}
				
		return result;			
	}
	
	/**
	 * Obtiene el id de fendaLor de un id de herramienta
	 * 
	 * @param id Id de la herramienta
	 * @return El id de fendaLor o -1 en caso de que no exista
	 */
	public int findFendaLorId(long id) {
		// -1 when the content does not exist or its fendaLorID is NULL.
		int result = -1;
		Cursor dbCursor = null;
		
		String[] select = new String[] { KEY_FENDALOR_ID };
		String[] params = new String[] { String.valueOf(id) };
		
		dbCursor = db.query(DB_TABLA, select, KEY_ID_CONTENIDO + "=?", params, null, null, null);
		
		if ((dbCursor != null) && (dbCursor.getCount() > 0)){
			dbCursor.moveToFirst();
			if (!dbCursor.isNull(dbCursor.getColumnIndexOrThrow(KEY_FENDALOR_ID))) {
				result = dbCursor.getInt(dbCursor.getColumnIndexOrThrow(KEY_FENDALOR_ID));				
			}
			dbCursor.close();
		}
		else {
			if(dbCursor != null) {
				dbCursor.close();
			}
		}		
		
		return result;		
	}
	
	/**
	 * Obtiene un contenido del de la BD
	 * 
	 * @param id Id del contenido
	 * @param tipoContenido Tipo de contenido a obtener. Ver clase TIPO_CONTENIDO
	 * @return El fetched Contenido o null si no se encontro
	 */
	public Contenido fetchContenido(long id, int tipoContenido) {
		Contenido resultado = null;		
		Cursor dbCursor = null;

		String[] select = new String[] { KEY_ID_CONTENIDO,KEY_TITULO,KEY_FENDALOR_ID, KEY_TITULO_NORMALIZADO };
		String[] params = new String[] { String.valueOf(id) };
		
		dbCursor = db.query(DB_TABLA, select, KEY_ID_CONTENIDO + "=?", params, null, null, null);

		if ((dbCursor != null) && (dbCursor.getCount() > 0)) {
			dbCursor.moveToFirst();

			String titulo = dbCursor.getString(dbCursor.getColumnIndexOrThrow(KEY_TITULO));
			
			Integer idDoctusId = null;
			// A NULL fendaLorID stays null in the Contenido rather than becoming 0.
			if (!dbCursor.isNull(dbCursor.getColumnIndexOrThrow(KEY_FENDALOR_ID)))
				idDoctusId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow(KEY_FENDALOR_ID));

			// The type comes from the caller's tipoContenido, not from the database, and is not
			// checked against the content's type rows. titulo_normalizado is selected but not
			// read.
			resultado = new Contenido(id, titulo, TIPO_CONTENIDO.newInstance(tipoContenido), idDoctusId);
			
			dbCursor.close();
		} 
		else {
			if(dbCursor != null) {
				dbCursor.close();
			}
		}
				
		return resultado;
		
	}
	

	/**
	 * Obtiene el titulo de un contenido desde la BD
	 * 
	 * @param id Id de contenido a obtener
	 * @return El titulo del contenido o empty de no se encontro
	 */
	public String findTitulo(long id) {
		// An empty string marks a missing content.
		String result = "";

		Cursor dbCursor = null;
		
		String[] select = new String[] { KEY_TITULO };
		String[] params = new String[] { String.valueOf(id) };
		
		dbCursor = db.query(DB_TABLA, select,KEY_ID_CONTENIDO + "=?", params, null, null, null);		

		if ((dbCursor != null) && (dbCursor.getCount() > 0)){
			dbCursor.moveToFirst();
			result = dbCursor.getString(dbCursor.getColumnIndexOrThrow(KEY_TITULO));
			dbCursor.close();
		} 
		else {
			if(dbCursor != null) {
				dbCursor.close();
			}
		}
				
		return result;			
	}
	
	

	/**
	 * Devuelve todos los contenidos de una categoria x tipo de contenido ordenados por titulo.
	 * 
	 * @param tipoContenido Tipo de contenido. Ver TIPO_CONTENIDO
	 * @param categoria id de categoria a la que pertenecen los contenidos
	 * @return Un cursor con todos los contenidos del tipo solicitado
	 */
	public Cursor findContenidosDeAreasDeConocimientoYTipo(TIPO_CONTENIDO tipoContenido, long categoria) {
		
		
		Cursor result = null;		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		// Both link tables are inner-joined, so a content must have a row for the requested type
		// and one for the area to be listed.
		StringBuilder joinCLauseBuilder = new StringBuilder();
		joinCLauseBuilder.append(BDContenidosHasTiposAdapter.DB_TABLA);
		joinCLauseBuilder.append(" INNER JOIN ");
		joinCLauseBuilder.append(DB_TABLA);
		joinCLauseBuilder.append(" ON ");
		joinCLauseBuilder.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_CONTENIDO);
		joinCLauseBuilder.append(" = "); 
		joinCLauseBuilder.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
		joinCLauseBuilder.append(" INNER JOIN ");
		joinCLauseBuilder.append(BDContenidoHasAreasConocimientoAdapter.DB_TABLA);
		joinCLauseBuilder.append(" ON ");
		joinCLauseBuilder.append(BDContenidoHasAreasConocimientoAdapter.DB_TABLA+"."+BDContenidoHasAreasConocimientoAdapter.KEY_ID_CONTENIDO);
		joinCLauseBuilder.append(" = ");
		joinCLauseBuilder.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
		
		qb.setTables(joinCLauseBuilder.toString());
		// DISTINCT collapses repeated link rows for the same content, type and area.
		qb.setDistinct(true);
		
		// _id is the column name Android's CursorAdapter requires. The type is projected as a
		// constant equal to the requested id, so every row reports the requested type.
		String [] projection = new String[] {DB_TABLA+"."+KEY_ID_CONTENIDO + " AS " + KEY_ALIAS_ID, 
				DB_TABLA+"."+KEY_TITULO,DB_TABLA+"."+KEY_FENDALOR_ID,tipoContenido.getId() + " AS " + BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO};
		
		StringBuilder where = new StringBuilder();
		where.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO);
		where.append(" = ? AND ");
		where.append(BDContenidoHasAreasConocimientoAdapter.DB_TABLA+"."+BDContenidoHasAreasConocimientoAdapter.KEY_ID_AREA_CONOCIMIENTO);
		where.append(" = ?");
		
		// Argument order follows the placeholders: type id first, area id second.
		String[] args = new String [] {String.valueOf(tipoContenido.getId()), String.valueOf(categoria) };
		
		String orderBy = DB_TABLA+"."+KEY_TITULO+" ASC";
		
		// The caller owns the returned cursor and must close it.
		result = qb.query(db, projection, where.toString(), args, null, null, orderBy);
				
		return result;
	}
	
	
	/**
	 * Obtiene un cursor con todos los contenidos de un tipo x que satisfagan un
	 * criterio de busqueda en su titulo o etiqueta.
	 * 
	 * @param tipoContenido - Tipo de contenido. Ver TIPO_CONTENIDO
	 * @param busqueda - Texto a buscar
	 * @return Cursor con todos los contenidos del tipo requerido y que satisfacen la búsqueda.
	 */
	public Cursor findContenidosDeTipo(TIPO_CONTENIDO tipoContenido, String busqueda) {		

		// REMUEVO LOS ACENTOS
		//--------------------------------------------------------------------------------
		String busquedaSinAcentos = Normalizer.normalize(busqueda, Normalizer.Form.NFD);
		// Example: "Corazón" in NFD is "Corazo" plus a combining acute accent; removing non-ASCII
		// characters leaves "Corazon". Characters with no ASCII base are dropped entirely, so a
		// search made only of them becomes empty and applies no text filter.
		Pattern pattern = Pattern.compile("[^\\p{ASCII}]");
		busquedaSinAcentos = pattern.matcher(busquedaSinAcentos).replaceAll("");
		//--------------------------------------------------------------------------------		

	    Cursor result = null;		
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();		
		
		// BUSQUEDA
		StringBuilder where = new StringBuilder ();
		where.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO);
		where.append(" = ?");
		
		// An empty search after accent removal filters only by type and skips the tag joins below.
		if (!TextUtils.isEmpty(busquedaSinAcentos)) {
			where.append(" AND (" + DB_TABLA+"."+KEY_TITULO_NORMALIZADO+" LIKE ?" + " OR " + BDEtiquetasAdapter.DB_TABLA+"."+BDEtiquetasAdapter.KEY_ETIQUETA + " LIKE ?)");
		}		
		
		// ORDEN_CATEGORIAS is 1 when the normalized title matches and 2 for tag-only matches, so
		// title hits come first, then alphabetical by normalized title. With an empty search, LIKE
		// '%%' gives 1 to every non-null title.
		String orderBy = "ORDEN_CATEGORIAS ASC, "+DB_TABLA+"."+KEY_TITULO_NORMALIZADO+" ASC";
					
		//Configurar y ejecutar la query.
		StringBuilder joinCLauseBuilder = new StringBuilder();
		joinCLauseBuilder.append(BDContenidosHasTiposAdapter.DB_TABLA);
		joinCLauseBuilder.append(" INNER JOIN ");
		joinCLauseBuilder.append(DB_TABLA);
		joinCLauseBuilder.append(" ON ");
		joinCLauseBuilder.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_CONTENIDO);
		joinCLauseBuilder.append(" = ");
		joinCLauseBuilder.append(DB_TABLA+"."+KEY_ID_CONTENIDO);		
		
		//Adicionamos etiquetas de ser necesario
		if (!TextUtils.isEmpty(busquedaSinAcentos)) {
			
			// LEFT OUTER JOIN keeps contents without tags so a title match still appears; a
			// content with several tags produces several rows, which DISTINCT then merges because
			// no tag column is projected.
			joinCLauseBuilder.append(" LEFT OUTER JOIN ");
			joinCLauseBuilder.append(BDContenidosHasEtiquetasAdapter.DB_TABLA);
			joinCLauseBuilder.append(" ON ");
			joinCLauseBuilder.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
			joinCLauseBuilder.append(" = ");
			joinCLauseBuilder.append(BDContenidosHasEtiquetasAdapter.DB_TABLA+"."+BDContenidosHasEtiquetasAdapter.KEY_ID_CONTENIDO);
			joinCLauseBuilder.append(" LEFT OUTER JOIN ");
			joinCLauseBuilder.append(BDEtiquetasAdapter.DB_TABLA);
			joinCLauseBuilder.append(" ON ");
			joinCLauseBuilder.append(BDEtiquetasAdapter.DB_TABLA+"."+BDEtiquetasAdapter.KEY_ID_ETIQUETAS);
			joinCLauseBuilder.append(" = ");
			joinCLauseBuilder.append(BDContenidosHasEtiquetasAdapter.DB_TABLA+"."+BDContenidosHasEtiquetasAdapter.KEY_ID_ETIQUETAS);
		
		}
		
		qb.setTables(joinCLauseBuilder.toString());
		qb.setDistinct(true);
		
		// Las comillas simples se duplican para usar el texto dentro de un literal SQL
		String [] projection = new String[] {DB_TABLA+"."+KEY_ID_CONTENIDO+ " AS " + KEY_ALIAS_ID,
				DB_TABLA+"."+KEY_TITULO, DB_TABLA+"."+KEY_FENDALOR_ID,DB_TABLA+"."+KEY_TITULO_NORMALIZADO,
				tipoContenido.getId() + " AS " + BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO,
				"CASE WHEN "+DB_TABLA+"."+KEY_TITULO_NORMALIZADO+" LIKE '%"+busquedaSinAcentos.replace("'", "''")+"%' THEN 1 ELSE 2 END AS ORDEN_CATEGORIAS"};
		
		String[] whereArgs = null;		
		if (!TextUtils.isEmpty(busquedaSinAcentos)) {			
			// Three arguments match the three placeholders: type id, title pattern, tag pattern. A
			// % or _ in the search acts as a LIKE wildcard.
			whereArgs = new String[] { String.valueOf(tipoContenido.getId()), "%" + busquedaSinAcentos + "%" , "%" + busquedaSinAcentos + "%" };

		} else {
			// Without a search the where clause has a single placeholder, so only the type id is
			// passed.
			whereArgs = new String[] { String.valueOf(tipoContenido.getId()) };

		}
				
		result = qb.query(db, projection, where.toString(), whereArgs, null, null, orderBy);
		
		return result;
	}
	
	
	
	
	/**
	 * Devuelve todas lost contenidos de una categoria
	 * 
	 * @param categoria id a la que pertenecen los contenidos
	 * @return Un cursor con todos los contenido de la categoria solicitada
	 */
	public Cursor findContenidosDeAreasDeConocimiento(long categoria) {
		//Una categoria puede tener N contenidos x tipo de contenido.
			
		Cursor result = null;
		 		
		// A content linked to several types yields one row per type, ordered by type id only; rows
		// of the same type have no defined order.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String [] projection = new String[] {DB_TABLA+"."+KEY_ID_CONTENIDO + " AS " + KEY_ALIAS_ID,DB_TABLA+"."+KEY_TITULO,DB_TABLA+"."+
		KEY_FENDALOR_ID,BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO};
		
		// Only the area is filtered; every type the content has is returned.
		String selection = BDContenidoHasAreasConocimientoAdapter.DB_TABLA+"."+BDContenidoHasAreasConocimientoAdapter.KEY_ID_AREA_CONOCIMIENTO+" = ?";
		
		String[] selectionArgs =  new String[]{ String.valueOf(categoria) };
		String orderBy = BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO+" ASC";
		
		StringBuilder joinCLause = new StringBuilder();
		joinCLause.append(DB_TABLA);
		joinCLause.append(" INNER JOIN ");
		joinCLause.append(BDContenidoHasAreasConocimientoAdapter.DB_TABLA); 
		joinCLause.append(" ON ");
		joinCLause.append(BDContenidoHasAreasConocimientoAdapter.DB_TABLA+"."+BDContenidoHasAreasConocimientoAdapter.KEY_ID_CONTENIDO);
		joinCLause.append(" = ");
		joinCLause.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
		joinCLause.append(" INNER JOIN ");
		joinCLause.append(BDContenidosHasTiposAdapter.DB_TABLA); 
		joinCLause.append(" ON ");
		joinCLause.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_CONTENIDO);
		joinCLause.append(" = ");
		joinCLause.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
				
		qb.setTables(joinCLause.toString());		
		qb.setDistinct(true);
		
		result = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		
		return result;
	}
	
	/**
	 * Obtiene un cursor con todos los contenidos que satisfagan un criterio de búsqueda en
	 * su titulo o etiqueta.
	 * 
	 * @param busqueda Texto a buscar
	 * @return Cursor con todos los contenidos que satisfacen la búsqueda.
	 */
	public Cursor findContenidos(String busqueda) {		
		
		Cursor result = null;	
		
		//QUITAR ACENTOS
		//-----------------------------------------------------------------------
		String busquedaSinAcentos = Normalizer.normalize(busqueda, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("[^\\p{ASCII}]");
		busquedaSinAcentos = pattern.matcher(busquedaSinAcentos).replaceAll("");
		//-----------------------------------------------------------------------
			
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		//Armar la query, definir where y order by.
		StringBuilder where = new StringBuilder ();
		where.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO+" IS NOT NULL AND ");
		where.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO + " < 5 ");
		
		// Types must be non-null and below 5, so only types 1 to 4 are listed. With the LEFT OUTER
		// JOIN used for searches, IS NOT NULL also drops contents that have no type row.
		if (!TextUtils.isEmpty(busquedaSinAcentos)) 
			where.append(" AND (" + DB_TABLA+"."+KEY_TITULO_NORMALIZADO+" LIKE ?" + " OR " + BDEtiquetasAdapter.DB_TABLA+"."+BDEtiquetasAdapter.KEY_ETIQUETA + " LIKE ?)");
	
		StringBuilder orderBy = new StringBuilder ();
		// ORDEN_TIPO maps type 1 to 1, 2 to 2, 3 to 4 and 4 to 3, so type 4 sorts before type 3
		// within the same title-match group.
		orderBy.append("ORDEN_CATEGORIAS ASC, ORDEN_TIPO ASC, "+DB_TABLA+"."+KEY_TITULO_NORMALIZADO+" ASC");
		
		//Definir las tablas que intervienen en la query y ejecutarla.
		StringBuilder joinCLause = new StringBuilder();
		
		//Con busqueda se parte de los contenidos y se adicionan las etiquetas
		if (!TextUtils.isEmpty(busquedaSinAcentos)) {
			// With a search, the query starts from semi_contenido and left-joins tags so tag text
			// can match; without one, contents and types are simply inner-joined.
			joinCLause.append(DB_TABLA);
			joinCLause.append(" LEFT OUTER JOIN ");
			joinCLause.append(BDContenidosHasTiposAdapter.DB_TABLA);
			joinCLause.append(" ON ");
			joinCLause.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
			joinCLause.append(" = ");
			joinCLause.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_CONTENIDO);
			joinCLause.append(" LEFT OUTER JOIN ");
			joinCLause.append(BDContenidosHasEtiquetasAdapter.DB_TABLA);
			joinCLause.append(" ON ");
			joinCLause.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
			joinCLause.append(" = ");
			joinCLause.append(BDContenidosHasEtiquetasAdapter.DB_TABLA+"."+BDContenidosHasEtiquetasAdapter.KEY_ID_CONTENIDO);
			joinCLause.append(" LEFT OUTER JOIN ");
			joinCLause.append(BDEtiquetasAdapter.DB_TABLA);
			joinCLause.append(" ON ");
			joinCLause.append(BDEtiquetasAdapter.DB_TABLA+"."+BDEtiquetasAdapter.KEY_ID_ETIQUETAS);
			joinCLause.append(" = ");
			joinCLause.append(BDContenidosHasEtiquetasAdapter.DB_TABLA+"."+BDContenidosHasEtiquetasAdapter.KEY_ID_ETIQUETAS);			
		} else {
			joinCLause.append(BDContenidosHasTiposAdapter.DB_TABLA);
			joinCLause.append(" INNER JOIN ");
			joinCLause.append(DB_TABLA);
			joinCLause.append(" ON ");
			joinCLause.append(BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_CONTENIDO);
			joinCLause.append(" = ");
			joinCLause.append(DB_TABLA+"."+KEY_ID_CONTENIDO);
		}

		qb.setTables(joinCLause.toString());
				
		// Las comillas simples se duplican para usar el texto dentro de un literal SQL
		String [] projection = new String[] {DB_TABLA+"."+KEY_ID_CONTENIDO+ " AS " + KEY_ALIAS_ID,DB_TABLA+"."+KEY_TITULO,DB_TABLA+"."+KEY_FENDALOR_ID,DB_TABLA+"."+KEY_TITULO_NORMALIZADO,BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO,"CASE WHEN "+DB_TABLA+"."+KEY_TITULO_NORMALIZADO+" LIKE '%"+busquedaSinAcentos.replace("'", "''")+"%' THEN 1 ELSE 2 END AS ORDEN_CATEGORIAS","CASE WHEN "+BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO+" = 1 THEN 1 " +
				"WHEN "+BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO+" = 2 THEN 2 " +
				"WHEN "+BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO+" = 3 THEN 4 " +
				"WHEN "+BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO+" = 4 THEN 3 " +
				"END AS ORDEN_TIPO"};
			    
		String [] whereArgs = null;				
		if (!TextUtils.isEmpty(busquedaSinAcentos)) {			
			// whereArgs stays null without a search, because the where clause then has no
			// placeholders.
			whereArgs = new String[] { "%" + busquedaSinAcentos + "%" , "%" + busquedaSinAcentos + "%" };

		}

		String having = null;				
		
		// GROUP BY content id and type replaces DISTINCT here: rows multiplied by several tags
		// collapse into one row per content and type pair.
		result = qb.query(db, projection, where.toString(), whereArgs, DB_TABLA+"."+KEY_ID_CONTENIDO+", "+BDContenidosHasTiposAdapter.DB_TABLA+"."+BDContenidosHasTiposAdapter.KEY_ID_TIPO_CONTENIDO, having, orderBy.toString());
		
		return result;		
	}
}
