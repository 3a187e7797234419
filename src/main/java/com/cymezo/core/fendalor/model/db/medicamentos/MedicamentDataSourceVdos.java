/*
 * Loads a single medicamento by id with an override of MedicamentDataSource.getMedicamentById,
 * whose query also brings in the short forma farmacéutica name and the row's icon columns. Each
 * matching row is converted by the inherited cursorToMedicament.
 */
package com.cymezo.core.fendalor.model.db.medicamentos;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;

public class MedicamentDataSourceVdos extends MedicamentDataSource {

	protected final static String TAG = "MedicamentDataSource";

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public MedicamentDataSourceVdos(Context context) {

		super(context);
	}

	/**
	 * Obtiene Consulta para obtener la información del 'Med' con el id proporcionado por parámetro.
	 *
	 * @param id
	 * @return Medicamento
	 */
	@Override
	public Medicamento getMedicamentById(int id) {
		// Both joins are LEFT JOINs, so a medicamento with no forma or icon row still comes back,
		// with formacorta and the icon columns null.
		String query =
				"SELECT medicamento.id, medicamento.nombre, f.nombre as formacorta, medicamento.codigo_nacional, medicamento.comercial, medicamento.financiado, medicamento.laboratorio_id, medicamento.precio_iva_incluido, medicamento.precio_iva_no_incluido, medicamento.precio_laboratorio, medicamento.descripcion, medicamento.tiene_alerta, medicamento.tiene_advertencia, medicamento.pais_origen, medicamento.uso_hospitalario, tiene_formafarmaceutica"
						+ ", i.icono as icono, i.tipo as tipo, i.url as url, i.texto_icono as texto_icono, i.texto_cabecera as texto_cabecera"
						+ " FROM medicamento" + " LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id"
						+ " LEFT JOIN iconos_medicamentos as i ON i.espeunic = medicamento.id" + " WHERE medicamento.id = " + id;

		Cursor cursor = database.rawQuery(query, new String[]{});
		cursor.moveToFirst();
		// Stays null when no row has this id, so callers must handle a null result.
		Medicamento medicamento = null;
		// If several icon rows match, each row overwrites the previous one and the last row read
		// is returned.
		while (!cursor.isAfterLast()) {
			medicamento = cursorToMedicament(cursor);
			cursor.moveToNext();
		}
		// Asegurarme de cerrar el cursor
		cursor.close();
		// Logged after the cursor closes, even when nothing was found.
		LogFendalor.i("MedicamentDataSource", "Recuperado de base de datos el medicamento con id: " + id);
		return medicamento;
	}

}
