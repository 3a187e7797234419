/*
 * Reads rows of the configuracion table, keyed by id_configuracion, as plain text, as a URL or as
 * ItemLegal objects. It also checks the id_config table to decide whether a banner applies to the
 * current specialty. Every query goes through the inherited database handle. Each method catches
 * any exception, logs it and returns its default value: an empty string, null, an empty list or
 * false. Where a loop walks several matching rows, only the last row's values survive.
 */
package com.cymezo.core.fendalor.model.db.about;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.about.ItemLegal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfiguracionDataSource extends FendalorDataSource {

	protected static final String TAG = "ConfiguracionDataSource";
	public static final String ID_TERMINOS = "termino_servicio";
	public static final String ID_CONTENIDOS = "politica_contenidos";
	public static final String ID_QUIENES = "quienes_somos";
	public static final String ID_PRIVACIDAD = "politica_privacidad";


	public ConfiguracionDataSource(Context context) {
		super(context);
	}

	/**
	 * Returns texto_contenido for the given id, or an empty string when no row matches or the
	 * query fails; with duplicate ids the last row read wins.
	 */
	public String getTextoContenidoFromConfiguracion(String id) {
		String texto = "";
		String sQuery = "SELECT texto_contenido FROM configuracion WHERE id_configuracion = ?";
		String[] params = new String[]{id};
		try {
			Cursor cursor = database.rawQuery(sQuery, params);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					texto = cursor.getString(0);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error en getTextoContenidoFromConfiguracion", e);
		}
		return texto;
	}

	/**
	 * Same lookup as the text variant but for the url column; an empty string means no match or a
	 * failed query.
	 */
	public String getUrlContenidoFromConfiguracion(String id) {
		String texto = "";
		String sQuery = "SELECT url FROM configuracion WHERE id_configuracion = ?";
		String[] params = new String[]{id};
		try {
			Cursor cursor = database.rawQuery(sQuery, params);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					texto = cursor.getString(0);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error en getUrlContenidoFromConfiguracion", e);
		}
		return texto;
	}

	/**
	 * Builds one ItemLegal from the row's id, with epigrafe_contenido as title and texto_contenido
	 * as content; returns null if nothing matches.
	 */
	public ItemLegal getTextoEpigrafeFromConfiguracion(String id) {
		ItemLegal itemLegal = null;
		String sQuery = "SELECT * FROM configuracion WHERE id_configuracion = ?";
		String[] params = new String[]{id};
		try {
			Cursor cursor = database.rawQuery(sQuery, params);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					itemLegal = new ItemLegal();
					itemLegal.setId(cursor.getString(cursor.getColumnIndex("id_configuracion")));
					itemLegal.setTitulo(cursor.getString(cursor.getColumnIndex("epigrafe_contenido")));
					itemLegal.setContenido(cursor.getString(cursor.getColumnIndex("texto_contenido")));
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error en getTextoEpigrafeFromConfiguracion", e);
		}
		return itemLegal;
	}

	public ArrayList<ItemLegal> getItemsLegalFromConfiguracion(){
		ArrayList<ItemLegal> itemsLegal = new ArrayList<ItemLegal>();
		String sQuery;
		// In the pediatric build only a fixed set of four ids is listed; otherwise every
		// configuration row is returned, and both queries sort by orden.
		if (Utils.isFendalorPediatrico(context)) {
			sQuery = "SELECT * FROM configuracion WHERE id_configuracion IN ('quienes_somos', 'terminos_servicio', 'aviso_legal', 'politica_privacidad') ORDER BY orden";
		} else {
			sQuery = "SELECT * FROM configuracion order by orden";
		}
		try {
			// An empty selection-args array is passed because neither query has placeholders.
			Cursor cursor = database.rawQuery(sQuery, new String[0]);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ItemLegal itemLegal = new ItemLegal();
					itemLegal.setId(cursor.getString(cursor.getColumnIndex("id_configuracion")));
					itemLegal.setTitulo(cursor.getString(cursor.getColumnIndex("epigrafe_contenido")));
					itemLegal.setContenido(cursor.getString(cursor.getColumnIndex("texto_contenido")));
					itemsLegal.add(itemLegal);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error en getTextoEpigrafeFromConfiguracion", e);
		}
		return itemsLegal;
	}

	/**
	 * Returns true only when the current specialty id appears in the JSON list stored for the
	 * zone. zona must be non-null, since equals is called on it.
	 */
	public boolean buscarBannerParaZona(String zona){


		int espID = SettingsConstants.getEspecialidadIDparent(context);

		// An id of 0 is treated as no specialty set, so no banner lookup is done.
		if(espID == 0){
			return false;
		}


		boolean encontrado = false;
		String id_conf = null;
		// Only these two zones map to a config name; any other zone leaves id_conf null, skips the
		// query and ends with false.
		if(zona.equals("/Carrousel")){
			id_conf = "especialidades_banner_carrousel";
		}else if(zona.equals("/Buscador")){
			id_conf = "especialidades_banner_buscador";
		}
		String json = null;
		try {
			if(id_conf != null) {
				String sQuery = "SELECT * FROM id_config WHERE name = ?";
				String[] params = new String[]{id_conf};
				Cursor cursor = database.rawQuery(sQuery, params);
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						json = cursor.getString(cursor.getColumnIndex("value"));
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error en buscarBannerParaZona", e);
		}

		// The stored value must be a JSON array of integers, such as [4,12]; with espID 12 the
		// loop matches the second element and returns true. A malformed value is logged and yields
		// false.
		if(json != null){
			try {
				JSONArray jsonarray = new JSONArray(json);

				for (int i = 0; i < jsonarray.length(); i++) {
					if(jsonarray.getInt(i) == espID){
						encontrado = true;
						break;
					}
				}
				LogFendalor.d(TAG, "JSON: ");

			} catch (JSONException e) {
				LogFendalor.e(TAG, "Error en buscarBannerParaZona", e);
			}
		}

		return encontrado;
	}
}
