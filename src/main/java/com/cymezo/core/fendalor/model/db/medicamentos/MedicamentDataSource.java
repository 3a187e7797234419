/*
 * Reads drug data from the app's local SQLite database through the `database` handle inherited
 * from FendalorDataSource, and turns rows into Medicamento, IconoFicha, PrincipioActivo and
 * Laboratorio objects or plain flags, ids and status strings. Each public method builds one SQL
 * query, walks the Cursor from the first row to the last, closes it and returns what it collected,
 * falling back to null, an empty list, an empty string, false or 0 when nothing matches. Several
 * methods first read the stored database version, from the "versionPrefs" shared preferences or
 * from VersionManager, and pick the query shape from it, because tables and columns differ between
 * versions. The three status methods share one SQL pattern that compares each region's row with
 * the row for region id 0. Ten of the query methods catch and log their failures;
 * getMedicamentById, the two active-ingredient lookups and getLaboratorioById let exceptions reach
 * the caller.
 */
package com.cymezo.core.fendalor.model.db.medicamentos;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha;
import com.cymezo.core.fendalor.model.entities.medicamentos.Laboratorio;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;

import io.sentry.android.core.SentryLogcatAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Data source for drug records; every query runs on the database handle it inherits, and the
 * Context kept here is used only for version and country settings.
 */
public class MedicamentDataSource extends FendalorDataSource {


    /**
     * Log tag passed to LogFendalor and SentryLogcatAdapter by every method of this class.
     */
    protected static final String TAG = "MedicamentDataSource";


    /**
     * Kept so the version-dependent methods can read shared preferences and user settings.
     */
    private Context context = null;
    private String PAS;


    /**
     * The Context goes both to the superclass and to the local field, because the methods below
     * read preferences through the field.
     */
    public MedicamentDataSource(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds a fresh data source on each call rather than returning a shared one, so each caller
     * holds its own object.
     */
    @Override
    public MedicamentDataSource getInstance(Context context){
        return new MedicamentDataSource(context) ;
    }


    /**
     * Returns the full drug record for one id, mapped by cursorToMedicament, or null when no row
     * has that id. The LEFT JOIN keeps drugs that have no dosage form, and for those formacorta
     * comes back null.
     */
    public Medicamento getMedicamentById(int id){
        String query = "SELECT medicamento.id, medicamento.nombre, " +
                "" +
                "f.nombre as formacorta, medicamento.codigo_nacional, medicamento.comercial, " +
                "medicamento.financiado, medicamento.laboratorio_id, " +
                "medicamento.precio_iva_incluido, " +
                "medicamento.precio_iva_no_incluido, medicamento.precio_laboratorio," +
                " medicamento.descripcion, medicamento.tiene_alerta," +
                " medicamento.tiene_advertencia, medicamento.pais_origen, medicamento.uso_hospitalario FROM medicamento " +
                "LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id WHERE medicamento.id = "+id;
        // The id is already part of the SQL text, so no selection arguments are bound.
        Cursor cursor = database.rawQuery(query, new String[] {});
        cursor.moveToFirst();
        Medicamento input = null;
        // Every row is mapped, but only the last one is kept, so if several rows ever matched, the
        // last row would win.
        while (!cursor.isAfterLast()) {
            input = cursorToMedicament(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return input;
    }


    /**
     * Builds the list of icon buttons for a drug. The query used depends on the stored database
     * version, and every version's query yields rows with the same column names, so a single loop
     * can read all of them. Columns that only some versions provide are read only when present.
     */
    public ArrayList<IconoFicha> getBotonesMedicamentos(int id_med){
        ArrayList<IconoFicha> listIconos = new ArrayList<IconoFicha>();
        IconoFicha ficha;

        int versionBD;
        try {
            // The version is saved as a string that defaults to "0". A missing or non-numeric
            // value falls to 0 in the catch block below, and 0 selects the oldest query shape.
            String currentVersionBD = context.getSharedPreferences("versionPrefs", 0).getString("savedVersionDb", "0");
            versionBD = Integer.parseInt(currentVersionBD);
        } catch (Exception e) {
            LogFendalor.d(TAG, "Error trying to get user database version.", e);
            versionBD = 0;
        }

        try {
            // Default shape, used for versions from 212001 up to and including 224000. Icon images
            // and texts come from lookup tables joined by id, and rows are sorted by orden.
            String query = "SELECT i.tipo, i.url, ico.icono, txtcab.texto_cabecera, txtico.texto, i.orden FROM iconos_medicamentos as i " +
                    "LEFT JOIN iconos as ico ON ico.id_icono = i.id_icono " +
                    "LEFT JOIN textos_iconos_medicamentos as txtico ON txtico.id_texto_icono = i.id_texto_icono " +
                    "LEFT JOIN textos_cabecera_iconos_medicamentos as txtcab ON txtcab.id_texto_cabecera = i.id_texto_cabecera " +
                    "WHERE i.espeunic = "+id_med
                    +" ORDER BY i.orden";

            // Version thresholds are checked in this order: below 212001 gets the legacy shape,
            // above 243000 the date-filtered shape, and above 224000 the shape with trace names.
            // For example, 230000 and exactly 243000 both take the third branch.
            if (versionBD < 212001) {
                // Legacy shape: icon, text and header are read straight from iconos_medicamentos
                // and aliased to the names the loop expects. It selects no orden column, so every
                // icon gets order -1. Starting from medicamento with a LEFT JOIN means a drug
                // without icons still yields one row, whose null icono is then skipped.
                query = "SELECT i.icono as icono, i.tipo as tipo, i.url as url, i.texto_icono as texto, i.texto_cabecera as texto_cabecera FROM medicamento LEFT JOIN iconos_medicamentos as i ON i.espeunic = medicamento.id WHERE medicamento.id = "+id_med;
            } else if (versionBD > 243000){
                // Current Unix time in seconds, compared below with each icon's fecha_inicio and
                // fecha_fin.
                long currentTimeStamp = System.currentTimeMillis()/1000;

                // An icon is kept if both of its dates are -1 (written "- 1", which SQL reads as a
                // negative one), or if the current second lies strictly between its start and its
                // end. An icon whose start or end equals the current second is left out.
                query = "SELECT i.tipo, i.url, ico.icono, i.tipo_icono_trazas, txtcab.texto_cabecera, txtico.texto, i.orden FROM iconos_medicamentos AS i " +
                        "LEFT JOIN iconos AS ico ON ico.id_icono = i.id_icono " +
                        "LEFT JOIN textos_iconos_medicamentos AS txtico ON txtico.id_texto_icono = i.id_texto_icono " +
                        "LEFT JOIN textos_cabecera_iconos_medicamentos AS txtcab ON txtcab.id_texto_cabecera = i.id_texto_cabecera " +
                        "WHERE i.espeunic = "+id_med +
                        " AND((i.fecha_inicio = - 1 AND i.fecha_fin = - 1) OR (i.fecha_inicio <" + currentTimeStamp + " AND i.fecha_fin >" + currentTimeStamp + ")) ORDER BY i.orden";
            }else if (versionBD >  224000){
                // Same as the default shape, plus the tipo_icono_trazas column, with no date
                // filter.
                query = "SELECT i.tipo, i.url, ico.icono, txtcab.texto_cabecera, txtico.texto, i.orden, tipo_icono_trazas FROM iconos_medicamentos as i " +
                        "LEFT JOIN iconos as ico ON ico.id_icono = i.id_icono " +
                        "LEFT JOIN textos_iconos_medicamentos as txtico ON txtico.id_texto_icono = i.id_texto_icono " +
                        "LEFT JOIN textos_cabecera_iconos_medicamentos as txtcab ON txtcab.id_texto_cabecera = i.id_texto_cabecera " +
                        "WHERE i.espeunic = "+id_med
                        +" ORDER BY i.orden";
            }
            // The drug id is built into every query above, so there is nothing to bind.
            Cursor cursor = database.rawQuery(query, new String[] {});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with no icon image is skipped entirely. This also drops the empty row the
                // legacy LEFT JOIN returns for a drug without icons.
                if (cursor.getString(cursor.getColumnIndex("icono")) != null){
                    ficha = new IconoFicha();
                    ficha.setContenido(cursor.getString(cursor.getColumnIndex("url")));
                    ficha.setIcono(cursor.getString(cursor.getColumnIndex("icono")));
                    ficha.setTexto(cursor.getString(cursor.getColumnIndex("texto")));
                    ficha.setTextoCabecera(cursor.getString(cursor.getColumnIndex("texto_cabecera")));
                    ficha.setTipo(cursor.getInt(cursor.getColumnIndex("tipo")));
                    // getColumnIndex returns -1 for a column the selected query did not produce,
                    // so the trace name is set only for the two newer shapes.
                    if (cursor.getColumnIndex("tipo_icono_trazas") != -1 ) {
                        ficha.setNombreTraza(cursor.getString(cursor.getColumnIndex("tipo_icono_trazas")));
                    }
                    if (cursor.getColumnIndex("orden") != -1 ) {
                        ficha.setOrden(cursor.getInt(cursor.getColumnIndex("orden")));

                    } else {
                        // -1 marks an icon that has no order information, which is what the legacy
                        // shape produces.
                        ficha.setOrden(-1);
                    }

                    try{
                        // Any icon whose url contains "biblioteca" is forced to type 3, replacing
                        // the tipo value read from the row above.
                        if(ficha.getContenido() != null && ficha.getContenido().contains("biblioteca")){
                            ficha.setTipo(3);
                        }
                    }
                    catch(Exception e){
                        LogFendalor.d(TAG, "Error al obtener el deeplink");
                    }
                    listIconos.add(ficha);
                }

                cursor.moveToNext();
            }
            cursor.close();
        }catch(Exception e){
            LogFendalor.d(TAG, "Error trying to get drug icons.", e);
        }
        return listIconos;
    }

    /**
     * Lists the commercial drugs that contain the given active ingredient, one entry per distinct
     * name, sorted by name. If the version cannot be read, it returns an empty list without
     * running the query.
     */
    public List<Medicamento> getCommercialMedicamentsByPaId(int idPa) {
        List<Medicamento> comercialMedicaments = new ArrayList<>();

        String queryCountryUser = "";
        try {
            // Uses the same saved version preference as getBotonesMedicamentos; a missing value
            // parses as 0.
            int versionDB = Integer.parseInt(context.getSharedPreferences("versionPrefs", 0).getString("savedVersionDb", "0"));
            // From version 252005 on, only drugs whose combinacion_vacuna is NULL or 1 are kept.
            // Older databases get no extra filter, and the empty string adds nothing to the SQL.
            if (versionDB >= 252005) {
                queryCountryUser = "AND (medicamento.combinacion_vacuna is NULL OR medicamento.combinacion_vacuna = 1)";
            }
        } catch (Exception e) {
            SentryLogcatAdapter.w(TAG, "Error al obtener la versi\u00f3n de la BBDD", e);
            // Returns before any query when the version cannot be parsed.
            return comercialMedicaments;
        }

        try {
            // GROUP BY nombre folds presentations that share a name into one row. Because min() is
            // the only aggregate, SQLite fills the bare columns id and tiene_ficha from the row
            // with the lowest id; for example, ids 12 and 7 with the same name give one entry with
            // id 7. The filter string is placed between "comercial = 1 " and " GROUP BY", so its
            // own spacing is enough.
            String query = "SELECT " +
                    "min(medicamento.id), "+
                    "medicamento.id, " +
                    "medicamento.nombre, " +
                    "medicamento.tiene_ficha " +
                    "FROM medicamento " +
                    "WHERE medicamento.id IN ( SELECT " +
                    "medicamento_has_principioactivo.medicamento_id " +
                    "FROM medicamento_has_principioactivo " +
                    "WHERE medicamento_has_principioactivo.principioactivo_id = " + idPa + " ) " +
                    "AND medicamento.comercial = 1 " + queryCountryUser +
                    " GROUP BY medicamento.nombre ORDER BY medicamento.nombre";
            Cursor cursor = database.rawQuery(query, new String[] {});

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                Medicamento comercialMedicament = new Medicamento();
                // The column named "id" is the plain medicamento.id column; the min() column
                // carries a different name.
                comercialMedicament.setId(cursor.getInt(cursor.getColumnIndex("id")));
                comercialMedicament.setName(cursor.getString(cursor.getColumnIndex("nombre")));
                comercialMedicament.setTieneFicha(cursor.getInt(cursor.getColumnIndex("tiene_ficha")));

                comercialMedicaments.add(comercialMedicament);
                cursor.moveToNext();
            }
            // Any query or mapping failure is logged as a warning, and the list built so far is
            // returned.
            cursor.close();
        } catch (Exception e) {
            SentryLogcatAdapter.w(TAG, "Error al obtener medicamentos comerciales por principio activo", e);
        }
        return comercialMedicaments;
    }

    /**
     * Returns the medicamento_financiado flag stored for this drug and autonomous community. It is
     * false when no row exists or the query fails. A drug can have several rows here (one per
     * homogeneous grouping), and the last row read decides the result.
     */
    public boolean isVisado(int idMedicamento, int idComunidad){
        String clausula = "medicamento_id="+idMedicamento+" AND comunidadautonoma_id="+idComunidad;
        boolean medicamentoEstaFinanciado = false;

        try {
            Cursor cursor = database.query("medicamento_has_agrupacionhomogenea_has_comunidadautonoma",
                    new String[]{"medicamento_financiado"},
                    clausula,
                    null, null, null, null);

            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                // Any non-zero stored value counts as true.
                medicamentoEstaFinanciado = cursor.getInt(0) != 0;
                cursor.moveToNext();
            }

            cursor.close();
        }catch (Exception e) {
            LogFendalor.e(TAG, "Error en isVisado", e);
        }

        return medicamentoEstaFinanciado;
    }

    /**
     * Returns the financing status as "Sí" or "No", optionally followed by ". Excepto en " and the
     * list of regions that differ. The region-0 row gives the baseline, and Diferentes gathers the
     * names of regions whose flag differs from it. For example, a baseline of 1 with two differing
     * regions A and B gives "Sí. Excepto en A, B". With no region-0 row, the answer comes from
     * medicamento.financiado instead. The result is an empty string only when neither source has
     * the drug or the query fails.
     */
    public String getFinanciadoStatusForMedicamento(int idMedicamento) {
        String result = "";

        String query = "WITH Base AS (" +
                "    SELECT " +
                "        m.medicamento_id, " +
                "        m.comunidadautonoma_id, " +
                "        m.medicamento_financiado, " +
                "        c.nombre AS comunidad_nombre " +
                "    FROM medicamento_has_agrupacionhomogenea_has_comunidadautonoma m " +
                "    LEFT JOIN comunidadautonoma c ON m.comunidadautonoma_id = c.id " +
                "    WHERE m.medicamento_id = ?" +
                "), " +
                "CCAA_Base AS (" +
                "    SELECT medicamento_id, medicamento_financiado " +
                "    FROM Base " +
                "    WHERE comunidadautonoma_id = 0 " +
                "    LIMIT 1" +
                "), " +
                "Financiado_Default AS (" +
                "    SELECT m.id AS medicamento_id, m.financiado AS medicamento_financiado " +
                "    FROM medicamento m " +
                "    WHERE m.id = ? " +
                "    LIMIT 1 " +
                "), " +
                "Diferentes AS (" +
                "    SELECT b.medicamento_id, GROUP_CONCAT(b.comunidad_nombre, ', ') AS comunidades_diferentes " +
                "    FROM Base b " +
                "    JOIN CCAA_Base cb ON b.medicamento_id = cb.medicamento_id " +
                "    WHERE b.medicamento_financiado <> cb.medicamento_financiado " +
                "    GROUP BY b.medicamento_id " +
                ") " +
                "SELECT cb.medicamento_id, " +
                "CASE " +
                "    WHEN d.comunidades_diferentes IS NULL THEN CASE WHEN cb.medicamento_financiado = 1 THEN 'Sí' ELSE 'No' END " +
                "    ELSE CASE " +
                "             WHEN cb.medicamento_financiado = 1 THEN 'Sí. Excepto en ' || d.comunidades_diferentes " +
                "             ELSE 'No. Excepto en ' || d.comunidades_diferentes " +
                "         END " +
                "END AS resultado " +
                "FROM CCAA_Base cb " +
                "LEFT JOIN Diferentes d ON cb.medicamento_id = d.medicamento_id " +
                "UNION ALL " +
                "SELECT fd.medicamento_id, " +
                "CASE WHEN fd.medicamento_financiado = 1 THEN 'Sí' ELSE 'No' END AS resultado " +
                "FROM Financiado_Default fd " +
                "WHERE NOT EXISTS (SELECT 1 FROM CCAA_Base cb WHERE cb.medicamento_id = fd.medicamento_id)";

        // The first bound value feeds Base and the second feeds Financiado_Default. The
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(idMedicamento), String.valueOf(idMedicamento)})) {
            // At most one row can come back: the first half of the UNION gives one row when a
            // baseline exists, and the second half runs only when it does not.
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("resultado"));
            }
        } catch (Exception e) {
            LogFendalor.d(TAG, "[getFinanciadoStatusForMedicamento] Error fetching financiado status", e);
        }

        return result;
    }

    /**
     * Same baseline-and-exceptions pattern as getFinanciadoStatusForMedicamento, applied to the
     * visado column. When the drug has no region-0 row, the fallback is the constant 0 instead of
     * a column of medicamento, so the answer is "No" even for an unknown id. An empty string
     * therefore comes back only when the query fails.
     */
    public String getVisadoStatusForMedicamento(int idMedicamento) {
        String result = "";

        String query = "WITH Base AS (" +
                "    SELECT " +
                "        m.medicamento_id, " +
                "        m.comunidadautonoma_id, " +
                "        m.visado, " +
                "        c.nombre AS comunidad_nombre " +
                "    FROM medicamento_has_agrupacionhomogenea_has_comunidadautonoma m " +
                "    LEFT JOIN comunidadautonoma c ON m.comunidadautonoma_id = c.id " +
                "    WHERE m.medicamento_id = ?" +
                "), " +
                "CCAA_Base AS (" +
                "    SELECT medicamento_id, visado " +
                "    FROM Base " +
                "    WHERE comunidadautonoma_id = 0 " +
                "    LIMIT 1" +
                "), " +
                "Default_Visado AS (" +
                "    SELECT ? AS medicamento_id, 0 AS visado " +
                "), " +
                "Diferentes AS (" +
                "    SELECT b.medicamento_id, GROUP_CONCAT(b.comunidad_nombre, ', ') AS comunidades_diferentes " +
                "    FROM Base b " +
                "    JOIN CCAA_Base cb ON b.medicamento_id = cb.medicamento_id " +
                "    WHERE b.visado <> cb.visado " +
                "    GROUP BY b.medicamento_id " +
                ") " +
                "SELECT cb.medicamento_id, " +
                "CASE " +
                "    WHEN d.comunidades_diferentes IS NULL THEN CASE WHEN cb.visado = 1 THEN 'Sí' ELSE 'No' END " +
                "    ELSE CASE " +
                "             WHEN cb.visado = 1 THEN 'Sí. Excepto en ' || d.comunidades_diferentes " +
                "             ELSE 'No. Excepto en ' || d.comunidades_diferentes " +
                "         END " +
                "END AS resultado " +
                "FROM CCAA_Base cb " +
                "LEFT JOIN Diferentes d ON cb.medicamento_id = d.medicamento_id " +
                "UNION ALL " +
                "SELECT dv.medicamento_id, " +
                "CASE WHEN dv.visado = 1 THEN 'Sí' ELSE 'No' END AS resultado " +
                "FROM Default_Visado dv " +
                "WHERE NOT EXISTS (SELECT 1 FROM CCAA_Base cb WHERE cb.medicamento_id = dv.medicamento_id)";

        // The first bound value feeds Base and the second supplies Default_Visado's
        // medicamento_id.
        try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(idMedicamento), String.valueOf(idMedicamento)})) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("resultado"));
            }
        } catch (Exception e) {
            LogFendalor.d(TAG, "[getVisadoStatusForMedicamento] Error fetching visado status", e);
        }

       return result;
    }

    /**
     * Same pattern again for is_precio_inferior, with a constant fallback of 0 ("No") when there
     * is no region-0 row. The result column is named resultado_precio_inferior, so the lookup
     * below must use that name.
     */
    public String getPrecioMenorStatusForMedicamento(int idMedicamento) {
        String result = "";

        String query = "WITH Base AS (" +
                "    SELECT " +
                "        m.medicamento_id, " +
                "        m.comunidadautonoma_id, " +
                "        m.is_precio_inferior, " +
                "        c.nombre AS comunidad_nombre " +
                "    FROM medicamento_has_agrupacionhomogenea_has_comunidadautonoma m " +
                "    LEFT JOIN comunidadautonoma c ON m.comunidadautonoma_id = c.id " +
                "    WHERE m.medicamento_id = ?" +
                "), " +
                "CCAA_Base AS (" +
                "    SELECT medicamento_id, is_precio_inferior " +
                "    FROM Base " +
                "    WHERE comunidadautonoma_id = 0 " +
                "    LIMIT 1" +
                "), " +
                "Default_PrecioInferior AS (" +
                "    SELECT ? AS medicamento_id, 0 AS is_precio_inferior " +
                "), " +
                "Diferentes AS (" +
                "    SELECT b.medicamento_id, GROUP_CONCAT(b.comunidad_nombre, ', ') AS comunidades_diferentes_precio_inferior " +
                "    FROM Base b " +
                "    JOIN CCAA_Base cb ON b.medicamento_id = cb.medicamento_id " +
                "    WHERE b.is_precio_inferior <> cb.is_precio_inferior " +
                "    GROUP BY b.medicamento_id " +
                ") " +
                "SELECT cb.medicamento_id, " +
                "CASE " +
                "    WHEN d.comunidades_diferentes_precio_inferior IS NULL THEN CASE WHEN cb.is_precio_inferior = 1 THEN 'Sí' ELSE 'No' END " +
                "    ELSE CASE " +
                "             WHEN cb.is_precio_inferior = 1 THEN 'Sí. Excepto en ' || d.comunidades_diferentes_precio_inferior " +
                "             ELSE 'No. Excepto en ' || d.comunidades_diferentes_precio_inferior " +
                "         END " +
                "END AS resultado_precio_inferior " +
                "FROM CCAA_Base cb " +
                "LEFT JOIN Diferentes d ON cb.medicamento_id = d.medicamento_id " +
                "UNION ALL " +
                "SELECT dp.medicamento_id, " +
                "CASE WHEN dp.is_precio_inferior = 1 THEN 'Sí' ELSE 'No' END AS resultado_precio_inferior " +
                "FROM Default_PrecioInferior dp " +
                "WHERE NOT EXISTS (SELECT 1 FROM CCAA_Base cb WHERE cb.medicamento_id = dp.medicamento_id)";

        // Declared outside the try so that the finally block can close the cursor after either
        // success or a failure.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(idMedicamento), String.valueOf(idMedicamento)});
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("resultado_precio_inferior"));
            }
        } catch (Exception e) {
            LogFendalor.d(TAG, "[getPrecioMenorStatusForMedicamento] Error fetching precio inferior status", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }


    /**
     * Returns the drug's active ingredients sorted by name, each with type "pa" taken from the SQL
     * constant. The query and mapping are the same as in getPrincipiosActivosMedicamento. An
     * unknown drug gives an empty list, and query errors are not caught.
     */
    public ArrayList<PrincipioActivo> getPrincipiosActivosMedicamentoParaInteracciones(int id_medicamento){
        ArrayList<PrincipioActivo> list = new ArrayList<PrincipioActivo>();
        Cursor cursor;

        String query = "SELECT " +
                "pa.id, " +
                "pa.nombre, " +
                "pa.pais_origen, " +
                "'pa' AS tipo " +
                "FROM medicamento_has_principioactivo " +
                "INNER JOIN pa ON medicamento_has_principioactivo.principioactivo_id=pa.id " +
                "WHERE medicamento_has_principioactivo.medicamento_id = " + id_medicamento + " " +
                "ORDER BY pa.nombre ";


        // The drug id is inside the SQL text, so the argument array is empty.
        cursor = database.rawQuery(query, new String[] {});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PrincipioActivo input = new PrincipioActivo();
            input.setId(cursor.getInt(cursor.getColumnIndex("id")));
            input.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            input.setPaisOrigen(cursor.getString(cursor.getColumnIndex("pais_origen")));
            input.setTipo(cursor.getString(cursor.getColumnIndex("tipo")));

            list.add(input);
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    /**
     * Builds the drug's active ingredients sorted by name, with type fixed to "pa". It returns an
     * empty list when none are linked, and it passes query errors on to the caller.
     */
    public ArrayList<PrincipioActivo> getPrincipiosActivosMedicamento(int id_medicamento){
        ArrayList<PrincipioActivo> list = new ArrayList<PrincipioActivo>();
        Cursor cursor;

        String query = "SELECT " +
                "pa.id, " +
                "pa.nombre, " +
                "pa.pais_origen, " +
                "'pa' AS tipo " +
                "FROM medicamento_has_principioactivo " +
                "INNER JOIN pa ON medicamento_has_principioactivo.principioactivo_id = pa.id " +
                "WHERE medicamento_has_principioactivo.medicamento_id = " + id_medicamento + " " +
                "ORDER BY pa.nombre ";


        cursor = database.rawQuery(query, new String[] {});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PrincipioActivo input = new PrincipioActivo();
            input.setId(cursor.getInt(cursor.getColumnIndex("id")));
            input.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            input.setPaisOrigen(cursor.getString(cursor.getColumnIndex("pais_origen")));
            input.setTipo(cursor.getString(cursor.getColumnIndex("tipo")));

            list.add(input);
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    /**
     * Returns the laboratory with this id, or null when there is none; failures are not caught.
     */
    public Laboratorio getLaboratorioById(int id_laboratorio){
        Cursor cursor;

        Laboratorio lab = null;

        String query = "SELECT id, nombre, url  " +
                " FROM laboratorio" +
                " WHERE id = " + id_laboratorio;
        // Passing null selection arguments is allowed here because the id is part of the SQL text.
        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lab = new Laboratorio();
            lab.setId(cursor.getInt(cursor.getColumnIndex("id")));
            lab.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            lab.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            cursor.moveToNext();
        }
        cursor.close();
        return lab;
    }

    /**
     * Maps the current cursor row to a Medicamento. id and nombre are read without checking, so
     * every query passed here must select both. Every other field is set only when its column
     * exists in the row; getMedicamentById selects no industria column, for instance, so industry
     * stays unset for its results.
     */
    protected Medicamento cursorToMedicament(Cursor cursor) {
        Medicamento input = new Medicamento();
            input.setId(cursor.getInt(cursor.getColumnIndex("id")));
            input.setName(cursor.getString(cursor.getColumnIndex("nombre")));
            if(cursor.getColumnIndex("formacorta") != -1) input.setShortForm(cursor.getString(cursor.getColumnIndex("formacorta")));
            if(cursor.getColumnIndex("comercial") != -1) input.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));
            if(cursor.getColumnIndex("financiado") != -1) input.setFunded(cursor.getInt(cursor.getColumnIndex("financiado")));
            if(cursor.getColumnIndex("industria") != -1) input.setIndustry(cursor.getString(cursor.getColumnIndex("industria")));
            if(cursor.getColumnIndex("laboratorio_id") != -1) input.setIdLaboratory(cursor.getInt(cursor.getColumnIndex("laboratorio_id")));
            // "#0.00" always prints two decimals, and the separator follows the default locale:
            // 3.5 becomes "3.50", or "3,50" under a locale that uses a comma.
            DecimalFormat precioPVPFormat = new DecimalFormat("#0.00");
            if(cursor.getColumnIndex("precio_iva_incluido") != -1) input.setPriceWithIva(precioPVPFormat.format(cursor.getFloat(cursor.getColumnIndex("precio_iva_incluido"))));
            if(cursor.getColumnIndex("descripcion") != -1) input.setDescription(cursor.getString(cursor.getColumnIndex("descripcion")));
            if(cursor.getColumnIndex("tiene_advertencia") != -1) input.setHasWarning(cursor.getInt(cursor.getColumnIndex("tiene_advertencia")));
            if(cursor.getColumnIndex("tiene_alerta") != -1) input.setHasAlert(cursor.getInt(cursor.getColumnIndex("tiene_alerta")));
            if(cursor.getColumnIndex("pais_origen") != -1) input.setPaisOrigen(cursor.getString(cursor.getColumnIndex("pais_origen")));
            // Same two-decimal format, applied to the laboratory price.
            DecimalFormat precioLabFormat = new DecimalFormat("#0.00");
            if(cursor.getColumnIndex("precio_laboratorio") != -1) input.setPriceLaboratorio(precioLabFormat.format(cursor.getFloat(cursor.getColumnIndex("precio_laboratorio"))));
            if(cursor.getColumnIndex("uso_hospitalario") != -1) input.setIsUsoHospitalario(cursor.getInt(cursor.getColumnIndex("uso_hospitalario")));
            if(cursor.getColumnIndex("codigo_nacional") != -1) input.setCodeNacional(cursor.getString(cursor.getColumnIndex("codigo_nacional")));

        return input;
    }

    /**
     * Variant mapper in which every column, including id and nombre, is optional. Beyond the
     * shared fields it reads tipo, registro, ippa, causes and imss, and it skips dosage form,
     * laboratory price, hospital use and national code.
     */
    private Medicamento cursorToMedicamentMx(Cursor cursor) {
        Medicamento input = new Medicamento();
        if(cursor.getColumnIndex("id") != -1) input.setId(cursor.getInt(cursor.getColumnIndex("id")));
        if(cursor.getColumnIndex("nombre") != -1) input.setName(cursor.getString(cursor.getColumnIndex("nombre")));
        if(cursor.getColumnIndex("comercial") != -1) input.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));
        if(cursor.getColumnIndex("financiado") != -1) input.setFunded(cursor.getInt(cursor.getColumnIndex("financiado")));
        if(cursor.getColumnIndex("industria") != -1) input.setIndustry(cursor.getString(cursor.getColumnIndex("industria")));
        if(cursor.getColumnIndex("laboratorio_id") != -1) input.setIdLaboratory(cursor.getInt(cursor.getColumnIndex("laboratorio_id")));
        DecimalFormat precioPVPFormat = new DecimalFormat("#0.00");
        if(cursor.getColumnIndex("precio_iva_incluido") != -1) input.setPriceWithIva(precioPVPFormat.format(cursor.getFloat(cursor.getColumnIndex("precio_iva_incluido"))));
        if(cursor.getColumnIndex("descripcion") != -1) input.setDescription(cursor.getString(cursor.getColumnIndex("descripcion")));
        if(cursor.getColumnIndex("tiene_advertencia") != -1) input.setHasWarning(cursor.getInt(cursor.getColumnIndex("tiene_advertencia")));
        if(cursor.getColumnIndex("tiene_alerta") != -1) input.setHasAlert(cursor.getInt(cursor.getColumnIndex("tiene_alerta")));
        if(cursor.getColumnIndex("tipo") != -1) input.setType(cursor.getInt(cursor.getColumnIndex("tipo")));
        if(cursor.getColumnIndex("registro") != -1) input.setRegistro(cursor.getString(cursor.getColumnIndex("registro")));
        if(cursor.getColumnIndex("ippa") != -1) input.setIppa(cursor.getString(cursor.getColumnIndex("ippa")));
        if(cursor.getColumnIndex("causes") != -1) input.setCauses(cursor.getInt(cursor.getColumnIndex("causes")));
        if(cursor.getColumnIndex("imss") != -1) input.setImms(cursor.getInt(cursor.getColumnIndex("imss")));
        if(cursor.getColumnIndex("pais_origen") != -1) input.setPaisOrigen(cursor.getString(cursor.getColumnIndex("pais_origen")));


        return input;
    }

    /**
     * True when the drug's tiene_ficha value is non-zero. A missing drug or any query failure
     * gives false.
     */
    public boolean tieneFicha(int idMedicamento){
        boolean tieneFicha = false;
        Cursor cursor;
        String query = "SELECT tiene_ficha FROM medicamento WHERE id = " + idMedicamento;

        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int isTieneFicha = cursor.getInt(0);
                tieneFicha = isTieneFicha != 0;
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {

        }
        return tieneFicha;
    }


    /**
     * Finds the association that exactly matches the drug's set of active ingredients, or returns
     * 0. Ingredients are grouped by the association each belongs to. A group is kept only if it
     * holds more than one ingredient, the drug's total ingredient count equals the association's
     * size, and the comma-joined ingredient ids equal the association's joined ids. That last test
     * compares strings, so both lists must also come out in the same order. For example,
     * ingredients 4 and 9, with association 21 listing exactly 4 and 9, give 21.
     */
    public int getIdCombinacion(int idMedicamento){
        Cursor cursor;
        int id_combinacion = 0;

        String query = "select principioactivo_id, id_asociacion, count(*) as num_pas from medicamento_has_principioactivo as mp" +
                " left join asociaciones_pas as ap on ap.id_pa = mp.principioactivo_id " +
                " where medicamento_id = " + idMedicamento +" group by medicamento_id,  id_asociacion " +
                "having num_pas > 1 and " +
                "(select count(*) from medicamento_has_principioactivo where medicamento_id = mp.medicamento_id) = " +
                "(select count(*) from asociaciones_pas where id_asociacion = ap.id_asociacion) " +
                "and group_concat(principioactivo_id) = (select group_concat(id_pa ) from asociaciones_pas where id_asociacion  = ap.id_asociacion group by id_asociacion) ";
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
               // Column 1 is id_asociacion. If several groups qualified, the last one read would
               // be returned.
               id_combinacion = cursor.getInt(1);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {

        }
        return id_combinacion;
    }

    /**
     * Picks one representative active ingredient for the drug and returns its id, or 0 when the
     * drug has none or the query fails. Each ingredient linked to an epigrafe outside the listed
     * ids gets weight 10, and every ingredient also appears once with weight 1. Sorting by weight
     * descending, then by name, puts the weighted ones first. For example, if "Alfa" is linked
     * only to epigrafe 6 and "Beta" to another one, Beta wins even though Alfa comes first
     * alphabetically.
     */
    public int getIdFisrtPAbyMedId(int idMedicamento){
        Cursor cursor;
        int id_FirstPa = 0;

        String query = "select * from (SELECT pa.id, nombre, 10 as peso FROM medicamento_has_principioactivo AS m INNER JOIN pa on pa.id = m.principioactivo_id " +
                "inner join principioactivo_has_epigrafe as pe on pe.principioactivo_id = pa.id and epigrafe_id not in (6,500,668) " +
                "WHERE medicamento_id = "+ idMedicamento+
                " group by pa.id " +
                "UNION ALL SELECT pa.id, nombre, 1 as peso FROM medicamento_has_principioactivo AS m INNER JOIN pa on pa.id = m.principioactivo_id " +
                "WHERE medicamento_id = "+ idMedicamento+
                " group by pa.id) Pas order by peso desc , nombre limit 1";
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id_FirstPa = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {

        }
        return id_FirstPa;
    }


    /**
     * Maps an id_md_unico to a medicamento id, choosing the lookup by database version. From
     * version 220000 on, it takes the lowest medicamento id with that id_md_unico. Below 220000,
     * users outside "ES" and "INT" get the input returned unchanged; for those two, the input is
     * treated as a codigo_nacional, and the lowest id sharing that drug's name is returned.
     */
    public int getEspeciForIdMdUnico(int id_md_unico){
        Cursor cursor;
        int id_medicamento = 0;
        String query;

        // The 0 passed here is the default version used by VersionManager when it has none, which
        // sends the lookup down the older branch.
        int version_DB = VersionManager.getVersionDB(0, context);
        LogFendalor.d(TAG, "Version de BBDD: " + version_DB);

        if(version_DB < 220000){
            String currentCountryUser = SettingsConstants.getCountryUser(context);
            if(!currentCountryUser.equals("ES") && !currentCountryUser.equals("INT")){
                // Returns early, with no query, so these countries get the original id back.
                return id_md_unico;
            }else{
                query = "select min(id) from medicamento where nombre = " +
                        "(select nombre from medicamento where codigo_nacional = " + id_md_unico + ")";
            }
        }else{
            query = "select min(id) from medicamento where id_md_unico = " + id_md_unico;
        }

        try {
            // min() returns exactly one row even when nothing matches, so the first row is read
            // directly without a loop. Any error leaves the result at 0.
            cursor = database.rawQuery(query, new String[] {});
            cursor.moveToFirst();
            id_medicamento = cursor.getInt(0);

            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al recuperar especi para el id_md_unico " + id_md_unico, e);
        }
        return id_medicamento;
    }
}
