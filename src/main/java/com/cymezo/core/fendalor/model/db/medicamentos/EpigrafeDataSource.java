package com.cymezo.core.fendalor.model.db.medicamentos;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Advertencia;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads epígrafe sections with their texts, patologías, icons, alerts and advertencias from the
 * database inherited from FendalorDataSource. An id that matches nothing gives an empty list, "" or
 * false.
 */
public class EpigrafeDataSource extends FendalorDataSource {

	protected final static String TAG = "EpigrafeDataSource";
	/**
	 * Kept to read the stored DB version, which picks between the older and newer query forms.
	 */
	private Context context;

	/**
	 * Constructor
	 */
	public EpigrafeDataSource(Context context) {

		super(context);
		this.context = context;
	}

	/**
	 * Patología-Epígrafe Para PA
	 *
	 * @param idPa
	 * @param idEpigrafe
	 * @return lista de patologías relacionadas con el PA en el epígrafe dado
	 */
	public ArrayList<String> getPatologiaEpigrafePA(int idPa, int idEpigrafe) {

		ArrayList<String> listaPatologia = new ArrayList<>();

		// Each name comes back wrapped as an HTML list item. With the LEFT JOIN, a link row with
		// no matching patolo makes the whole concatenation NULL in SQLite, so the list can hold
		// null.
		String query = "SELECT '<li>' || p.nombre || '</li>' FROM patolo_epigrafe_principioactivo AS pato"
				+ " LEFT JOIN patolo AS p ON p.id = pato.id_patologia" + " WHERE epigrafe_id = " + idEpigrafe
				+ " AND principioactivo_id = " + idPa + " ORDER BY p.nombre";

		Cursor cursor = database.rawQuery(query, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			listaPatologia.add(cursor.getString(0));
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();
		return listaPatologia;
	}

	/**
	 * Patología-Epígrafe Para Med
	 *
	 * @param idMedicamento
	 * @param idEpigrafe
	 * @return lista de patologías relacionadas con el medicamento, en el epígrafe dado
	 */
	public ArrayList<String> getPatologiaEpigrafeMedicamento(int idMedicamento, int idEpigrafe) {

		ArrayList<String> listaPatologia = new ArrayList<>();

		// A missing key yields "0", so the older query runs. Only an unparsable value or a failure
		// reading the preferences keeps the default 210001, which selects the mostrar_epigrafe
		// filter.
		int savedVersion = 210001;
		try {
			SharedPreferences prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
			savedVersion = Integer.parseInt(prefs.getString("savedVersionDb", "0"));
		} catch (Exception e) {
		}

		String query = "SELECT '<li>' || p.nombre || '</li>' FROM patolo_epigrafe_medicamento AS pato"
				+ " LEFT JOIN patolo AS p ON p.id = pato.id_patologia" + " WHERE epigrafe_id = " + idEpigrafe
				+ " AND medicamento_id = " + idMedicamento + " AND mostrar_epigrafe = 1 ORDER BY p.nombre";

		// Below version 210001 the query has no mostrar_epigrafe condition, so every linked
		// patología is listed.
		if (savedVersion < 210001) {

			query = "SELECT '<li>' || p.nombre || '</li>' FROM patolo_epigrafe_medicamento AS pato"
					+ " LEFT JOIN patolo AS p ON p.id = pato.id_patologia" + " WHERE epigrafe_id = " + idEpigrafe
					+ " AND medicamento_id = " + idMedicamento + " ORDER BY p.nombre";
		}

		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			listaPatologia.add(cursor.getString(0));
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();
		return listaPatologia;
	}


	/**
	 * Obtiene lista de textos de un medicamento en un epígrafe concreto.
	 *
	 * @param idMed El medicamento a consultar.
	 * @param idEpi El epígrafe a consultar.
	 * @return ArrayList de {@link String} con los textos del epígrafe y medicamento.
	 */

	public ArrayList<String> getTextoEpigrafeMed(int idMed, int idEpi) {

		ArrayList<String> list = new ArrayList<>();

		// A missing key parses to 0 and selects the orden-only query. Only a read or parse failure
		// keeps the default 200030.
		int savedVersion = 200030;
		try {
			SharedPreferences prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
			savedVersion = Integer.parseInt(prefs.getString("savedVersionDb", "0"));
		} catch (Exception e) {
		}

		// Any failure is swallowed, and the texts read up to that point are returned, down to an
		// empty list.
		try {
			String query =
					"SELECT texto.texto FROM medicamento_has_epigrafe INNER JOIN texto on medicamento_has_epigrafe.texto_id = texto.id"
							+ " WHERE medicamento_has_epigrafe.epigrafe_id = " + idEpi
							+ " AND medicamento_has_epigrafe.medicamento_id = " + idMed + " ORDER BY medicamento_has_epigrafe.orden, medicamento_has_epigrafe.peso";

			// Below version 200030 rows are sorted by orden only. From 200030, peso orders rows
			// that share the same orden.
			if (savedVersion < 200030) {

				query =
						"SELECT texto.texto FROM medicamento_has_epigrafe INNER JOIN texto on medicamento_has_epigrafe.texto_id = texto.id"
								+ " WHERE medicamento_has_epigrafe.epigrafe_id = " + idEpi
								+ " AND medicamento_has_epigrafe.medicamento_id = " + idMed + " ORDER BY medicamento_has_epigrafe.orden";
			}

			Cursor cursor = database.rawQuery(query, new String[]{});

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(removeWrappingTextIndentPTag(cursor.getString(0)));

				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * Strips the exact opening tag only at the very start and "</p>" only at the very end, each on
	 * its own. "<p style='text-indent:0px;'>Dosis</p>" becomes "Dosis", while "<p>Dosis</p>"
	 * becomes "<p>Dosis". Java's $ also matches before a final line break, so "x</p>\n" becomes
	 * "x\n". htmlString must not be null.
	 */
	private String removeWrappingTextIndentPTag(String htmlString) {
		// Remove wrapping "<p style='text-indent:0px;'>" at start
		String result = htmlString.replaceFirst("^<p style='text-indent:0px;'>", "");

		// Remove wrapping "</p>" at end
		result = result.replaceFirst("</p>$", "");

		return result;
	}

	/**
	 * Obtiene lista de textos de una asociación en un epígrafe concreto, ordenados por orden y
	 * peso.
	 *
	 * @param idAsociacion El id de la asociación.
	 * @param idEpigrafe   El id del epígrafe en el que queremos obtener los textos de la asociación.
	 * @return ArrayList de {@link String} con los textos del epígrafe y la asociación.
	 */
	public ArrayList<String> getTextoEpigrafeAsociacion(int idAsociacion, int idEpigrafe) {
		ArrayList<String> list = new ArrayList<>();
		// No version check here: rows are always sorted by orden, then peso.
		try {
			String query =
					"SELECT texto.texto FROM asociaciones_has_epigrafe INNER JOIN texto on asociaciones_has_epigrafe.texto_id = texto.id"
							+ " WHERE asociaciones_has_epigrafe.epigrafe_id = " + idEpigrafe
							+ " AND asociaciones_has_epigrafe.asociacion_id = " + idAsociacion
							+ " ORDER BY asociaciones_has_epigrafe.orden, asociaciones_has_epigrafe.peso";

			Cursor cursor = database.rawQuery(query, new String[]{});

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(removeWrappingTextIndentPTag(cursor.getString(0)));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception ignored) {
		}

		return list;
	}

	/**
	 * @param idPa
	 * @param idEpi
	 * @return textoEpigrafePa
	 */
	public ArrayList<String> getTextoEpigrafePa(int idPa, int idEpi) {

		ArrayList<String> list = new ArrayList<>();

		int savedVersion = 200030;
		try {
			SharedPreferences prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
			savedVersion = Integer.parseInt(prefs.getString("savedVersionDb", "0"));
		} catch (Exception e) {
		}

		// Same version rule as getTextoEpigrafeMed: below 200030 peso is left out of the sort.
		try {
			String query =
					"SELECT texto.texto FROM principioactivo_has_epigrafe INNER JOIN texto on principioactivo_has_epigrafe.texto_id = texto.id"
							+ " WHERE principioactivo_has_epigrafe.epigrafe_id = " + idEpi
							+ " AND principioactivo_has_epigrafe.principioactivo_id = " + idPa + " ORDER BY principioactivo_has_epigrafe.orden, principioactivo_has_epigrafe.peso";

			if (savedVersion < 200030) {

				query =
						"SELECT texto.texto FROM principioactivo_has_epigrafe INNER JOIN texto on principioactivo_has_epigrafe.texto_id = texto.id"
								+ " WHERE principioactivo_has_epigrafe.epigrafe_id = " + idEpi
								+ " AND principioactivo_has_epigrafe.principioactivo_id = " + idPa + " ORDER BY principioactivo_has_epigrafe.orden";
			}

			Cursor cursor = database.rawQuery(query, new String[]{});

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(removeWrappingTextIndentPTag(cursor.getString(0)));
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * Obtiene los iconos asociados a una ficha de medicamento.
	 */
	public HashMap<String, IconoFicha> getIconosFichaMedicamentos() {
		HashMap<String, IconoFicha> hmIconosFicha = new HashMap<String, IconoFicha>();

		String query = "SELECT * FROM iconos_ficha_medicamentos";
		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			IconoFicha sourceData = cursorToIconoFicha(cursor);

			// The map is keyed by contenido, so a later row with the same contenido replaces the
			// earlier one. Unlike cursorToIconoFicha, this read has no -1 guard, so the table must
			// have a contenido column.
			hmIconosFicha.put(cursor.getString(cursor.getColumnIndex("contenido")), sourceData);
			cursor.moveToNext();
		}
		// Asegurarme de cerrar el cursor
		cursor.close();
		return hmIconosFicha;
	}

	/**
	 * Convertimos un cursor a un elemento 'IconoFicha'
	 *
	 * @param cursor iconos de la ficha del medicamento
	 * @return IconoFicha
	 */
	private IconoFicha cursorToIconoFicha(Cursor cursor) {
		// A field is set only when its column exists in the cursor. Absent columns leave the new
		// IconoFicha untouched.
		IconoFicha iconoFicha = new IconoFicha();
		if (cursor.getColumnIndex("contenido") != -1) {

			iconoFicha.setContenido(cursor.getString(cursor.getColumnIndex("contenido")));
		}
		if (cursor.getColumnIndex("icono") != -1) {
			iconoFicha.setIcono(cursor.getString(cursor.getColumnIndex("icono")));
		}
		if (cursor.getColumnIndex("icono_disabled") != -1) {
			iconoFicha.setIconoActivo(cursor.getString(cursor.getColumnIndex("icono_disabled")));
		}
		if (cursor.getColumnIndex("texto_icono") != -1) {
			iconoFicha.setTexto(cursor.getString(cursor.getColumnIndex("texto_icono")));
		}

		return iconoFicha;
	}

	/**
	 * Obtenemos un título por su id
	 *
	 * @param id
	 * @return el título del epígrafe indicado
	 */
	public String getEpigrafeTitle(int id) {

		String query = "SELECT descripcion FROM epigrafe WHERE id = " + id;
		String title = "";
		Cursor cursor = database.rawQuery(query, new String[]{});

		// With several rows the last one wins. With none the title stays "". A NULL descripcion
		// returns null.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			title = cursor.getString(cursor.getColumnIndex("descripcion"));
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();
		return title;
	}

	/**
	 * Obtiene todos los epígrafes 'main' (padres), ordenados por número de orden.
	 *
	 * @return ArrayList de {@link Epigrafe}
	 */
	public ArrayList<Epigrafe> getEpigrafesMain() {
		ArrayList<Epigrafe> list = new ArrayList<Epigrafe>();

		// parent_id = -1 marks a top-level epígrafe. Unlike the per-product variants, this one
		// does not filter on visible_app or exclude id 8.
		String query = "SELECT * FROM epigrafe WHERE parent_id = -1 ORDER BY orden";

		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Epigrafe epigrafe = cursorToEpigrafe(cursor);
			list.add(epigrafe);
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();

		return list;

	}

	/**
	 * Obtiene todos los epígrafes 'main' (padres) para un medicamento concreto, ordenados por número
	 * de orden.
	 *
	 * @param idMedicamento El id de medicamento
	 * @return ArrayList de {@link Epigrafe}
	 */
	public ArrayList<Epigrafe> getEpigrafesMainByMedID(int idMedicamento) {
		ArrayList<Epigrafe> list = new ArrayList<Epigrafe>();

		// The join yields one row per linked text, so GROUP BY e.id keeps each epígrafe once. Only
		// visible top-level epígrafes are kept. Id 8 is left out here and is checked on its own by
		// getEpigrafesConsejosPacienteByMedId.
		String query =
				"SELECT * FROM epigrafe as e INNER JOIN medicamento_has_epigrafe as mhe ON e.id = mhe.epigrafe_id WHERE mhe.medicamento_id = " + idMedicamento
						+ " AND e.parent_id = -1 AND e.visible_app = 1 AND e.id != 8 GROUP BY e.id ORDER BY orden";

		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Epigrafe epigrafe = cursorToEpigrafe(cursor);
			list.add(epigrafe);
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();

		return list;

	}

	/**
	 * Obtiene todos los epígrafes 'main' (padres) para un principio activo concreto, ordenados por
	 * número de orden.
	 *
	 * @param idPa El id del principio activo
	 * @return ArrayList de {@link Epigrafe}
	 */
	public ArrayList<Epigrafe> getEpigrafesMainByPaId(int idPa) {
		ArrayList<Epigrafe> list = new ArrayList<Epigrafe>();

		// Same shape as the medicamento query: one row per epígrafe, top-level and visible only,
		// without id 8, which getEpigrafesConsejosPacienteByPaId checks.
		String query =
				"SELECT * FROM epigrafe as e INNER JOIN principioactivo_has_epigrafe as phe ON e.id = phe.epigrafe_id WHERE phe.principioactivo_id = " + idPa
						+ " AND e.parent_id = -1 AND e.visible_app = 1 AND e.id != 8 GROUP BY e.id ORDER BY orden";
		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Epigrafe epigrafe = cursorToEpigrafe(cursor);
			list.add(epigrafe);
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();

		return list;

	}

	public ArrayList<Epigrafe> getEpigrafesMainByAsociacionId(int idAsociacion) {

		ArrayList<Epigrafe> list = new ArrayList<Epigrafe>();

		// Same filters as the medicamento and principio activo variants, applied to the asociación
		// links.
		String query = "SELECT * FROM epigrafe as e"
				+ " INNER JOIN asociaciones_has_epigrafe as asoc ON e.id = asoc.epigrafe_id"
				+ " WHERE asoc.asociacion_id = " + idAsociacion
				+ " AND e.parent_id = -1 AND e.visible_app = 1 AND e.id != 8 GROUP BY e.id ORDER BY orden";

		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Epigrafe epigrafe = cursorToEpigrafe(cursor);
			list.add(epigrafe);
			cursor.moveToNext();
		}

		cursor.close();
		return list;
	}

	/**
	 * Obtiene el epígrafe 'CONSEJOS PACIENTE' depenediendo del PA que le pasemos.
	 *
	 * @param idPa
	 * @return boolean si es 'CONSEJOS PACIENTE'
	 */
	public boolean getEpigrafesConsejosPacienteByPaId(int idPa) {
		// Returns true when the principio activo has at least one link to epígrafe 8, and false
		// otherwise.
		String query =
				"SELECT * FROM epigrafe as e INNER JOIN principioactivo_has_epigrafe as phe ON e.id = phe.epigrafe_id WHERE phe.principioactivo_id = " + idPa
						+ " AND e.id = 8 GROUP BY e.id ORDER BY orden";
		Cursor cursor = database.rawQuery(query, new String[]{});

		boolean consejosPaciente = false;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			consejosPaciente = true;
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();

		return consejosPaciente;

	}

	/**
	 * Obtiene el epígrafe 'CONSEJOS PACIENTE' depenediendo del medicamento que le pasemos.
	 *
	 * @param idMed
	 * @return boolean si es 'CONSEJOS PACIENTE'
	 */
	public boolean getEpigrafesConsejosPacienteByMedId(int idMed) {
		// Returns true when the medicamento has at least one link to epígrafe 8, and false
		// otherwise.
		String query =
				"SELECT * FROM epigrafe as e INNER JOIN medicamento_has_epigrafe as mhe ON e.id = mhe.epigrafe_id WHERE mhe.medicamento_id = " + idMed
						+ " AND e.id = 8 GROUP BY e.id ORDER BY orden";
		Cursor cursor = database.rawQuery(query, new String[]{});

		boolean consejosPaciente = false;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			consejosPaciente = true;
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();

		return consejosPaciente;

	}

	/**
	 * Obtiene todos los hijos de un epígrafe, ordenados por número de orden.
	 *
	 * @param parentId
	 * @return ArrayList de {@link Epigrafe}
	 */
	public ArrayList<Epigrafe> getEpigrafesChild(int parentId) {
		ArrayList<Epigrafe> list = new ArrayList<Epigrafe>();

		String query = "SELECT * FROM epigrafe WHERE parent_id = " + parentId + " ORDER BY orden";
		Cursor cursor = database.rawQuery(query, new String[]{});

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Epigrafe epigrafe = cursorToEpigrafe(cursor);
			list.add(epigrafe);
			cursor.moveToNext();
		}

		// Asegurarme de cerrar el cursor
		cursor.close();

		return list;

	}

	/**
	 * Obtiene la jerarquía de padres de un epígrafe concreto, dependiendo del id que le pasemos.
	 *
	 * @param id
	 * @return path del epígrafe indicado
	 */

	public String getEpigrafePath(int id) {
		// A missing row, a NULL path or a swallowed error all end as "", never null.
		String query = "SELECT path FROM epigrafe WHERE id = " + id;
		String path = null;
		try {
			Cursor cursor = database.rawQuery(query, new String[]{});

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				path = cursor.getString(cursor.getColumnIndex("path"));
				cursor.moveToNext();
			}

			// Asegurarme de cerrar el cursor
			cursor.close();
		} catch (Exception e) {
		}
		if (path == null) {
			path = "";
		}
		return path;
	}

	/**
	 * Convertimos un cursor a un elemento epigrafe
	 *
	 * @param cursor
	 * @return Epigrafe
	 */
	private Epigrafe cursorToEpigrafe(Cursor cursor) {
		// Copies only the columns the cursor has, so the same mapper serves plain epigrafe selects
		// and the joined SELECT * queries.
		Epigrafe epigrafe = new Epigrafe();
		if (cursor.getColumnIndex("id") != -1) {

			epigrafe.setIdEpigrafe(cursor.getInt(cursor.getColumnIndex("id")));
		}
		if (cursor.getColumnIndex("descripcion") != -1) {
			epigrafe.setTitle(cursor.getString(cursor.getColumnIndex("descripcion")));
		}
		if (cursor.getColumnIndex("parent_id") != -1) {
			epigrafe.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
		}

		if (cursor.getColumnIndex("path") != -1) {
			epigrafe.setPath(cursor.getString(cursor.getColumnIndex("path")));
		}
		return epigrafe;
	}

	/**
	 * Obtenemos los textos de "alerta" de un medicamento, si los posee
	 *
	 * @param idMedicamento
	 * @return String alertasMedicamento
	 */
	public String getTextoAlertaMedicamento(int idMedicamento) {

		Cursor cursor = database.query("alertamedicamento", new String[] { "alerta" }, "medicamento_id = ?", new String[] {
				Integer.toString(idMedicamento) }, null, null, null);

		String alertasMedicamento = "";

		if (cursor != null) {

			cursor.moveToFirst();

			// The first alert is assigned and later ones are appended after a line break. Rows "A"
			// and "B" give "A\nB", and no rows give "".
			int cont = 0;
			while (!cursor.isAfterLast()) {

				if (cont > 0) {
					alertasMedicamento += "\n" + cursor.getString(0);
				} else {
					alertasMedicamento = cursor.getString(0);
				}

				cursor.moveToNext();
				cont++;
			}

			cursor.close();
		}
		return alertasMedicamento;
	}

	/**
	 * Obtenemos los textos "alerta" de un PA (si los posee)
	 *
	 * @param idPA
	 * @return String alertasPA
	 */
	public String getTextoAlertaPa(int idPA) {

		Cursor cursor = database.query("alertapa", new String[] { "alerta" }, "principioactivo_id = ?", new String[] {
				Integer.toString(idPA) }, null, null, null);

		String alertasPA = "";

		if (cursor != null) {

			cursor.moveToFirst();

			// Same joining as the medicamento alerts: rows "A" and "B" give "A\nB", and no rows
			// give "".
			int cont = 0;
			while (!cursor.isAfterLast()) {

				if (cont > 0) {
					alertasPA += "\n" + cursor.getString(0);
				} else {
					alertasPA = cursor.getString(0);
				}

				cursor.moveToNext();
				cont++;
			}

			cursor.close();
		}
		return alertasPA;

	}

	/**
	 * Obtiene la lista de advertencias para un Medicamento concreto. Las advertencias serán los
	 * textos agrupados por categoría.
	 *
	 * @param idMedicamento
	 * @return List<Advertencia >
	 */
	public ArrayList<Advertencia> getAdvertenciasMedicamento(int idMedicamento) {

		ArrayList<Advertencia> advertenciaArray = new ArrayList<Advertencia>();
		String query = "";
		// Below DB version 229001 the categoria is read from the advertencia row itself. From then
		// on it comes from categorias_advertencias_seguridad through id_categoria, and the inner
		// join drops any advertencia without a matching category.
		if (VersionManager.getVersionDB(0, context) < 229001) {
			query = "select  texto, categoria from advertenciaseguridadmedicamento where medicamento_id = "
					+ idMedicamento;
		} else {
			query =
					"select texto, c.categoria from advertenciaseguridadmedicamento as a inner join categorias_advertencias_seguridad as c on c.id_categoria = a.id_categoria where a.medicamento_id = "
							+ idMedicamento;
		}

		Cursor cursor = database.rawQuery(query, new String[]{});

		if (cursor != null) {

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				Advertencia advertencia = new Advertencia();

				// Both query forms return texto as column 0 and categoria as column 1.
				advertencia.setTexto(cursor.getString(0));
				advertencia.setCategoria(cursor.getString(1));
				advertenciaArray.add(advertencia);

				cursor.moveToNext();
			}

			cursor.close();
		}
		return advertenciaArray;
	}

	/**
	 * Obtiene la lista de advertencias para un Principio Activo concreto. Las advertencias serán los
	 * textos agrupados por categoría.
	 *
	 * @param idPA
	 * @return List<Advertencia >
	 */
	public ArrayList<Advertencia> getAdvertenciasPA(int idPA) {
		ArrayList<Advertencia> advertenciaArray = new ArrayList<Advertencia>();

		// A failure is logged, and the advertencias read before it are still returned.
		try {
			String query = "";
			// Same version split as getAdvertenciasMedicamento, keyed on pa_id.
			if (VersionManager.getVersionDB(0, context) < 229001) {
				query = "select  texto, categoria from advertenciaseguridadpa where pa_id = " + idPA;
			} else {
				query =
						"select texto, c.categoria from advertenciaseguridadpa as a inner join categorias_advertencias_seguridad as c on c.id_categoria = a.id_categoria where a.pa_id = "
								+ idPA;
			}

			Cursor cursor = database.rawQuery(query, new String[]{});

			if (cursor != null) {

				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					Advertencia advertencia = new Advertencia();

					advertencia.setTexto(cursor.getString(0));
					advertencia.setCategoria(cursor.getString(1));
					advertenciaArray.add(advertencia);

					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			LogFendalor.w(TAG, "Error al obtener las advertencias del PA.");
		}

		return advertenciaArray;
	}

}
