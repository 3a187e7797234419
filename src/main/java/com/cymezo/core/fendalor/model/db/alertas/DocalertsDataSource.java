/*
 * Stores document alerts in the local SQLite database and reads them back as DocAlert objects.
 * Writes go through createDocAlert or updateDocAlert. Both turn an alert into column values, write
 * the docalerts row, and then update two side tables: a search row in buscador and the specialty
 * links in especialidad_has_docalert. The is_my_docalert column marks the user's own alerts;
 * createOrUpdateDocalert can raise it but not lower it, and updateDocAlertMyDocalertstoZero clears
 * it on every row. Reads map rows through cursorToDocAlert, which tolerates optional columns that
 * the table may lack, while the search methods run MATCH prefix queries on buscador or
 * buscador_modulos.
 */
package com.cymezo.core.fendalor.model.db.alertas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DocalertsDataSource extends FendalorDataSource {
	
	/**
	 * Log tag passed to every LogFendalor call in this class.
	 */
	protected final static String TAG = DocalertsDataSource.class.getName();
	
	/**
	 * Kept for the VersionManager schema checks in docAlertToVales and for
	 * Utils.isFendalorPediatrico in the list queries.
	 */
	protected Context context;
	public DocalertsDataSource(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Adds alerta_externa and url_externa to an existing docalerts table. Each ALTER has its own
	 * try, so a failure, such as a column that already exists, is swallowed and does not stop the
	 * other one. Calling this again is therefore harmless.
	 */
	public void initialize() {
		try{
			database.execSQL("ALTER TABLE docalerts ADD COLUMN alerta_externa int(1);");
		}catch(Exception e){ }
		try{
			database.execSQL("ALTER TABLE docalerts ADD COLUMN url_externa varchar(255);");
		}catch(Exception e){ }
	};
	
	//Grabación de elementos
	public void createIfNotExist(LinkedList<DocAlert>  MyDocAlert, int isMyDoc) {
		// An alert is inserted only when no row has its id yet. Existing rows are left as they
		// are, even if the incoming data differs.
		for(DocAlert docAlert : MyDocAlert){
			if(getDocAlertById(docAlert.getId())==null){
				createDocAlert(docAlert, isMyDoc);
			}
		}
	}
	
	public void createDocalertIfNotExist(DocAlert docalert,int isMyDoc) {
		if(getDocAlertById(docalert.getId())==null) {
			createDocAlert(docalert, isMyDoc);
		}
	}
	
	public void createOrUpdateDocalert(DocAlert docalert, int isMyDoc) {
		// -1 is never used: both branches below overwrite it before the update.
		int is_my_docalert = -1;
		DocAlert myDocalert = getDocAlertById(docalert.getId());
		if(myDocalert==null){
			// A new row takes isMyDoc exactly as passed, whether 0 or 1.
			createDocAlert(docalert, isMyDoc);
		} else { //Si no llega como propia se conserva el valor ya guardado.
			// Traced: stored 1 and incoming 0 gives getIsMyDocalert() from the fetched copy;
			// stored 0 and incoming 1 gives 1. An incoming 1 always wins, so this path never
			// clears the flag.
			if(isMyDoc == 1) {
				is_my_docalert = isMyDoc;
			} else {
				is_my_docalert = myDocalert.getIsMyDocalert();
			}
			updateDocAlert(docalert, is_my_docalert);
			
		}
	}
	
	public void createDocAlert(DocAlert docAlert, int isMyDoc){
		ContentValues values = docAlertToVales(docAlert, isMyDoc);
		
		// The buscador and specialty rows are written only when insertWithOnConflict does not
		// return -1, so a rejected insert leaves both side tables untouched.
		if(database.insertWithOnConflict("docalerts",null, values, SQLiteDatabase.CONFLICT_IGNORE)>-1){
			createDocAlertBuscador(docAlert);
			createRelationEspecDocAlert(docAlert);
		}
	}
	
	public void updateDocAlert(DocAlert docAlert, int isMyDoc) {
		ContentValues values = docAlertToVales(docAlert, isMyDoc);
		// The row is matched by id, bound as a string argument.
		String where = "id=?";
		String whereArgs[] = {String.valueOf(docAlert.getId())};
		// database.update returns the number of affected rows, which is at least 0, so the
		// buscador and specialty refresh runs even when no docalerts row has this id.
		if(database.update("docalerts", values, where, whereArgs)>-1){
			updateDocAlertBuscador(docAlert);
			updateRelationEspecDocAlert(docAlert);
		}
	}

	/**
	 * Builds the column map shared by insert and update, with isMyDoc stored as is_my_docalert.
	 * alerta_externa and url_externa have no version check, so the table must already have them,
	 * which initialize ensures. Newer columns are added only when VersionManager reports a schema
	 * at or above the threshold, because writing a column the table lacks makes the insert or
	 * update fail. For example, version 220000 writes link_app_mobile and texto_boton_app_mobile
	 * but not imagen_estatica.
	 */
	private ContentValues docAlertToVales(DocAlert docAlert, int isMyDoc) {
		ContentValues values = new ContentValues();
		
		values.put("id", docAlert.getId());
		values.put("titulo", docAlert.getTitle());
		if(docAlert.getAuthorName()!=null){
			values.put("autor", docAlert.getAuthorName());
		}else{
			values.put("autor", docAlert.getAuthorName());
		}
		values.put("fecha", docAlert.getFecha());
		values.put("fuente", docAlert.getSource());
		values.put("contenido", docAlert.getContent());
		values.put("titulo_original", docAlert.getOriginalTitle());
		values.put("enlace_original", docAlert.getOriginalLink());
		values.put("publicacion", docAlert.getPublishing());
		values.put("openaccess", docAlert.getOpenaccess());
		values.put("leido", docAlert.isRead());
		values.put("orden", docAlert.getOrder());
		values.put("etiquetas", docAlert.getEtiquetas());
		values.put("mostrar_boton", docAlert.getShowButton());
		values.put("imagen_miniatura", docAlert.getUrlImagenThumb());
		values.put("imagen_ficha", docAlert.getUrlImagen());
		values.put("is_my_docalert", isMyDoc);
		values.put("created", docAlert.getCreated());
		values.put("changed", docAlert.getChanged());
		values.put("alerta_externa", docAlert.getAlertaExterna());
		values.put("url_externa", docAlert.getUlrExterna());

		if(VersionManager.getVersionDB(0,context)>=216000) {
			values.put("link_app_mobile", docAlert.getLinkApp_mobile());
			values.put("texto_boton_app_mobile", docAlert.getTextoBoton_mobile());
		}

		if(VersionManager.getVersionDB(0,context)>=222000) {
			values.put("imagen_estatica", docAlert.getImagenEstatica());
		}
		
		return values;
	}

	/**
	 * Inserts one especialidad_has_docalert row per entry in the alert's specialty list, and
	 * CONFLICT_IGNORE skips any pair a constraint rejects. Any exception, for example from a null
	 * list, is logged and stops the remaining inserts; rows already written stay.
	 */
	public void createRelationEspecDocAlert(DocAlert docalert) {
		try{
			for(int i = 0; i<docalert.getEspecialidadesList().size(); i++){
				ContentValues values = new ContentValues();
				values.put("docalert_id", docalert.getId());
				values.put("especialidad_id", docalert.getEspecialidadesList().get(i).getId());
				database.insertWithOnConflict("especialidad_has_docalert",null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
		}catch(Exception e){
			LogFendalor.e(TAG, "Error guardando alertas y especialidades", e);
		}
	}
	
	/**
	 * Replaces the links instead of merging them: all rows for this alert are deleted first, so a
	 * specialty removed from the list loses its link, and then the current list is inserted. An
	 * empty list leaves the alert with no specialties. If the delete fails, the inserts still run
	 * on top of the old rows.
	 */
	public void updateRelationEspecDocAlert(DocAlert docalert) {
		try{
			database.delete("especialidad_has_docalert" ,"docalert_id=?", new String[]{String.valueOf(docalert.getId())});
		}catch(Exception e){}
		try{
			for(int i = 0; i<docalert.getEspecialidadesList().size(); i++){
				ContentValues values = new ContentValues();
				values.put("docalert_id", docalert.getId());
				values.put("especialidad_id", docalert.getEspecialidadesList().get(i).getId());
				database.insertWithOnConflict("especialidad_has_docalert",null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
		}catch(Exception e){
			LogFendalor.e(TAG, "Error updateRelationEspecDocAlert", e);
		}
	}
	
	/**
	 * Adds the alert's row to the search table. tipo 9 is the value that updateDocAlertBuscador
	 * and getSearchDocalerts filter on to find alert entries, and id_vinculante links the row back
	 * to docalerts.id.
	 */
	public void createDocAlertBuscador(DocAlert docalert){
		ContentValues values = new ContentValues();
		
		values.put("id_vinculante", docalert.getId());
		values.put("espeunic", -1);
		values.put("codact", -1);
		values.put("tipo", 9);
		values.put("nombre_tipo", "docalerts");
		// NFD splits each accented letter into its base letter and a combining mark, and the regex
		// drops every non-ASCII character before upper-casing. For example, "Cardiología" becomes
		// "CARDIOLOGIA". A null title makes Normalizer.normalize throw a NullPointerException.
		values.put("nombre_buscar", java.text.Normalizer.normalize(docalert.getTitle(), java.text.Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toUpperCase());
		values.put("nombre_mostrar", docalert.getTitle());
		values.put("keywords", docalert.getEtiquetas());
		values.put("mostrar_keywords", 0);
		values.put("orden", 7);
		values.put("is_sinonimo", 0);
		values.put("url_app", "");
		
		database.insertWithOnConflict("buscador",null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}
	
	/**
	 * Rewrites the alert's search row, found by id_vinculante and tipo 9. If no row matched, it
	 * creates one, so an alert missing from the index gains an entry.
	 */
	public void updateDocAlertBuscador(DocAlert docalert){
		ContentValues values = new ContentValues();
		
		values.put("espeunic", -1);
		values.put("codact", -1);
		values.put("tipo", 9);
		values.put("nombre_tipo", "docalerts");
		// Accents are removed the same way as on insert, but this line does not convert the title
		// to upper case.
		values.put("nombre_buscar", java.text.Normalizer.normalize(docalert.getTitle(), java.text.Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", ""));
		values.put("nombre_mostrar", docalert.getTitle());
		values.put("keywords", docalert.getEtiquetas());
		values.put("mostrar_keywords", 0);
		values.put("orden", 7);
		values.put("is_sinonimo", 0);
		values.put("url_app", "");
		
		String key = String.valueOf(docalert.getId());
		long exitoUpdate = database.update("buscador",values,"id_vinculante=? AND tipo = 9",new String[]{key});
		// update returns the number of matched rows, so less than 1 means the alert had no tipo 9
		// row yet.
		if(exitoUpdate<1){
			createDocAlertBuscador(docalert);
		}
	}
	
	/**
	 * With a null where clause, the update sets is_my_docalert to 0 on every docalerts row.
	 * Exceptions are ignored without logging.
	 */
	public void updateDocAlertMyDocalertstoZero() {
		try{
			ContentValues values = new ContentValues();
			values.put("is_my_docalert", 0);
			database.update("docalerts", values, null, null);
		}catch(Exception e){
			
		}
	}

	//consultas de registros
	public long getMaxTimestamp() { 
		// MAX is an aggregate, so the query returns exactly one row and the loop runs once. Only
		// alerts whose is_my_docalert is 0 count. The result is 0 when the query throws, and also
		// when no such rows exist, because MAX then gives NULL.
		long timestamp = 0;
		try{
			Cursor cursor = database.rawQuery("SELECT MAX(changed) FROM docalerts WHERE is_my_docalert = 0",new String[]{});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				timestamp = cursor.getLong(0);
				cursor.moveToNext();
			}	
			cursor.close();
		}catch(Exception e){
			LogFendalor.e(TAG, "getMaxTimestamp", e);
		}
		return timestamp;
	}
	
	/**
	 * Returns null when no row has this id or when the query throws. If several rows matched, the
	 * last one read would be returned.
	 */
	public DocAlert getDocAlertById(int id) {
		DocAlert docalert = null;
		String QUERY = "SELECT * FROM docalerts WHERE id = "+id;
		try{
			Cursor cursor = database.rawQuery(QUERY,new String[]{});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				cursor.getColumnNames();
				docalert = cursorToDocAlert(cursor);
				cursor.moveToNext();
			}	
			cursor.close();
		}catch(Exception e){
			LogFendalor.e(TAG, "getDocAlertById", e);
			docalert = null;
		}
		return docalert;
	}
	
	/**
	 * Lists only specialties that have at least one linked alert, sorted by nombre. Only id and
	 * name are filled in. The list is empty on error.
	 */
	public ArrayList<Especialidad> getAllEspecsDocAlerts() {
		ArrayList<Especialidad> especialidades = new ArrayList<Especialidad>();
		try{
			String QUERY = "SELECT * FROM especialidad WHERE id IN (SELECT especialidad_id FROM especialidad_has_docalert) ORDER BY nombre";
			Cursor cursor = database.rawQuery(QUERY,new String[]{});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Especialidad especialidad = new Especialidad();
				especialidad.setId(cursor.getInt(cursor.getColumnIndex("id")));
				especialidad.setEspecialidad(cursor.getString(cursor.getColumnIndex("nombre")));
				especialidades.add(especialidad);
				cursor.moveToNext();
			}	
			cursor.close();
		}catch(Exception e){
			LogFendalor.e(TAG, "getAllEspecsDocAlerts", e);
		}
		return especialidades;
	}
	
	public List<DocAlert> getAllMyDocAlerts(Boolean forzarMisDocalerts) {
		List<DocAlert> docalerts = new ArrayList<DocAlert>();
		String QUERY = "";
		// On the pediatric build, or when the caller forces it, every alert is returned whatever
		// its flag; otherwise only rows with is_my_docalert = 1. Results are newest id first. A
		// null forzarMisDocalerts throws when unboxed if the first check is false, and that
		// happens outside the try.
		if(Utils.isFendalorPediatrico(context) || forzarMisDocalerts)  {
			QUERY = "SELECT * FROM docalerts ORDER BY id DESC";
		} else {
			QUERY = "SELECT * FROM docalerts WHERE is_my_docalert = 1 ORDER BY id DESC";
		}
		try{
			Cursor cursor = database.rawQuery(QUERY,new String[]{});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DocAlert docalert = cursorToDocAlert(cursor);
				docalerts.add(docalert);
				cursor.moveToNext();
			}	
			cursor.close();
		}catch(Exception e){
			LogFendalor.e(TAG, "getAllMyDocAlerts", e);
		}
		return docalerts;
	}
	
	public List<DocAlert> getAllDocAlerts(Boolean forzarMisDocalerts) {
		List<DocAlert> docalerts = new ArrayList<DocAlert>();
		String QUERY = "";
		// Both branches build the same query, so every alert comes back newest id first.
		// forzarMisDocalerts is still unboxed when the pediatric check is false.
		if(Utils.isFendalorPediatrico(context) || forzarMisDocalerts)  {
			QUERY = "SELECT * FROM docalerts ORDER BY id DESC";
		} else {
			QUERY = "SELECT * FROM docalerts ORDER BY id DESC";
		}
		try{
			Cursor cursor = database.rawQuery(QUERY,new String[]{});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DocAlert docalert = cursorToDocAlert(cursor);
				docalerts.add(docalert);
				cursor.moveToNext();
			}	
			cursor.close();
		}catch(Exception e){
			LogFendalor.e(TAG, "getAllMyDocAlerts", e);
		}
		return docalerts;
	}
	
	public List<DocAlert> getDocAlertsByEspec(int idEspecialidad) {
		List<DocAlert> docalerts = new ArrayList<DocAlert>();
		// GROUP BY titulo collapses alerts that share a title into one result, and SQLite chooses
		// which row's other columns come back. With no try block, database errors reach the
		// caller.
		String QUERY = "SELECT * FROM docalerts WHERE "
						+"id IN (SELECT docalert_id FROM especialidad_has_docalert WHERE especialidad_id = "+idEspecialidad+") "
						+"group by titulo "
		 				+"ORDER BY id DESC";
		Cursor cursor = database.rawQuery(QUERY,new String[]{});
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			DocAlert docalert = cursorToDocAlert(cursor);
			docalerts.add(docalert);
			cursor.moveToNext();
		}	
		cursor.close();
		return docalerts;
	}


	/**
	 * Maps the cursor's current row without moving the cursor. id, titulo, fecha, fuente,
	 * publicacion, contenido, titulo_original, enlace_original, autor, orden, leido and changed
	 * are read unchecked. The rest are read only when getColumnIndex finds them; otherwise those
	 * DocAlert fields keep their defaults.
	 */
	private DocAlert cursorToDocAlert(Cursor cursor) {
		DocAlert docAlert = new DocAlert();
		docAlert.setId(cursor.getInt(cursor.getColumnIndex("id")));
		docAlert.setTitle(cursor.getString(cursor.getColumnIndex("titulo")));
		docAlert.setFecha(cursor.getString(cursor.getColumnIndex("fecha")));
		docAlert.setSource(cursor.getString(cursor.getColumnIndex("fuente")));
		docAlert.setPublishing(cursor.getString(cursor.getColumnIndex("publicacion")));
		docAlert.setContent(cursor.getString(cursor.getColumnIndex("contenido")));
		docAlert.setOriginalTitle(cursor.getString(cursor.getColumnIndex("titulo_original")));
		docAlert.setOriginalLink(cursor.getString(cursor.getColumnIndex("enlace_original")));
		docAlert.setAuthorName(cursor.getString(cursor.getColumnIndex("autor")));
		docAlert.setOrder(cursor.getInt(cursor.getColumnIndex("orden")));
		docAlert.setRead(cursor.getInt(cursor.getColumnIndex("leido")));
		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and the
		// catch skips both setters. A query without either link column therefore leaves both
		// fields unset.
		try {
			String link_app_movile = cursor.getString(cursor.getColumnIndexOrThrow("link_app_mobile"));
			String texto_boton_apm = cursor.getString(cursor.getColumnIndexOrThrow("texto_boton_app_mobile"));
			docAlert.setLinkApp_mobile(link_app_movile);
			docAlert.setTextoBoton_mobile(texto_boton_apm);
		} catch (IllegalArgumentException e) {}

		// A table without mostrar_boton shows the button, because showButton defaults to 1.
		if(cursor.getColumnIndex("mostrar_boton")!=-1) {
			docAlert.setShowButton(cursor.getInt(cursor.getColumnIndex("mostrar_boton")));
		} else {//Sin columna se muestra el botón por defecto.
			docAlert.setShowButton(1);
		}
		if(cursor.getColumnIndex("openaccess")!=-1) {
			docAlert.setOpenaccess(cursor.getString(cursor.getColumnIndex("openaccess")));
		}
		if(cursor.getColumnIndex("imagen_miniatura")!=-1) {
			docAlert.setUrlImagenThumb(cursor.getString(cursor.getColumnIndex("imagen_miniatura")));
		}
		if(cursor.getColumnIndex("imagen_ficha")!=-1) {
			docAlert.setUrlImagen(cursor.getString(cursor.getColumnIndex("imagen_ficha")));
		}
		if(cursor.getColumnIndex("imagen_estatica")!=-1) {
			docAlert.setImagenEstatica(cursor.getString(cursor.getColumnIndex("imagen_estatica")));
		}
		if(cursor.getColumnIndex("alerta_externa")!=-1) {
			docAlert.setAlertaExterna(cursor.getInt(cursor.getColumnIndex("alerta_externa")));
		}
		if(cursor.getColumnIndex("url_externa")!=-1) {
			docAlert.setUlrExterna(cursor.getString(cursor.getColumnIndex("url_externa")));
		}
		docAlert.setChanged(cursor.getLong(cursor.getColumnIndex("changed")));
		return docAlert;
	}

	/**
	 * Returns at most five alerts. First come the most recently changed own alerts. If there are
	 * fewer than five, the list is topped up from the whole table, again by most recent change. On
	 * an exception, whatever was collected so far is returned.
	 */
	public LinkedList<DocAlert> getAllDocAlertsDefault() {
		LinkedList<DocAlert> docAlerts = new LinkedList<DocAlert>();
		String QUERY = "";
		try{
			QUERY = "SELECT * FROM docalerts WHERE is_my_docalert = 1 ORDER BY changed DESC LIMIT 0, 5";
			Cursor cursor = database.rawQuery(QUERY,new String[]{});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DocAlert docAlert = cursorToDocAlert(cursor);
				docAlerts.add(docAlert);
				cursor.moveToNext();
			}	
			cursor.close();
			if(docAlerts.size()<5) {
				// The limit is what is still missing. For example, two own alerts lead to LIMIT 0,
				// 3 here, for five in total.
				QUERY = "SELECT * FROM docalerts ORDER BY changed DESC LIMIT 0, "+(5-docAlerts.size());
				cursor = database.rawQuery(QUERY,null);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					DocAlert docAlert = cursorToDocAlert(cursor);
					docAlerts.add(docAlert);
					cursor.moveToNext();
				}
				cursor.close();

			}
			
		}catch(Exception e){
			LogFendalor.e(TAG, "Error getAllDocAlertsDefault", e);
		}
		return docAlerts;
	}

	/**
	 * Normalizes the term the way buscador.nombre_buscar is stored: accented vowels and ç become
	 * plain letters, hyphens become spaces, and everything is upper-cased. The trailing "*" turns
	 * the last word into a full-text prefix match, so "pediatría" becomes "PEDIATRIA*". Results
	 * carry only id, title, source, publication and thumbnail. A null term throws before the try.
	 */
	public ArrayList<DocAlert> getSearchDocalerts(String parametroBusqueda){
		ArrayList<DocAlert> listDocAlerts = new ArrayList<DocAlert>();
	   parametroBusqueda = parametroBusqueda.replaceAll("[áàäÄÁÀâÂãÃ]", "a");
	   parametroBusqueda = parametroBusqueda.replaceAll("[éèëËÉÈêÊ]","e");
	   parametroBusqueda = parametroBusqueda.replaceAll("[íìïÏÍÌîÎ]","i");
	   parametroBusqueda = parametroBusqueda.replaceAll("[óòöÖÓÒôÔõÕ]","o");
	   parametroBusqueda = parametroBusqueda.replaceAll("[úùüÜÚÙûÛ]","u");
	   parametroBusqueda = parametroBusqueda.replaceAll("-"," ");
	   parametroBusqueda = parametroBusqueda.replaceAll("[çÇ]","c");
	   parametroBusqueda = parametroBusqueda.toUpperCase();
	   parametroBusqueda += "*";
	   // MATCH only works on a full-text table, and the inner join drops index rows whose alert no
	   // longer exists. GROUP BY nombre_mostrar returns one alert per displayed title.
	   String QUERY = "SELECT d.id, d.titulo, d.fuente, d.publicacion, d.imagen_miniatura "
			   + "FROM buscador as b inner join docalerts as d on d.id = b.id_vinculante "
			   + "WHERE b.nombre_buscar MATCH ? AND tipo = 9 "
			   + "GROUP BY b.nombre_mostrar";
	   try{
		   Cursor cursor = database.rawQuery(QUERY, new String[]{parametroBusqueda});
		   if(cursor!=null){
			   cursor.moveToFirst();
			   while (!cursor.isAfterLast()) {
				   DocAlert docalert = new DocAlert();
				   docalert.setId(cursor.getInt(cursor.getColumnIndex("id")));
				   docalert.setTitle(cursor.getString(cursor.getColumnIndex("titulo")));
				   docalert.setSource(cursor.getString(cursor.getColumnIndex("fuente")));
				   docalert.setPublishing(cursor.getString(cursor.getColumnIndex("publicacion")));
				   docalert.setUrlImagenThumb(cursor.getString(cursor.getColumnIndex("imagen_miniatura")));
				   listDocAlerts.add(docalert);
				   cursor.moveToNext();
			   }
			   cursor.close();
		   }
	   }catch(Exception e){
		   LogFendalor.e(TAG, "Error en getSearchDocalerts", e);
	   }
	   return listDocAlerts;
	}
			
	/*Funcion para cuando se busque algún módulo específico*/
	public ArrayList<DocAlert> getSearchModuleDocalerts(String parametroBusqueda, String module) {

		// Uses the same term normalization as getSearchDocalerts, but searches buscador_modulos
		// and keeps only entries whose module in modulos has the given name. The title comes from
		// the index's nombre_mostrar and not from docalerts, and no source is filled in.
		ArrayList<DocAlert> listDocalerts = new ArrayList<DocAlert>();

		parametroBusqueda = parametroBusqueda.replaceAll("[áàäÄÁÀâÂãÃ]", "a");
		parametroBusqueda = parametroBusqueda.replaceAll("[éèëËÉÈêÊ]","e");
		parametroBusqueda = parametroBusqueda.replaceAll("[íìïÏÍÌîÎ]","i");
		parametroBusqueda = parametroBusqueda.replaceAll("[óòöÖÓÒôÔõÕ]","o");
		parametroBusqueda = parametroBusqueda.replaceAll("[úùüÜÚÙûÛ]","u");
		parametroBusqueda = parametroBusqueda.replaceAll("-"," ");
		parametroBusqueda = parametroBusqueda.replaceAll("[çÇ]","c");
		parametroBusqueda = parametroBusqueda.toUpperCase();
		parametroBusqueda += "*";

		String QUERY = "";

		QUERY = "SELECT bm.id_vinculante, bm.nombre_mostrar, d.publicacion, d.imagen_miniatura " +
				"FROM buscador_modulos as bm " +
				"INNER JOIN docalerts as d on d.id = bm.id_vinculante " +
				"INNER JOIN modulos as m on m.id_modulo = bm.id_modulo " +
				"WHERE bm.nombre_buscar MATCH ? AND bm.nombre_tipo = 'docalerts' AND m.nombre = ?" +
				" GROUP BY bm.nombre_mostrar";

		try {

			// Both the term and the module name are bound as arguments, matching the two question
			// marks in order.
			Cursor cursor = database.rawQuery(QUERY,new String[]{ parametroBusqueda, String.valueOf(module) });
			if(cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DocAlert docAlert = new DocAlert();
					docAlert.setId(cursor.getInt(cursor.getColumnIndex("id_vinculante")));
					docAlert.setTitle(cursor.getString(cursor.getColumnIndex("nombre_mostrar")));
					docAlert.setPublishing(cursor.getString(cursor.getColumnIndex("publicacion")));
					docAlert.setUrlImagenThumb(cursor.getString(cursor.getColumnIndex("imagen_miniatura")));

					listDocalerts.add(docAlert);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}catch(Exception e){
			LogFendalor.e(TAG, "Error en getSearchModuleDocalerts", e);
		}

		return listDocalerts;
	}

	public ArrayList<DocAlert> getAllDocAlertsModulo(String modulo) {
		ArrayList<DocAlert> docalerts = new ArrayList<DocAlert>();
		// Selects every alert listed in buscador_modulos for the named module, sorted by the
		// stored fecha value in descending order. With no try block, database errors reach the
		// caller.
		String QUERY = "SELECT * FROM docalerts WHERE id IN (SELECT id_vinculante FROM buscador_modulos as bm INNER JOIN modulos as m on m.id_modulo = bm.id_modulo WHERE nombre_tipo = 'docalerts' AND m.nombre = ?) ORDER BY fecha DESC";
		Cursor cursor = database.rawQuery(QUERY,new String[]{ String.valueOf(modulo) });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DocAlert docalert = cursorToDocAlert(cursor);
			docalerts.add(docalert);
			cursor.moveToNext();
		}
		cursor.close();
		return docalerts;
	}
}
