/*
 * Reads active-ingredient data from the SQLite database inherited from FendalorDataSource: single
 * ingredient rows, icon buttons for ingredient and combination sheets, the ingredients of a
 * combination, and the medicines linked to a set of ingredients. Most methods build a SQL string
 * by concatenating integer ids, run it with rawQuery, walk the cursor from moveToFirst until
 * isAfterLast, copy columns by name into entity objects, and close the cursor. The two icon
 * methods first read the saved database version from the "versionPrefs" shared preferences and
 * return an empty list when the schema is older than the version their query needs. Some methods
 * catch exceptions and return null, false or the list built so far; others let them reach the
 * caller.
 */
package com.cymezo.core.fendalor.model.db.medicamentos;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;

import java.util.ArrayList;
import java.util.List;

public class PrincipioActivoDataSource extends FendalorDataSource {

	/**
	 * Si la versión es superior a 224000 se incluye el filtrado de trazas por tipo
	 */
	private final static int VERSION_FILTROAUTORIZADOS = 224000;

	/**
	 * Minimum saved database version at which getBotonesCombinaciones queries
	 * iconos_combinaciones; below it that method returns an empty list without touching the
	 * database.
	 */
	private final static int VERSION_COMBISFICHA = 224100;

	protected static final String TAG = "PrincipioActivoDataSource";

	public PrincipioActivoDataSource(Context context) {
		super(context);
	}


	/**
	 * Loads the pa row with the given id through cursorToPrincipioActivo. If several rows matched,
	 * the last one read wins; null is returned when no row matches or when the query throws, in
	 * which case the error is logged.
	 */
	public PrincipioActivo getPrincipioActivoById(int idPA) {
		String sql = "SELECT pa.id, pa.nombre, pa.filtro_embarazo, pa.filtro_lactancia, " +
				"pa.filtro_insuficienciarenal, pa.filtro_insuficienciahepatica, pa.tiene_alerta, " +
				"pa.tiene_advertencia, pa.pais_origen FROM pa where pa.id = " + idPA;
		Cursor cursor;
		PrincipioActivo principioActivo = null;
		try {
			cursor = this.database.rawQuery(sql, new String[] {});
			// On an empty result the cursor is already after last, so the loop body never runs and
			// principioActivo stays null.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				principioActivo = cursorToPrincipioActivo(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error getPrincipioActivoById", e);
		}
		return principioActivo;
	}

	/**
	 * Returns the icon buttons for the ingredient code codAct, in i.orden order. Rows whose joined
	 * icono is null, either because no iconos row matched the LEFT JOIN or because its value is
	 * null, produce no button. The query itself is not wrapped in try/catch, so database errors
	 * reach the caller.
	 */
	public ArrayList<IconoFicha> getBotonesPas (int codAct){
		ArrayList<IconoFicha> botones = new ArrayList<IconoFicha>();
		String sql;

		int currentVersion=0;
		try {
			SharedPreferences preferences = this.context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);

			// The version is stored as a string. A missing key parses as "0", and any failure to
			// read or parse leaves currentVersion at 0; either way the check below returns an
			// empty list. A saved "224050", for example, passes the 224000 threshold.
			currentVersion = Integer.parseInt(preferences.getString("savedVersionDb", "0"));
		}catch (Exception e) {
		}

		// Para bases de datos inferiores a VERSION_FILTROAUTORIZADOS, no hay tipo_icono_trazas
		if(currentVersion < VERSION_FILTROAUTORIZADOS){
			return botones;
		}

		sql = "SELECT i.tipo, i.url, ico.icono, txtcab.texto_cabecera, txtico.texto, " +
				"i.orden, tipo_icono_trazas " +
				"FROM iconos_pas as i " +
				"LEFT JOIN iconos as ico ON ico.id_icono = i.id_icono " +
				"LEFT JOIN textos_iconos_medicamentos as txtico ON txtico.id_texto_icono = i.id_texto_icono " +
				"LEFT JOIN textos_cabecera_iconos_medicamentos as txtcab ON txtcab.id_texto_cabecera = i" +
					".id_texto_cabecera " +
				"WHERE i.codact = " + codAct + " ORDER BY i.orden";

		if (currentVersion < VERSION_FILTROAUTORIZADOS) {
			sql = "SELECT i.tipo, i.url, ico.icono, txtcab.texto_cabecera, txtico.texto, i.orden " +
					"FROM iconos_pas as i " +
					"LEFT JOIN iconos as ico ON ico.id_icono = i.id_icono " +
					"LEFT JOIN textos_iconos_medicamentos as txtico ON txtico.id_texto_icono = i.id_texto_icono " +
					"LEFT JOIN textos_cabecera_iconos_medicamentos as txtcab ON txtcab.id_texto_cabecera = i" +
					".id_texto_cabecera " +
					"WHERE i.codact = " + codAct + " ORDER BY i.orden";
		}

		Cursor cursor;
		cursor = this.database.rawQuery(sql, new String[] {});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Skipping rows without an icon keeps buttons that have no image out of the list.
			if(cursor.getString(cursor.getColumnIndex("icono")) != null){
				IconoFicha boton = new IconoFicha();
				boton.setContenido(cursor.getString(cursor.getColumnIndex("url")));
				boton.setIcono(cursor.getString(cursor.getColumnIndex("icono")));
				boton.setTexto(cursor.getString(cursor.getColumnIndex("texto")));
				boton.setTextoCabecera(cursor.getString(cursor.getColumnIndex("texto_cabecera")));
				boton.setTipo(cursor.getInt(cursor.getColumnIndex("tipo")));
				if (currentVersion >= VERSION_FILTROAUTORIZADOS) {
					boton.setNombreTraza(cursor.getString(cursor.getColumnIndex("tipo_icono_trazas")));
				}

				// getColumnIndex yields -1 when the result has no orden column; in that case the
				// button gets order -1.
				if(cursor.getColumnIndex("orden") != -1){
					boton.setOrden(cursor.getInt(cursor.getColumnIndex("orden")));
				} else {
					boton.setOrden(-1);
				}

				botones.add(boton);
			}
			cursor.moveToNext();
		}
		cursor.close();

		return botones;
	}

	/**
	 * Same row-to-button mapping as getBotonesPas, but reads iconos_combinaciones filtered by
	 * codaso and is gated by VERSION_COMBISFICHA (224100) instead of 224000. A saved version of
	 * 224050, for instance, is enough for getBotonesPas but yields an empty list here. As in
	 * getBotonesPas, query errors are not caught.
	 */
	public ArrayList<IconoFicha> getBotonesCombinaciones (int codAso){
		ArrayList<IconoFicha> botones = new ArrayList<IconoFicha>();
		String sql;

		int currentVersion=0;
		try {
			SharedPreferences preferences = this.context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);

			currentVersion = Integer.parseInt(preferences.getString("savedVersionDb", "0"));
		}catch (Exception e) {
		}

		// Para bases de datos inferiores a VERSION_COMBISFICHA, no hay iconos de combinaciones
		if(currentVersion < VERSION_COMBISFICHA){
			return botones;
		}

		sql = "SELECT i.tipo, i.url, ico.icono, txtcab.texto_cabecera, txtico.texto, i.orden, tipo_icono_trazas FROM iconos_combinaciones as i " +
				"LEFT JOIN iconos as ico ON ico.id_icono = i.id_icono " +
				"LEFT JOIN textos_iconos_medicamentos as txtico ON txtico.id_texto_icono = i.id_texto_icono " +
				"LEFT JOIN textos_cabecera_iconos_medicamentos as txtcab ON txtcab.id_texto_cabecera = i.id_texto_cabecera " +
				"WHERE i.codaso = " + codAso + " ORDER BY i.orden";

				Cursor cursor;
		cursor = this.database.rawQuery(sql, new String[] {});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			if(cursor.getString(cursor.getColumnIndex("icono")) != null){
				IconoFicha boton = new IconoFicha();
				boton.setContenido(cursor.getString(cursor.getColumnIndex("url")));
				boton.setIcono(cursor.getString(cursor.getColumnIndex("icono")));
				boton.setTexto(cursor.getString(cursor.getColumnIndex("texto")));
				boton.setTextoCabecera(cursor.getString(cursor.getColumnIndex("texto_cabecera")));
				boton.setTipo(cursor.getInt(cursor.getColumnIndex("tipo")));
				// Read without a version check because the gate above already requires 224100,
				// which is above the 224000 threshold where the column exists.
				boton.setNombreTraza(cursor.getString(cursor.getColumnIndex("tipo_icono_trazas")));

				if(cursor.getColumnIndex("orden") != -1){
					boton.setOrden(cursor.getInt(cursor.getColumnIndex("orden")));
				} else {
					boton.setOrden(-1);
				}

				botones.add(boton);
			}
			cursor.moveToNext();
		}
		cursor.close();

		return botones;
	}

	/**
	 * True when at least one medicine with comercial = 0 is linked to the ingredient through
	 * medicamento_has_principioactivo. Any query error is swallowed and yields false.
	 */
	public boolean paHasGenericos(int idPA) {
		String sql = "SELECT m.id FROM medicamento as m " +
				"INNER JOIN medicamento_has_principioactivo as mhp ON mhp.medicamento_id = m.id " +
				"WHERE mhp.principioactivo_id = " + idPA + " AND m.comercial = 0";
		boolean result = false;
		try  {
			Cursor cursor = null;
			cursor = this.database.rawQuery(sql, new String[] {});
			cursor.moveToFirst();
			// Only the row count matters; the selected ids are never read.
			if (cursor.getCount() > 0)
				result = true;
			cursor.close();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Obtiene PAs que esten en las combinaciones de PAs
	 * @param idAsociacion
	 * @return Lista de principios activos de la combinación
	 */
	public ArrayList<PrincipioActivo> getPAsFromCombinacionPAs(int idAsociacion) {

		// Joins the combination through asociaciones_pas to pa. Each row becomes a PrincipioActivo
		// with only id and nombre set. Errors are not caught.
		String sql = "SELECT a.id_asociacion, p.id, p.nombre FROM asociaciones AS a " +
				"INNER JOIN asociaciones_pas AS ap ON a.id_asociacion = ap.id_asociacion " +
				"INNER JOIN pa AS p ON p.id = ap.id_pa " +
				"WHERE a.id_asociacion = " + idAsociacion;
		Cursor cursor;

		ArrayList<PrincipioActivo> listaPAs = new ArrayList<PrincipioActivo>();

		// A null argument array is passed because the SQL has no placeholders.
		cursor = this.database.rawQuery(sql, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			PrincipioActivo pa = new PrincipioActivo();
			pa.setId(cursor.getInt(cursor.getColumnIndex("id")));
			pa.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
			listaPAs.add(pa);
			cursor.moveToNext();
		}

		cursor.close();

		return listaPAs;
	}

	/**
	 * Builds a PA from cursor.
	 */
	private PrincipioActivo cursorToPrincipioActivo(Cursor cursor) {
		// Expects the cursor to sit on a row carrying all nine column names selected by
		// getPrincipioActivoById, since every value is looked up by name.
		PrincipioActivo pa = new PrincipioActivo();

		pa.setId(cursor.getInt(cursor.getColumnIndex("id")));
		pa.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
		pa.setFiltroEmbarazo(cursor.getInt(cursor.getColumnIndex("filtro_embarazo")));
		pa.setFiltroLactancia(cursor.getInt(cursor.getColumnIndex("filtro_lactancia")));
		pa.setFiltroInsuficienciaRenal(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciarenal")));
		pa.setFiltroInsuficienciaHepatica(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciahepatica")));
		pa.setTieneAlerta(cursor.getInt(cursor.getColumnIndex("tiene_alerta")));
		pa.setTieneAdvertencia(cursor.getInt(cursor.getColumnIndex("tiene_advertencia")));
		pa.setPaisOrigen(cursor.getString(cursor.getColumnIndex("pais_origen")));

		return pa;
	}

	/**
	 * Obtiene la combinación de PAs con el id indicado
	 * @return Combinación encontrada, o null si no existe
	 */
	public CombinacionPA getCombinacionPAsById (int idAsociacion) {
		// Reads the asociaciones row with this id. It returns null when no row matches or when the
		// query throws, and the error is logged.
		CombinacionPA combi = null;
		String sql;
		Cursor cursor;
		sql = "SELECT id_asociacion, nombre,tiene_ficha " +
				"FROM asociaciones " +
				"WHERE id_asociacion = " + idAsociacion;
		try {
			cursor = this.database.rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				combi = new CombinacionPA();
				combi.setId(cursor.getInt(cursor.getColumnIndex("id_asociacion")));
				combi.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
				combi.setTieneFicha(cursor.getInt(cursor.getColumnIndex("tiene_ficha")));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			LogFendalor.e(TAG, "Error getCombinacionPAsById", e);
		}
		return combi;
	}

	/**
	 * Obtiene medicamentos indistintamente si es genérico o comercial
	 * @param idAsoc
	 * @return Lista de medicamentos de tipo Medicamento
	 */
	public List<Medicamento> getAllMedfromAsociacion (int idAsoc) {
		// The subquery maps the combination's id_pa values to pa.codact. Links to any of those
		// codes are grouped per medicamento_id, and HAVING keeps medicines with as many matching
		// links as the combination has ingredients. Example: for a two-ingredient combination, a
		// medicine linked to both gets count 2 and is kept, while one linked to only one gets 1
		// and is dropped. Only links inside the IN list are counted, so a medicine with further
		// ingredients can still match.
		String SQL_GET_MED_FROM_ASOC = "select m.id, m.nombre, m.comercial from medicamento_has_principioactivo as mp "
				+ "inner join medicamento as m on m.id = mp.medicamento_id "
				+ "where principioactivo_id in "
				+ "(select codact from asociaciones_pas as ap "
				+ "inner join pa as p on p.id_pa = ap.id_pa "
				+ "where ap.id_asociacion = " + idAsoc + ") "
				+ "group by medicamento_id "
				+ "having count() = "
				+ "(select count() from asociaciones_pas where id_asociacion="
				+ idAsoc
				+ ") "
				+ "order by nombre";

		List<Medicamento> listMeds = new ArrayList<Medicamento>();
		try {
			Cursor cursor;

			cursor = this.database
					.rawQuery(SQL_GET_MED_FROM_ASOC, new String[] {});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Medicamento med = new Medicamento();
				// id
				med.setId(cursor.getInt(cursor.getColumnIndex("id")));
				// nombre
				med.setName(cursor.getString(cursor.getColumnIndex("nombre")));
				// comercial
				med.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));
				listMeds.add(med);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			// On error the list built so far is returned.
			LogFendalor.e("", "error en getAllMedfromAsociacion()", e);
		}
		return listMeds;
	}

	/**
	 * Obtiene medicamentos comerciales que esten en las combinaciones según el idCombi
	 * @param idCombi
	 * @return Lista de medicamentos de tipo Medicamento
	 */
	public List<Medicamento> getMedicamentsComercialesFromCombinacionID (int idCombi) {

		List<Medicamento> medicamentos = new ArrayList<Medicamento>();
		// The innermost query yields one row per medicine name, association and ingredient, using
		// as id the smallest medicamento id with that name. The middle level counts those rows as
		// Pas per name and association and keeps names covering every ingredient of the
		// association. The outer level restricts to idCombi and requires Pas to equal the total
		// links of that id, which excludes medicines with extra ingredients. Example: for
		// combination {A,B}, a name linked to A and B whose id has 2 links is kept, while one
		// linked to A, B and C has Pas 2 but 3 links and is dropped.
		String sql = "select id, nombre, comercial, tiene_ficha from ("
				+ " select *, count(*) as Pas from ("
				+ " select (select min(id) from medicamento where nombre = m.nombre) as id, "
				+ "nombre, id_asociacion, comercial, tiene_ficha from medicamento_has_principioactivo as ma "
				+ "INNER JOIN medicamento AS m ON m.id = ma.medicamento_id "
				+ "inner join asociaciones_pas as ap on ap.id_pa = ma.principioactivo_id "
				+ "where ma.principioactivo_id IN  ("
				+ "select id_pa from asociaciones_pas where id_asociacion = "
				+ "ap.id_asociacion) group by m.nombre, ap.id_asociacion, ap.id_pa "
				+ ")as Combinaciones group by nombre, id_asociacion having Pas >= ("
				+ "select count(*) from asociaciones_pas where id_asociacion = "
				+ "Combinaciones.id_asociacion) ) as asociaciones "
				+ "where id_asociacion = "
				+ idCombi
				+ " AND Pas = "
				+ "(SELECT count(*) FROM medicamento_has_principioactivo "
				+ "WHERE medicamento_id = id)";
		// Not wrapped in try/catch, so query errors reach the caller.
		Cursor cursor = this.database.rawQuery(sql, null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Medicamento medicamento = new Medicamento();
			// id
			medicamento.setId(cursor.getInt(cursor.getColumnIndex("id")));
			// nombre
			medicamento.setName(cursor.getString(cursor.getColumnIndex("nombre")));
			// comercial
			medicamento.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));
			// tiene_ficha
			medicamento.setTieneFicha(cursor.getInt(cursor.getColumnIndex("tiene_ficha")));
			medicamentos.add(medicamento);

			cursor.moveToNext();
		}

		cursor.close();
		return medicamentos;
	}


	/**
	 * Obtiene medicamentos comerciales que esten en las combinaciones según la lista de PA inicial
	 * @param idsPAs
	 * @param idAsociacion
	 * @return Lista de medicamentos de tipo Medicamento
	 */
	public List<Medicamento> getMedicamentsComercialesFromCombinacionPAs(
			List<PrincipioActivo> idsPAs, int idAsociacion) {
		List<Medicamento> medicamentos = new ArrayList<Medicamento>();

		boolean primero = true;
		String sql;
		String parteId = "(";
		// Builds a parenthesised id list for the IN clause; ingredients with ids 5 and 9 give "(5,
		// 9)".
		for (PrincipioActivo pa : idsPAs) {
			if (primero)
				parteId += pa.getId();
			else
				parteId += ", " + pa.getId();
			primero = false;
		}
		parteId += ")";

		// The inner query keeps commercial links to the listed ingredients and groups them by
		// name, taking the smallest id and counting distinct ingredients as pas. The outer query
		// keeps names whose pas equals both the ingredient count of association idAsociacion and
		// the total link count of that id, so the medicine has exactly those ingredients. Example:
		// with (5, 9) and a two-ingredient association, a name linked to 5 and 9 whose id has 2
		// links is kept.
		sql = "SELECT id, nombre, comercial FROM "
				+ "(SELECT min(m.id) as id, m.nombre, m.comercial, ma.principioactivo_id, "
				+ "COUNT(distinct(ma.principioactivo_id)) AS pas "
				+ "FROM medicamento_has_principioactivo AS ma "
				+ "INNER JOIN medicamento AS m ON m.id = ma.medicamento_id "
				+ "WHERE ma.principioactivo_id IN "
				+ parteId + " AND m.comercial = 1 GROUP BY m.nombre) Med "
				+ "WHERE pas = (SELECT COUNT(*) FROM asociaciones_pas WHERE id_asociacion ="+idAsociacion+") "
				+ "AND pas = (SELECT count(*) FROM medicamento_has_principioactivo WHERE medicamento_id = id) "
				+ "GROUP BY nombre";


		Cursor cursor;
		cursor = this.database.rawQuery(sql, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Medicamento medicamento = new Medicamento();
			// id
			medicamento.setId(cursor.getInt(cursor.getColumnIndex("id")));
			// nombre
			medicamento.setName(cursor.getString(cursor.getColumnIndex("nombre")));
			// comercial
			medicamento.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));

			medicamentos.add(medicamento);

			cursor.moveToNext();
		}

		cursor.close();
		return medicamentos;

	}

	/**
	 * Obtiene medicamentos genéricos que esten en las combinaciones según la lista de PA inicial
	 * @param idsPAs
	 * @return Lista de medicamentos de tipo Medicamento
	 */
	public List<Medicamento> getMedicamentsGenericosFromCombinacionPAs(
			List<PrincipioActivo> idsPAs) {
		List<Medicamento> medicamentos = new ArrayList<Medicamento>();

		boolean primero = true;
		String sql;
		String parteId = "(";
		for (PrincipioActivo pa : idsPAs) {
			if (primero)
				parteId += pa.getId();
			else
				parteId += ", " + pa.getId();
			primero = false;
		}
		parteId += ")";

		// The inner query keeps generic (comercial = 0) links to the listed ingredients, one row
		// per name and ingredient. The outer query keeps names appearing with more than one of
		// them. For (5, 9, 12), a generic linked to 5 and 12 has count 2 and is returned, while
		// one linked only to 9 is not. Unlike the commercial variant, there is no check against
		// the association size or against extra ingredients.
		sql = "SELECT id, nombre, comercial FROM "
				+ "(SELECT m.id, m.nombre, m.comercial, ma.principioactivo_id "
				+ "FROM medicamento_has_principioactivo AS ma "
				+ "INNER JOIN medicamento AS m ON m.id = ma.medicamento_id "
				+ "WHERE ma.principioactivo_id IN "
				+ parteId + " AND m.comercial = 0 GROUP BY m.nombre, ma.principioactivo_id) Med "
				+ "GROUP BY nombre HAVING count(*) >1";

		Cursor cursor;
		cursor = this.database.rawQuery(sql, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Medicamento medicamento = new Medicamento();
			// id
			medicamento.setId(cursor.getInt(cursor.getColumnIndex("id")));
			// nombre
			medicamento.setName(cursor.getString(cursor.getColumnIndex("nombre")));
			// comercial
			medicamento.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));

			medicamentos.add(medicamento);

			cursor.moveToNext();
		}

		cursor.close();
		return medicamentos;
	}


	// Indica si hay dosis pediátricas registradas para el principio activo

	public boolean getAllActiveIngredientsByCodAct(int aIdActiveIngredient){

		// Queries dosisped_pa for rows whose cod_act equals the given code, which is bound as a
		// selection argument rather than concatenated.
		Cursor cursor = database.query("dosisped_pa", null,
				"cod_act =? ", new String[] {Integer.toString(aIdActiveIngredient)},
				null, null, null);

		boolean result = false;

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

            // Any row sets the flag, so the result is true exactly when at least one pediatric
            // dose row exists for the code.
            result = true;
			cursor.moveToNext();
		}

		cursor.close();

		return result;
	}
}
