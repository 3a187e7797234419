/*
 * Reads a navigation index of medicines from the SQLite handle `database` inherited from
 * FendalorDataSource, and turns rows into PaMed, NavigationIndex or NavIndex objects. Index nodes
 * sit in indice_navegacion and are addressed by tipo, nivel, parent_id and id. Nodes reach active
 * ingredients or associations through indice_navegacion_has_pa, and from those reach medicamento
 * rows, which can be narrowed to one laboratory. Three private mappers fix the column-to-field
 * mapping for each result shape. Most methods catch any exception and log it, then return a
 * partial list, a blank object or null; the two laboratory listings let errors through, and the
 * two level-conversion methods rethrow.
 */
package com.cymezo.core.fendalor.model.db.indice;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavIndex;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.model.entities.indice.PaMed;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every query runs on the inherited `database` field; this class declares no handle of its own and
 * opens or closes nothing besides its cursors.
 */
public class IndiceNavegacionDataSource extends FendalorDataSource {
    /**
     * Kept only to read the "versionPrefs" SharedPreferences in getMedFromIndexPatoloNivel1; no
     * other method uses it.
     */
    private Context context;
    /**
     * Log tag passed to every LogFendalor.e call in this class, so failures from all queries are
     * grouped under one name.
     */
    protected static final String TAG = "IndiceNavegacionDataSource";

    /**
     * Hands the context to the base class and also keeps it for the preferences lookup.
     */
    public IndiceNavegacionDataSource(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the ingredients and associations hung from one index node. The first half of the
     * UNION joins link rows of tipo 0 with pa, and the second joins rows of tipo 8 with
     * asociaciones. The outer sort by tipo, then pa_nombre, puts every tipo 0 row before the tipo
     * 8 rows. The UNION also drops rows that are identical in all seven columns.
     */
    public ArrayList<PaMed> getPaFromIndex(String tipo, String nivel, String parentId, String id) {
        ArrayList<PaMed> list = new ArrayList<>();
        // Each half of the UNION has three placeholders, for tipo_indice, parent_id and id, so the
        // three values appear twice in that order. nivel is not bound: it is spliced into the SQL
        // text, so it must be text SQLite reads as a value, such as "4" giving "nivel = 4".
        // Anything else makes the query fail, and the method then returns an empty list.
        String[] parameterValues = {tipo, parentId, id, tipo, parentId, id};
        // The UNION is wrapped in the derived table Pas so that the final ORDER BY sorts the
        // combined rows. The tipo test sits in the ON clause of an inner join, where it filters
        // exactly as it would in WHERE.
        String query = "select * from " +
                "(select pa_id, pa_nombre, tipo, pa.filtro_embarazo, pa.filtro_lactancia, pa.filtro_insuficienciarenal, pa.filtro_insuficienciahepatica from " +
                "indice_navegacion_has_pa inner JOIN pa ON pa.id = indice_navegacion_has_pa.pa_id " +
                "and tipo=0 " +
                "WHERE indice_navegacion_has_pa.tipo_indice = ? " +
                "AND indice_navegacion_has_pa.nivel = " + nivel + " " +
                "AND indice_navegacion_has_pa.parent_id = ? " +
                "AND indice_navegacion_has_pa.id = ? " +
                "UNION " +
                "select pa_id, pa_nombre, tipo, a.filtro_embarazo, a.filtro_lactancia, a.filtro_insuficienciarenal, a.filtro_insuficienciahepatica from " +
                "indice_navegacion_has_pa inner JOIN asociaciones as a ON a.id_asociacion = indice_navegacion_has_pa.pa_id " +
                "and tipo=8 " +
                "WHERE indice_navegacion_has_pa.tipo_indice = ? " +
                "AND indice_navegacion_has_pa.nivel = " + nivel + " " +
                "AND indice_navegacion_has_pa.parent_id = ? " +
                "AND indice_navegacion_has_pa.id = ?) Pas  order by tipo, pa_nombre";

        try {
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and the list stays empty.
            Cursor cursor = database.rawQuery(query, parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursorToPa(cursor));
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            // Rows mapped before the failure stay in the list, so a caller can get a partial
            // result with no other sign of error than this log line.
            LogFendalor.e(TAG, "error getPaFromIndex", e);
        }
        return list;
    }

    /**
     * Maps a row from getPaFromIndex. The tipo column is looked up first, and tipo 0 is assumed
     * when the result has none, because getColumnIndex returns -1 for an unknown name. The other
     * six columns are read without that check. If one is missing, getColumnIndex gives -1 and the
     * read throws, which the calling method catches and logs.
     */
    private PaMed cursorToPa(Cursor cursor) {
        PaMed pa = new PaMed();

        if (cursor.getColumnIndex("tipo") != -1) {
            pa.setTipo(cursor.getInt(cursor.getColumnIndex("tipo")));
        } else {
            pa.setTipo(0);
        }
        pa.setId(cursor.getInt(cursor.getColumnIndex("pa_id")));
        pa.setNombre(cursor.getString(cursor.getColumnIndex("pa_nombre")));
        pa.setFiltroEmbarazo(cursor.getInt(cursor.getColumnIndex("filtro_embarazo")));
        pa.setFiltroInsuficienciaHepatica(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciahepatica")));
        pa.setFiltroInsuficienciaRenal(cursor
                .getInt(cursor.getColumnIndex("filtro_insuficienciarenal")));
        pa.setFiltroLactancia(cursor.getInt(cursor.getColumnIndex("filtro_lactancia")));
        return pa;
    }

    /**
     * Lists the active ingredients tied to an id in two ways: as a category in categoria_has_pa,
     * or as a pharmacological activity in pa_has_actividad_farmacologica. The same id is used for
     * both halves. In SQLite, the GROUP BY and HAVING here belong to the second SELECT only, while
     * the final ORDER BY sorts the whole UNION by pa.nombre.
     */
    public ArrayList<PaMed> getPafromEspAf(String id) {
        ArrayList<PaMed> list = new ArrayList<>();
        // id is spliced into the text twice, so a non-numeric value such as "abc" is read as a
        // column name and the query fails into the catch below.
        String query = "SELECT pa.id, pa.nombre, pa.filtro_embarazo, pa.filtro_lactancia, pa.filtro_insuficienciarenal, filtro_insuficienciahepatica\n" +
                "FROM categoria_has_pa\n" +
                "LEFT JOIN pa as pa ON pa.id = categoria_has_pa.principioactivo_id\n" +
                "WHERE categoria_has_pa.categoria_id = " + id + "\n" +
                "UNION\n" +
                "SELECT pa.id, pa.nombre, pa.filtro_embarazo, pa.filtro_lactancia, pa.filtro_insuficienciarenal, filtro_insuficienciahepatica\n" +
                "FROM pa_has_actividad_farmacologica AS f\n" +
                "    LEFT JOIN actividad_farmacologica AS af ON f.id_actividad_farmacologica = af.id\n" +
                "         LEFT JOIN pa as pa ON pa.id = f.id_pa\n" +
                "WHERE af.id = " + id + " group by pa.id having pa.nombre is not null order by pa.nombre";
        try {
            // An empty argument array suits this call because the query has no placeholders; every
            // value is already in the SQL text.
            Cursor cursor = database.rawQuery(query, new String[]{});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PaMed pa = new PaMed();
                // Rows from this method are marked tipo 0, the same mark cursorToPa falls back to.
                // Medicine rows built by cursorToMed carry tipo 1 instead.
                pa.setTipo(0);
                pa.setId(cursor.getInt(cursor.getColumnIndex("id")));
                pa.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                pa.setFiltroEmbarazo(cursor.getInt(cursor.getColumnIndex("filtro_embarazo")));
                pa.setFiltroInsuficienciaHepatica(cursor
                        .getInt(cursor.getColumnIndex("filtro_insuficienciahepatica")));
                pa.setFiltroInsuficienciaRenal(cursor
                        .getInt(cursor.getColumnIndex("filtro_insuficienciarenal")));
                pa.setFiltroLactancia(cursor.getInt(cursor.getColumnIndex("filtro_lactancia")));

                list.add(pa);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getPafromEspAf()", e);
        }
        return list;
    }

    /**
     * Lists medicines containing an ingredient that belongs to category id or has pharmacological
     * activity id, one entry per medicine name. Grouping by nombre with min(id) keeps the lowest
     * id per name; for example, rows "X" with ids 12 and 7 give one entry with id 7. When min() is
     * the only aggregate, SQLite takes the other bare columns from that same row, so the filters
     * shown belong to id 7.
     */
    public ArrayList<PaMed> getMedFromPaEspAf(String id, String idLab) {
        ArrayList<PaMed> list = new ArrayList<>();
        // The default query has no placeholders, so an empty array is passed unless the laboratory
        // variant below replaces both the query and the arguments.
        String[] args = {};

        String queryActivo = "select min(id)   as id,\n" +
                "       nombre,\n" +
                "       comercial,\n" +
                "       filtro_embarazo,\n" +
                "       filtro_lactancia,\n" +
                "       filtro_insuficienciarenal,\n" +
                "       filtro_insuficienciahepatica\n" +
                "FROM (SELECT medicamento.id,\n" +
                "             medicamento.nombre,\n" +
                "             medicamento.comercial,\n" +
                "             medicamento.filtro_embarazo,\n" +
                "             medicamento.filtro_lactancia,\n" +
                "             medicamento.filtro_insuficienciarenal,\n" +
                "             medicamento.filtro_insuficienciahepatica\n" +
                "      FROM categoria_has_pa\n" +
                "               JOIN pa as pa ON pa.id = categoria_has_pa.principioactivo_id\n" +
                "               JOIN medicamento_has_principioactivo as medicamento_has_principioactivo\n" +
                "                    ON medicamento_has_principioactivo.principioactivo_id = pa.id\n" +
                "               JOIN medicamento as medicamento ON medicamento.id = medicamento_has_principioactivo.medicamento_id\n" +
                "      WHERE categoria_has_pa.categoria_id = " + id + "\n" +
                "      UNION\n" +
                "      select m.id,\n" +
                "             m.nombre,\n" +
                "             m.comercial,\n" +
                "             m.filtro_embarazo,\n" +
                "             m.filtro_lactancia,\n" +
                "             m.filtro_insuficienciarenal,\n" +
                "             m.filtro_insuficienciahepatica\n" +
                "      from medicamento as m\n" +
                "               inner join medicamento_has_principioactivo as mp on mp.medicamento_id = m.id\n" +
                "               LEFT JOIN pa_has_actividad_farmacologica AS f ON f.id_pa = mp.principioactivo_id\n" +
                "               LEFT JOIN actividad_farmacologica AS af ON f.id_actividad_farmacologica = af.id\n" +
                "      where af.id = " + id + " ) as results\n" +
                "GROUP BY nombre\n" +
                "ORDER BY nombre\n";

        // With a laboratory, both halves also require laboratorio_id to match. The category half
        // splices id and idLab into the text, while the activity half binds them through its two
        // placeholders. The UNION is sorted inside derived table KK, then grouped again by nombre
        // with min(id), as in the default query.
        if (idLab != null) {
            queryActivo = "select min(id) as id, KK.nombre, comercial, filtro_embarazo, filtro_lactancia, filtro_insuficienciarenal, filtro_insuficienciahepatica from (SELECT medicamento.id, medicamento.nombre, medicamento.comercial, medicamento.filtro_embarazo, medicamento.filtro_lactancia, medicamento.filtro_insuficienciarenal, medicamento.filtro_insuficienciahepatica " +
                    "FROM categoria_has_pa " +
                    "JOIN pa as pa ON pa.id = categoria_has_pa.principioactivo_id " +
                    "JOIN medicamento_has_principioactivo as medicamento_has_principioactivo " +
                    "ON medicamento_has_principioactivo.principioactivo_id = pa.id " +
                    "JOIN medicamento as medicamento ON medicamento.id = medicamento_has_principioactivo.medicamento_id " +
                    "WHERE categoria_has_pa.categoria_id = " + id + " " +
                    "AND medicamento.laboratorio_id= " + idLab + " " +
                    "GROUP BY medicamento.id " +
                    "UNION " +
                    "select m.id, m.nombre, m.comercial, m.filtro_embarazo, m.filtro_lactancia, m.filtro_insuficienciarenal, m.filtro_insuficienciahepatica " +
                    "from medicamento as m " +
                    "inner join medicamento_has_principioactivo as mp on mp.medicamento_id = m.id " +
                    "LEFT JOIN pa_has_actividad_farmacologica AS f ON f.id_pa = mp.principioactivo_id " +
                    "LEFT JOIN actividad_farmacologica AS af ON f.id_actividad_farmacologica = af.id " +
                    "where af.id = ? " +
                    "AND m.laboratorio_id = ? " +
                    "ORDER BY nombre) KK group by nombre";
            // Order must match the two placeholders of the activity half: af.id first, then
            // m.laboratorio_id.
            args = new String[]{id, idLab};
        }

        try {
            Cursor cursor = database.rawQuery(queryActivo, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PaMed med = new PaMed();
                // Marks every row from this method as a medicine (tipo 1), as cursorToMed does for
                // the other medicine queries.
                med.setTipo(1);
                med.setId(cursor.getInt(cursor.getColumnIndex("id")));
                med.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                med.setFiltroEmbarazo(cursor.getInt(cursor.getColumnIndex("filtro_embarazo")));
                med.setFiltroInsuficienciaHepatica(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciahepatica")));
                med.setFiltroInsuficienciaRenal(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciarenal")));
                med.setFiltroLactancia(cursor.getInt(cursor.getColumnIndex("filtro_lactancia")));
                list.add(med);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getMedFromPaEspAf()", e);
        }
        return list;
    }

    /**
     * Lists medicines for a disease node and picks its query from the database version saved in
     * preferences. For example, a saved "214500" passes the 214001 test and matches by disease
     * name through the enfermedades table. A missing value defaults to "0", which falls below it
     * and hands the call to getMedFromIndexPatolo, where id is compared with p.id_patologia
     * instead.
     */
    public ArrayList<PaMed> getMedFromIndexPatoloNivel1(String id, String idLab) {
        ArrayList<PaMed> list = new ArrayList<>();
        // Used only when reading or parsing the preference throws, for instance on text such as
        // "abc"; this value is also below 214001, so it leads to the older query too.
        int version = 210001;
        String[] parameterValues = {id};
        try {
            SharedPreferences pref = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
            version = Integer.parseInt(pref.getString("savedVersionDb", "0"));
        } catch (Exception e) {
            //No se pudo descubrir la version de la db
            //Se asume la mínima predefinida
        }
        // Versions below 214001 go straight to the older lookup; higher or equal values try the
        // enfermedades join first.
        if (version < 214001) {
            list = getMedFromIndexPatolo(id, idLab);
        } else {
            // Here id is compared with e.enfermedad through the enfermedades join, not with an id
            // column. Both min(m.id) and m.id are selected; cursorToMed reads the column named
            // "id", which SQLite fills from the same row as the minimum.
            String query = "SELECT min(m.id), m.id, m.nombre, m.comercial, filtro_embarazo, filtro_lactancia, " +
                    "filtro_insuficienciarenal, filtro_insuficienciahepatica, p.id_enfermedad FROM medicamento AS m INNER JOIN " +
                    "patolo_epigrafe_medicamento as p on p.medicamento_id = m.id INNER JOIN enfermedades as e on " +
                    "e.id_enfermedad = p.id_enfermedad WHERE e.enfermedad = ? and epigrafe_id = 3 " +
                    "GROUP BY m.nombre ORDER BY m.nombre";

            // The laboratory variant splices idLab into the text and leaves out p.id_enfermedad,
            // which cursorToMed never reads, so both variants map alike.
            if (idLab != null) {
                query = "SELECT min(m.id), m.id, m.nombre, m.comercial, filtro_embarazo, filtro_lactancia, " +
                        "filtro_insuficienciarenal, filtro_insuficienciahepatica FROM medicamento AS m INNER JOIN " +
                        "patolo_epigrafe_medicamento as p on p.medicamento_id = m.id INNER JOIN enfermedades as e on " +
                        "e.id_enfermedad = p.id_enfermedad WHERE e.enfermedad = ? and epigrafe_id = 3 " +
                        "and m.laboratorio_id = " + idLab + " " +
                        "GROUP BY m.nombre ORDER BY m.nombre";
            }
            try {
                Cursor cursor = database.rawQuery(query, parameterValues);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(cursorToMed(cursor));
                    cursor.moveToNext();
                }
                // make sure to close the cursor
                cursor.close();
            } catch (Exception e) {
                // Any failure of the newer query, including a missing enfermedades table, discards
                // rows mapped so far and retries with the older query.
                LogFendalor.e(TAG, "error en getMedFromIndexPatoloNivel1()", e);
                list = getMedFromIndexPatolo(id, idLab);
            }
        }

        return list;
    }

    /**
     * Lists medicines linked in patolo_epigrafe_medicamento to pathology id with epigrafe_id 3.
     * There is one entry per name, carrying the lowest id for that name. It is also the fallback
     * path of getMedFromIndexPatoloNivel1.
     */
    public ArrayList<PaMed> getMedFromIndexPatolo(String id, String idLab) {
        ArrayList<PaMed> list = new ArrayList<>();
        // A single placeholder, for p.id_patologia; idLab, when given, is spliced into the text
        // below rather than bound.
        String[] parameterValues = {id};
        String query = "SELECT min(m.id), m.id, m.nombre, m.comercial, filtro_embarazo, filtro_lactancia, " +
                "filtro_insuficienciarenal, filtro_insuficienciahepatica FROM medicamento AS m INNER JOIN " +
                "patolo_epigrafe_medicamento as p on p.medicamento_id = m.id WHERE p.id_patologia = ? and epigrafe_id = 3 " +
                "GROUP BY m.nombre ORDER BY m.nombre";

        if (idLab != null) {
            query = "SELECT min(m.id), m.id, m.nombre, m.comercial, filtro_embarazo, filtro_lactancia, " +
                    "filtro_insuficienciarenal, filtro_insuficienciahepatica FROM medicamento AS m INNER JOIN " +
                    "patolo_epigrafe_medicamento as p on p.medicamento_id = m.id WHERE p.id_patologia = ? and epigrafe_id = 3 " +
                    "and m.laboratorio_id = " + idLab + " " +
                    "GROUP BY m.nombre ORDER BY m.nombre";
        }
        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursorToMed(cursor));
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getMedFromIndexPatolo()", e);
        }
        return list;
    }

    /**
     * Lists medicines whose atc code starts with id, one per name. The prefix is bound twice: once
     * for length(?) and once for the comparison. For example, id "A01" gives substr(atc,1,3) =
     * 'A01', which matches "A01AB" but not "A02BC".
     */
    public ArrayList<PaMed> getMedFromIndexATC(String id, String idLab) {
        ArrayList<PaMed> list = new ArrayList<>();
        String[] parameterValues = {id, id};
        String query = "SELECT min(id) as id, nombre, atc, comercial, filtro_embarazo, filtro_lactancia, " +
                "filtro_insuficienciarenal, filtro_insuficienciahepatica FROM medicamento " +
                "WHERE substr(atc,1,length(?)) = ? " +
                "GROUP BY nombre ORDER BY nombre";

        // Only the laboratory filter is added; the two prefix placeholders stay in the same order,
        // so parameterValues works for both queries.
        if (idLab != null) {
            query = "SELECT min(id) as id, nombre, atc, comercial, filtro_embarazo, filtro_lactancia, " +
                    "filtro_insuficienciarenal, filtro_insuficienciahepatica FROM medicamento " +
                    "WHERE substr(atc,1,length(?)) = ? " +
                    "and laboratorio_id = " + idLab + " " +
                    "GROUP BY nombre ORDER BY nombre";
        }

        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursorToMed(cursor));
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getMedFromIndexATC()", e);
        }
        return list;
    }

    /**
     * Lists medicines for an index node from two sources. The first is its direct ingredients
     * (link tipo 0). The second is its associations (link tipo not 0), and there a medicine counts
     * only if it contains at least as many of the association's ingredients as the association
     * has. For example, with a two-ingredient association, a medicine holding one of them gives 2
     * <= 1, which is false, so it is excluded; one holding both gives 2 <= 2 and is kept.
     */
    public ArrayList<PaMed> getMedFromPaIndex(String tipo, String nivel, String parentId, String id,
                                              String idLab) {
        ArrayList<PaMed> list = new ArrayList<>();
        // The six values fill the placeholders of both halves in order: tipo_indice, parent_id and
        // id for the ingredient half, then again for the association half. nivel is spliced into
        // the text.
        String[] parameterValues = {tipo, parentId, id, tipo, parentId, id};
        // Each half groups by name and sorts inside its own derived table, PAS or COMBINACIONES,
        // since ORDER BY may not sit on a single arm of a UNION. The outer query then orders the
        // merged rows by nombre. A name can still appear twice when the two halves give different
        // values for it.
        String query = "SELECT * FROM (" +
                "select * from ( " +
                "select min(m.id), m.id, m.nombre, " +
                "m.comercial, m.filtro_embarazo, " +
                "m.filtro_lactancia, " +
                "m.filtro_insuficienciarenal, " +
                "m.filtro_insuficienciahepatica from medicamento as m " +
                "inner join medicamento_has_principioactivo as mp " +
                "on mp.medicamento_id = m.id " +
                "inner join indice_navegacion_has_pa as p on p.pa_id = mp.principioactivo_id " +
                "where tipo_indice = ? AND " +
                "nivel = " + nivel + " AND " +
                "parent_id = ? AND " +
                "p.id = ? and tipo = 0 " +
                "GROUP BY m.nombre ORDER BY m.nombre " +
                ") PAS " +
                "UNION " +
                "select * from ( " +
                "select min(m.id), m.id, m.nombre, m.comercial, m.filtro_embarazo, " +
                "m.filtro_lactancia, m.filtro_insuficienciarenal, " +
                "m.filtro_insuficienciahepatica " +
                "from indice_navegacion_has_pa as i " +
                "inner join asociaciones_pas as ap on ap.id_asociacion = i.pa_id " +
                "inner join pa as p on p.id = ap.id_pa " +
                "inner join medicamento_has_principioactivo as mp " +
                "on mp.principioactivo_id = p.id " +
                "inner join medicamento as m on m.id = mp.medicamento_id " +
                "where i.tipo_indice = ? AND " +
                "i.nivel = " + nivel + " AND " +
                "i.parent_id = ? AND " +
                "i.id = ? and i.tipo <> 0 " +
                "and ( (select count(*) from asociaciones_pas where id_asociacion = i.pa_id) <= " +
                "(select count(*) from medicamento as mm " +
                "inner join medicamento_has_principioactivo as mmp on mmp.medicamento_id = mm.id " +
                "where mmp.principioactivo_id in " +
                "(select id_pa from asociaciones_pas where id_asociacion = ap.id_asociacion) " +
                "and  mm.id = m.id) )" +
                "GROUP BY m.nombre ORDER BY m.nombre " +
                ") COMBINACIONES) " +
                "order by nombre";

        // Same two halves with m.laboratorio_id added to each; the placeholders are unchanged, so
        // parameterValues still matches.
        if (idLab != null) {
            query = "SELECT * FROM (" +
                    "select * from ( " +
                    "select min(m.id), m.id, m.nombre, " +
                    "m.comercial, m.filtro_embarazo, " +
                    "m.filtro_lactancia, " +
                    "m.filtro_insuficienciarenal, " +
                    "m.filtro_insuficienciahepatica from medicamento as m " +
                    "inner join medicamento_has_principioactivo as mp " +
                    "on mp.medicamento_id = m.id " +
                    "inner join indice_navegacion_has_pa as p on p.pa_id = mp.principioactivo_id " +
                    "where tipo_indice = ? AND " +
                    "nivel = " + nivel + " AND " +
                    "parent_id = ? AND " +
                    "p.id = ? and tipo = 0 " +
                    "and m.laboratorio_id = " + idLab + " " +
                    "GROUP BY m.nombre ORDER BY m.nombre " +
                    ") PAS " +
                    "UNION " +
                    "select * from ( " +
                    "select min(m.id), m.id, m.nombre, m.comercial, m.filtro_embarazo, " +
                    "m.filtro_lactancia, m.filtro_insuficienciarenal, m.filtro_insuficienciahepatica " +
                    "from indice_navegacion_has_pa as i " +
                    "inner join asociaciones_pas as ap on ap.id_asociacion = i.pa_id " +
                    "inner join pa as p on p.id = ap.id_pa " +
                    "inner join medicamento_has_principioactivo as mp " +
                    "on mp.principioactivo_id = p.id " +
                    "inner join medicamento as m on m.id = mp.medicamento_id " +
                    "where i.tipo_indice = ? AND " +
                    "i.nivel = " + nivel + " AND " +
                    "i.parent_id = ? AND " +
                    "i.id = ? and i.tipo <> 0 " +
                    "and m.laboratorio_id = " + idLab + " " +
                    "and ( (select count(*) from asociaciones_pas where id_asociacion = i.pa_id) <= " +
                    "(select count(*) from medicamento as mm " +
                    "inner join medicamento_has_principioactivo as mmp on mmp.medicamento_id = mm.id " +
                    "where mmp.principioactivo_id in " +
                    "(select id_pa from asociaciones_pas where id_asociacion = ap.id_asociacion) " +
                    "and  mm.id = m.id) )" +
                    "GROUP BY m.nombre ORDER BY m.nombre " +
                    ") COMBINACIONES) " +
                    "order by nombre";
        }

        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursorToMed(cursor));
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getMedFromPaIndex()", e);
        }
        return list;
    }

    /**
     * Maps a medicine row and marks it tipo 1. It reads the column labelled "id", which in these
     * queries is either the plain m.id column or the alias of min(id); the separate "min(m.id)"
     * column is never read.
     */
    private PaMed cursorToMed(Cursor cursor) {
        PaMed med = new PaMed();
        med.setTipo(1);
        med.setId(cursor.getInt(cursor.getColumnIndex("id")));
        med.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
        med.setFiltroEmbarazo(cursor.getInt(cursor.getColumnIndex("filtro_embarazo")));
        med.setFiltroInsuficienciaHepatica(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciahepatica")));
        med.setFiltroInsuficienciaRenal(cursor.getInt(cursor.getColumnIndex("filtro_insuficienciarenal")));
        med.setFiltroLactancia(cursor.getInt(cursor.getColumnIndex("filtro_lactancia")));
        return med;
    }

    /**
     * Returns the first level of the ATC tree: nodes of tipo "atc" at nivel 1, ordered by id.
     */
    public List<NavigationIndex> getATCIndex() {
        List<NavigationIndex> list = new ArrayList<>();

        String[] parameterValues = {"atc"};
        try {
            Cursor cursor = database
                    .rawQuery("SELECT tipo, nivel, parent_id, id, nombre, lbl_id, is_final FROM indice_navegacion " +
                                    "WHERE tipo = ? AND nivel = 1 ORDER BY id",
                            parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavigationIndex item = cursorToNavIndex(cursor);
                list.add(item);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getATCIndex", e);
        }
        return list;
    }

    /**
     * Returns the children of parentId at the given level of the ATC tree. nivel is spliced into
     * the SQL text, and parentId is bound.
     */
    public List<NavigationIndex> getATCIndexbyLevelId(String nivel, String parentId) {
        List<NavigationIndex> list = new ArrayList<>();
        String[] parameterValues = {"atc", parentId};
        String query = "SELECT tipo, nivel, parent_id, id, nombre, lbl_id, is_final " +
                "FROM indice_navegacion " +
                "WHERE tipo = ? AND nivel = " + nivel + " AND parent_id = ? ORDER BY id";
        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavigationIndex item = cursorToNavIndex(cursor);
                list.add(item);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getATCIndexbyLevelId", e);
        }
        return list;
    }

    /**
     * Finds the level-4 ATC node linked to one ingredient or association. paOAsoc is compared with
     * indice_navegacion_has_pa.tipo, the column getPaFromIndex filters with 0 and 8. Returns null
     * when nothing matches or the query fails. Only id, name, parent and level are set; tipo,
     * lbl_id and the final flag stay unset.
     */
    public NavigationIndex getATCIndexbyPaId(int paId, int paOAsoc) {
        String[] parameterValues = {"atc"};
        String query = "SELECT indice.tipo, indice.nivel, indice.parent_id, indice.id, " +
                "indice.nombre, indice.lbl_id, indice.is_final " +
                "FROM indice_navegacion_has_pa " +
                "inner join indice_navegacion as indice on indice.id = indice_navegacion_has_pa.id " +
                "WHERE pa_id = " + paId + " and tipo_indice = ? " +
                "and indice_navegacion_has_pa.nivel = 4 and indice_navegacion_has_pa.tipo = " + paOAsoc;
        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            NavigationIndex item = null;
            // Only the first matching row is used; any further links of the same ingredient to
            // other level-4 nodes are ignored.
            if (cursor.moveToFirst()) {
                item = new NavigationIndex();
                item.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("nombre")));
                item.setParent_id(cursor.getString(cursor
                        .getColumnIndex("parent_id")));
                item.setNivel(cursor.getString(cursor
                        .getColumnIndex("nivel")));
            }
            cursor.close();
            return item;
        } catch (Exception e) {
            LogFendalor.e(TAG, "getATCIndexbyPaId", e);
            return null;
        }
    }

    /**
     * Collects the level-4 ATC nodes linked to any ingredient in listPAs, one per node thanks to
     * GROUP BY indice.id. The id list is built by hand, so ids 5, 9 and 12 become "(5, 9, 12)". An
     * empty input gives "()", which SQLite accepts and which matches no row.
     */
    public List<NavigationIndex> getATCIndexbyPas(ArrayList<PrincipioActivo> listPAs, int paOAsoc) {
        List<NavigationIndex> list = new ArrayList<>();
        String[] parameterValues = {"atc"};
        String sqlLecture = "(";
        for (int i = 0; i < listPAs.size(); i++) {
            if (i == 0) {
                sqlLecture += listPAs.get(i).getId();
            } else {
                sqlLecture += ", " + listPAs.get(i).getId();
            }
        }
        sqlLecture += ")";
        String query = "SELECT indice.tipo, indice.nivel, indice.parent_id, indice.id, " +
                "indice.nombre, indice.lbl_id, indice.is_final " +
                "FROM indice_navegacion_has_pa " +
                "inner join indice_navegacion as indice on indice.id = indice_navegacion_has_pa.id " +
                "WHERE pa_id IN " + sqlLecture + " and tipo_indice = ? " +
                "and indice_navegacion_has_pa.nivel = 4 and indice_navegacion_has_pa.tipo = " + paOAsoc + " GROUP BY indice.id";
        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            // The cursor starts before the first row, so moveToNext alone visits each row; unlike
            // the other loops, no moveToFirst is needed.
            while (cursor.moveToNext()) {
                NavigationIndex item = new NavigationIndex();
                item.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("nombre")));
                item.setParent_id(cursor.getString(cursor
                        .getColumnIndex("parent_id")));
                item.setNivel(cursor.getString(cursor
                        .getColumnIndex("nivel")));
                list.add(item);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            LogFendalor.e(TAG, "getATCIndexbyPas", e);
            return list;
        }
    }

    /**
     * Returns the index node whose id equals the medicine's grupo_terapeutico column, or null if
     * the medicine or that node is absent, or if the query fails.
     */
    public NavigationIndex getATCIndexbyMedId(int id) {
        NavigationIndex item = new NavigationIndex();
        String[] parameterValues = {String.valueOf(id)};
        String query = "SELECT indice.parent_id, indice.id, indice.nombre, indice.nivel " +
                "FROM medicamento " +
                "inner join indice_navegacion as indice on indice.id = medicamento.grupo_terapeutico " +
                "WHERE medicamento.id = ?";
        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            // A zero row count is checked before reading so the method can return null rather than
            // an object with no fields set.
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            } else {
                cursor.moveToFirst();
                item.setId(cursor.getString(cursor
                        .getColumnIndex("id")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("nombre")));
                item.setParent_id(cursor.getString(cursor
                        .getColumnIndex("parent_id")));
                item.setNivel(cursor.getString(cursor
                        .getColumnIndex("nivel")));
            }
            cursor.close();
            return item;
        } catch (Exception e) {
            LogFendalor.e(TAG, "getATCIndexbyMedId", e);
            return null;
        }
    }

    /**
     * Lists a laboratory's medicines as plain NavIndex rows, one per name, carrying its lowest id.
     * This method has no try block, so a query error reaches the caller as an exception instead of
     * an empty list.
     */
    public ArrayList<NavIndex> getMedicamentbyLab(int idLaboratorio) {
        ArrayList<NavIndex> list = new ArrayList<>();
        String query = "SELECT min(id) as id, nombre, comercial " +
                "FROM medicamento " +
                "WHERE laboratorio_id = " + idLaboratorio + " " +
                "GROUP BY nombre ORDER BY nombre ASC";
        Cursor cursor = database.rawQuery(query, new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NavIndex item = new NavIndex();
            item.setId(String.valueOf(cursor.getInt(cursor
                    .getColumnIndex("id"))));
            item.setName(cursor.getString(cursor
                    .getColumnIndex("nombre")));
            item.setHeader(false);
            list.add(item);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Lists a laboratory's medicines, one per name, split into those with comercial equal to 1 and
     * all the others. Each non-empty group is preceded by a header item with id "0". For example,
     * names a, b and c with comercial 1, 0 and 1 give [Comerciales, a, c, Genéricos, b]. Name
     * order is kept inside each group. As in getMedicamentbyLab, errors are not caught here.
     */
    public ArrayList<NavIndex> getMedicamentbyLabWihHeaders(int idLaboratorio) {
        ArrayList<NavIndex> list = new ArrayList<>();
        ArrayList<NavIndex> listComerciales = new ArrayList<>();
        ArrayList<NavIndex> listGenericos = new ArrayList<>();
        String query = "SELECT min(id) as id, nombre, comercial " +
                "FROM medicamento " +
                "WHERE laboratorio_id = " + idLaboratorio + " " +
                "GROUP BY nombre ORDER BY nombre ASC";
        Cursor cursor = database.rawQuery(query, new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NavIndex item = new NavIndex();
            item.setId(String.valueOf(cursor.getInt(cursor
                    .getColumnIndex("id"))));
            item.setName(cursor.getString(cursor
                    .getColumnIndex("nombre")));
            item.setHeader(false);
            // Only the value 1 goes to the commercial group; every other value lands under the
            // "Genéricos" header.
            int commercial = cursor.getInt(cursor.getColumnIndex("comercial"));
            if (commercial == 1) {
                listComerciales.add(item);
            } else {
                listGenericos.add(item);
            }
            cursor.moveToNext();
        }
        // A header is added only when its group has rows, so a laboratory with no commercial rows
        // gets no "Comerciales" heading.
        if (listComerciales.size() > 0) {
            NavIndex itemHeader = new NavIndex();
            itemHeader.setId("0");
            itemHeader.setName("Comerciales");
            itemHeader.setHeader(true);
            list.add(itemHeader);
            list.addAll(listComerciales);
        }
        if (listGenericos.size() > 0) {
            NavIndex itemHeader = new NavIndex();
            itemHeader.setId("0");
            itemHeader.setName("Genéricos");
            itemHeader.setHeader(true);
            list.add(itemHeader);
            list.addAll(listGenericos);
        }

        // make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Returns the first-level nodes of the given index tipo. They are sorted by name with
     * Android's LOCALIZED collation, which follows the device locale, rather than by id as the ATC
     * queries do.
     */
    public List<NavigationIndex> getEspecialidadesIndex(String tipoIndice) {
        List<NavigationIndex> list = new ArrayList<>();
        String[] parameterValues = {tipoIndice};
        try {
            Cursor cursor = database
                    .rawQuery(
                            "SELECT tipo, nivel, parent_id, id, nombre, lbl_id, is_final FROM indice_navegacion " +
                                    "WHERE tipo = ? AND nivel = 1 order by nombre collate LOCALIZED asc",
                            parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavigationIndex item = cursorToNavIndex(cursor);
                list.add(item);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error getEspecialidadesIndex", e);
        }
        return list;
    }

    /**
     * Returns the children of parent at level nivel for the given tipo, in the same locale-aware
     * name order. nivel is spliced into the text, while tipo and parent are bound.
     */
    public List<NavigationIndex> getEspecialidadesIndexbyLevelId(String tipo, String nivel, String parent) {
        List<NavigationIndex> list = new ArrayList<>();
        String[] selectionArguments = {tipo, parent};
        String query = "SELECT tipo, nivel, parent_id, id, nombre, lbl_id, is_final " +
                "FROM indice_navegacion " +
                "WHERE tipo = ? AND nivel = " + nivel + " AND parent_id = ? order by nombre collate LOCALIZED asc";
        try {
            Cursor cursor = database.rawQuery(query, selectionArguments);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavigationIndex item = cursorToNavIndex(cursor);
                list.add(item);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getEspecialidadesIndexbyLevelId", e);
        }
        return list;
    }

    /**
     * Builds a full node from the seven columns every indice_navegacion query here selects.
     * is_final is read as an int, the other six as strings. A result lacking any of these columns
     * makes a read throw inside the caller's try block.
     */
    private NavigationIndex cursorToNavIndex(Cursor cursor) {
        NavigationIndex navIndex = new NavigationIndex();
        navIndex.setId(cursor.getString(cursor
                .getColumnIndex("id")));
        navIndex.setName(cursor.getString(cursor
                .getColumnIndex("nombre")));
        navIndex.setTipo(cursor.getString(cursor
                .getColumnIndex("tipo")));
        navIndex.setNivel(cursor.getString(cursor
                .getColumnIndex("nivel")));
        navIndex.setFinal(cursor.getInt(cursor
                .getColumnIndex("is_final")));
        navIndex.setParent_id(cursor.getString(cursor
                .getColumnIndex("parent_id")));
        navIndex.setLbl_id(cursor.getString(cursor
                .getColumnIndex("lbl_id")));

        return navIndex;
    }

    /**
     * Looks a node up by its indice_navegacion_id, which is spliced into the SQL text. If several
     * rows match, the loop keeps the last one. If none match or the query fails, the caller gets a
     * blank NavigationIndex rather than null.
     */
    public NavigationIndex getNavigationIndexById(String id) {
        NavigationIndex item = new NavigationIndex();
        String query = "SELECT tipo, nivel, parent_id, id, nombre, lbl_id, is_final FROM indice_navegacion " +
                "WHERE indice_navegacion_id = " + id;
        try {
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                item = cursorToNavIndex(cursor);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getNavigationIndexById", e);
        }
        return item;
    }

    /**
     * Looks a node up by its lbl_id label. As with getNavigationIndexById, the last matching row
     * wins, and no match returns a blank object, not null.
     */
    public NavigationIndex getNavigationIndexByATC(String atc) {
        NavigationIndex item = new NavigationIndex();
        String[] parameterValues = {atc};
        String query = "SELECT tipo, nivel, parent_id, id, nombre, lbl_id, is_final FROM indice_navegacion " +
                "WHERE lbl_id = ?";
        try {
            Cursor cursor = database.rawQuery(query, parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                item = cursorToNavIndex(cursor);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getNavigationIndexByATC", e);
        }
        return item;
    }

    /**
     * Lists the pharmacological activities of the given ingredients, one per activity name, in
     * plain name order. The id list is built as "(5, 9) " for ids 5 and 9. Because of the LEFT
     * JOIN, link rows with no matching activity come out with a null name and group together.
     * Returns null, not an empty list, when the query fails.
     */
    public List<NavigationIndex> getActividadFarmabyPas(List<PrincipioActivo> listPas) {
        List<NavigationIndex> list = new ArrayList<NavigationIndex>();
        String sqlLecture = "(";
        boolean first = true;
        for (PrincipioActivo pa: listPas) {
            if (first) {
                sqlLecture += pa.getId();
            } else {
                sqlLecture += ", " + pa.getId();
            }
            first = false;
        }
        sqlLecture += ") ";
        // The trailing space left in sqlLecture separates the closing bracket from the GROUP BY
        // that follows.
        String query = "SELECT f.id_actividad_farmacologica, af.nombre " +
                        "FROM pa_has_actividad_farmacologica AS f " +
                            "LEFT JOIN actividad_farmacologica AS af ON f.id_actividad_farmacologica = af.id " +
                        "WHERE f.id_pa IN " + sqlLecture +
                        "GROUP BY nombre ORDER BY nombre";
        try {
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavigationIndex item = new NavigationIndex();
                item.setId(cursor.getString(cursor
                        .getColumnIndex("id_actividad_farmacologica")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("nombre")));
                list.add(item);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
            return list;
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error getActividadFarmabyPas", e);
            return null;
        }
    }

    /**
     * Does the same work as getActividadFarmabyPas but sorts by name with the LOCALIZED collation;
     * it likewise returns null on failure.
     */
    public List<NavigationIndex> getActividadFarmabyCombiPasId(List<PrincipioActivo> listPas) {
        List<NavigationIndex> list = new ArrayList<NavigationIndex>();
        String sqlLecture = "(";
        boolean first = true;
        for (PrincipioActivo pa: listPas) {
            if (first) {
                sqlLecture += pa.getId();
            } else {
                sqlLecture += ", " + pa.getId();
            }
            first = false;
        }
        sqlLecture += ") ";
        String query = "SELECT f.id_actividad_farmacologica, af.nombre " +
                "FROM pa_has_actividad_farmacologica AS f " +
                "LEFT JOIN actividad_farmacologica AS af ON f.id_actividad_farmacologica = af.id " +
                "WHERE f.id_pa IN " + sqlLecture +
                "GROUP BY nombre ORDER BY nombre collate LOCALIZED asc";
        try {
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavigationIndex item = new NavigationIndex();
                item.setId(cursor.getString(cursor
                        .getColumnIndex("id_actividad_farmacologica")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("nombre")));
                list.add(item);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
            return list;
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getActividadFarmabyCombiPasId", e);
            return null;
        }
    }

    /**
     * Reads the top-level menu from indice_navegacion_orden in orden order, taking each item's id
     * and descripcion. If anything fails, the rows read so far are dropped and the four fixed
     * entries of setNavigationIndexLevel0 are returned instead.
     */
    public ArrayList<NavIndex> getIndexPrincipal() {
        ArrayList<NavIndex> list = new ArrayList<>();
        try {
            Cursor cursor = database
                    .rawQuery("SELECT * FROM indice_navegacion_orden ORDER BY orden", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NavIndex item = new NavIndex();
                item.setId(cursor.getString(cursor.getColumnIndex("id")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("descripcion")));
                list.add(item);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getIndexPrincipal()", e);
            list = setNavigationIndexLevel0();
        }
        return list;
    }

    /**
     * Fixed fallback menu in a set order. The id "atc" is the same tipo that getATCIndex queries.
     */
    private ArrayList<NavIndex> setNavigationIndexLevel0() {
        ArrayList<NavIndex> list = new ArrayList<>();
        NavIndex navIndexAtc = new NavIndex("atc", "Clasificación ATC");
        NavIndex navIndexEspAf = new NavIndex("esp-af", "Especialidad - Actividad farmacológica");
        NavIndex navIndexEspPat = new NavIndex("esp-pat", "Especialidad - Patologías");
        NavIndex navIndexLab = new NavIndex("lab", "Laboratorios");
        list.add(navIndexAtc);
        list.add(navIndexEspAf);
        list.add(navIndexEspPat);
        list.add(navIndexLab);
        return list;
    }

    /**
     * Returns the four level ids (id_n1 to id_n4) of each row matching tipo, id and parent,
     * flattened in that order. One matching row gives four entries and two rows give eight, so
     * callers reading by position should expect exactly one match.
     */
    public ArrayList<String> getIdsNivelesById(String tipo, String id, String parent) {
        ArrayList<String> list = new ArrayList<>();
        String[] parameterValues = {tipo, id, parent};
        try {
            Cursor cursor = database
                    .rawQuery(
                            "SELECT id_n1, id_n2, id_n3, id_n4 FROM indice_navegacion " +
                                    "WHERE tipo = ? AND id = ? AND parent_id = ? ORDER BY id",
                            parameterValues);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(cursor.getColumnIndex("id_n1")));
                list.add(cursor.getString(cursor.getColumnIndex("id_n2")));
                list.add(cursor.getString(cursor.getColumnIndex("id_n3")));
                list.add(cursor.getString(cursor.getColumnIndex("id_n4")));
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getIdsNivelesById", e);
        }
        return list;
    }

    /**
     * Does the reverse of getLevelsFromId: it turns a tipo and four level ids into the row's
     * indice_navegacion_id. When no row matches, moveToFirst fails and getInt throws; that is
     * logged and rethrown as a RuntimeException naming the five inputs. The try-with-resources
     * block closes the cursor on both paths.
     */
    public int getIdFromLevels(String tipo, String id_n1, String id_n2, String id_n3, String id_n4) {
        String[] parameterValues = {tipo, id_n1, id_n2, id_n3, id_n4};
        try (Cursor cursor = database.rawQuery(
                "SELECT indice_navegacion_id FROM indice_navegacion " +
                        "WHERE tipo = ? AND id_n1 = ? AND id_n2 = ? AND id_n3 = ? AND id_n4 = ?",
                parameterValues)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("indice_navegacion_id"));
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getIdsNivelesById", e);
            throw new RuntimeException("Index not found: " + tipo + " " + id_n1+ " " + id_n2+ " " + id_n3+ " " + id_n4);
        }
    }

    /**
     * Returns the four level ids of node id in a map keyed "id_n1" to "id_n4", the same names as
     * the columns. When there is no such node, the read throws and the method rethrows a
     * RuntimeException, so callers never receive an empty map.
     */
    public HashMap<String, String> getLevelsFromId(int id) {
        String[] parameterValues = {String.valueOf(id)};
        try (Cursor cursor = database.rawQuery(
                "SELECT id_n1, id_n2, id_n3, id_n4 FROM indice_navegacion " +
                        "WHERE indice_navegacion_id = ?",
                parameterValues)) {
            cursor.moveToFirst();
            HashMap<String, String> idsLevels = new HashMap<>();
            idsLevels.put("id_n1", cursor.getString(cursor.getColumnIndex("id_n1")));
            idsLevels.put("id_n2", cursor.getString(cursor.getColumnIndex("id_n2")));
            idsLevels.put("id_n3", cursor.getString(cursor.getColumnIndex("id_n3")));
            idsLevels.put("id_n4", cursor.getString(cursor.getColumnIndex("id_n4")));
            return idsLevels;
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getIdsNivelesById", e);
            throw new RuntimeException("Index not found");
        }
    }
}
