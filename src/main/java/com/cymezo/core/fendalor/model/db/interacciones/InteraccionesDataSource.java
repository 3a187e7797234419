/*
 * Reads interactions between pairs of active ingredients from interaccionprincipioactivo, where
 * each row names two ingredients (pa_id/pa_nombre and pa_id1/pa_nombre1) with a severidad and a
 * nombre. Queries fetch one pair in either order, every interaction touching a set of ingredients
 * or a single ingredient, or one interaction by id. Some also build an HTML descripcion in SQL
 * from texts looked up in the texto table. Every result passes through one of two row mappers; the
 * second reorients each pair by the caller's id list. Query errors are not caught here and reach
 * the caller.
 */
package com.cymezo.core.fendalor.model.db.interacciones;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InteraccionesDataSource extends FendalorDataSource {


    protected static final String TAG = "InteraccionesDataSource";

    public InteraccionesDataSource(Context context) {
        super(context);
    }

    /**
     * Copies the row as stored. descripcion is set only when the query selected it, since
     * getColumnIndex returns -1 for a missing column, which lets the queries without a description
     * share this mapper.
     */
    private InteraccionPrincipioActivo cursorToInteraccionPrincipioActivo(Cursor cursor) {
        InteraccionPrincipioActivo interPA = new InteraccionPrincipioActivo();

        interPA.setId(cursor.getInt(cursor.getColumnIndex("interaccion")));
        interPA.setPaId1(cursor.getInt(cursor.getColumnIndex("pa_id1")));
        interPA.setPaNombre1(cursor.getString(cursor.getColumnIndex("pa_nombre1")));
        interPA.setPaId(cursor.getInt(cursor.getColumnIndex("pa_id")));
        interPA.setPaNombre(cursor.getString(cursor.getColumnIndex("pa_nombre")));
        interPA.setSeveridad(cursor.getInt(cursor.getColumnIndex("severidad")));
        interPA.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));

        if (cursor.getColumnIndex("descripcion") != -1) {
            interPA.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
        }

        return interPA;
    }

    /**
     * Maps the row the same way but reorients the pair by the caller's id order. The loop walks
     * paIds and stops at the first id that matches either side; if that id is pa_id1, ids and
     * names are swapped so it lands in pa_id. For example, paIds [5, 9] with a row holding pa_id 9
     * and pa_id1 5 stops at 5, swaps, and gives pa_id 5 and pa_id1 9. If no id matches, the row
     * stays as stored.
     */
    private InteraccionPrincipioActivo cursorToInteraccionPrincipioActivo(Cursor cursor, ArrayList<Integer> paIds) {
        InteraccionPrincipioActivo interPA = new InteraccionPrincipioActivo();

        int paId1 = cursor.getInt(cursor.getColumnIndex("pa_id1"));
        String paNombre1 = cursor.getString(cursor.getColumnIndex("pa_nombre1"));
        int paId = cursor.getInt(cursor.getColumnIndex("pa_id"));
        String paNombre = cursor.getString(cursor.getColumnIndex("pa_nombre"));

        for(int i = 0; i < paIds.size(); i++) {
            // paIds.get(i) is an Integer compared with an int, so it is unboxed and compared by
            // value.
            if (paIds.get(i) == paId1) {
                int tempPaId = paId;
                paId = paId1;
                paId1 = tempPaId;

                String tempPaNombre = paNombre;
                paNombre = paNombre1;
                paNombre1 = tempPaNombre;
                break;
            } else if (paIds.get(i) == paId) {
                break;
            }
        }

        interPA.setId(cursor.getInt(cursor.getColumnIndex("interaccion")));
        interPA.setPaId1(paId1);
        interPA.setPaNombre1(paNombre1);
        interPA.setPaId(paId);
        interPA.setPaNombre(paNombre);
        interPA.setSeveridad(cursor.getInt(cursor.getColumnIndex("severidad")));
        interPA.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));

        if (cursor.getColumnIndex("descripcion") != -1) {
            interPA.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
        }

        return interPA;
    }

    /**
     * Finds interactions between the two ingredients in either order. AND binds tighter than OR,
     * so the filter reads (pa_id = pa2 AND pa_id1 = pa1) OR (pa_id = pa1 AND pa_id1 = pa2). Rows
     * keep their stored orientation.
     */
    public ArrayList<InteraccionPrincipioActivo> getInteraccionPrincipioActivo(int pa1, int pa2) {
        ArrayList<InteraccionPrincipioActivo> regs = new ArrayList<>();
        // Each of the five text ids that is not NULL adds an upper-case label, its text from texto
        // and two <br /> breaks. NULL ones add an empty string, so descripcion lists only the
        // sections present, always in this order.
        String descripString = "case when i.EFECTO is not NULL then 'EFECTO: <br />' || ((select texto from texto where id = i.EFECTO) || '<br /><br />') else '' end || " +
                "case when i.IMPORTANCIA is not NULL then 'IMPORTANCIA: <br />' || ((select texto from texto where id = i.IMPORTANCIA) || '<br /><br />') else '' end || " +
                "case when i.MECANISMO is not NULL then 'MECANISMO : <br />' || ((select texto from texto where id = i.MECANISMO ) || '<br /><br />') else '' end || " +
                "case when i.EVIDENCIAS is not NULL then 'EVIDENCIAS : <br />' || ((select texto from texto where id = i.EVIDENCIAS ) || '<br /><br />') else '' end || " +
                "case when i.REFERENCIAS is not NULL then 'REFERENCIAS : <br />' || ((select texto from texto where id = i.REFERENCIAS ) || '<br /><br />') else '' end " +
                "as descripcion";
        String selectQuery = "SELECT interaccion, pa_id, pa_id1, " +
                "pa_nombre, pa_nombre1, severidad" +
                ", nombre, " + descripString + ", pa_id, pa_id1 " +
                "FROM interaccionprincipioactivo as i" +
                " WHERE pa_id = " + pa2 + " AND pa_id1 = " + pa1 + " OR pa_id = " + pa1 + " AND pa_id1 = " + pa2 + " ORDER BY nombre DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            final InteraccionPrincipioActivo inter = cursorToInteraccionPrincipioActivo(cursor);
            regs.add(inter);
            cursor.moveToNext();
        }
        cursor.close();
        return regs;
    }

    /**
     * Returns every interaction with at least one side in paIds, so partners outside the list are
     * included too. For example, [4, 8] builds IN (4, 8). An empty list gives IN (), which SQLite
     * treats as false, so no rows come back.
     */
    public ArrayList<InteraccionPrincipioActivo> getInteraccionPrincipioActivoINQuery(List<Integer> paIds) {
        Iterator<Integer> iterator = paIds.iterator();
        String idsQuery = "IN (";

        int i = 1;
        //Build the query string to be used
        while (iterator.hasNext()) {
            idsQuery += iterator.next();
            if (i < paIds.size()) {
                idsQuery += ", ";
            }
            i++;
        }
        idsQuery += ")";
        ArrayList<InteraccionPrincipioActivo> regs = new ArrayList<>();
        String descripString = "case when i.EFECTO is not NULL then 'EFECTO: <br />' || ((select texto from texto where id = i.EFECTO) || '<br /><br />') else '' end || " +
                "case when i.IMPORTANCIA is not NULL then 'IMPORTANCIA: <br />' || ((select texto from texto where id = i.IMPORTANCIA) || '<br /><br />') else '' end || " +
                "case when i.MECANISMO is not NULL then 'MECANISMO : <br />' || ((select texto from texto where id = i.MECANISMO ) || '<br /><br />') else '' end || " +
                "case when i.EVIDENCIAS is not NULL then 'EVIDENCIAS : <br />' || ((select texto from texto where id = i.EVIDENCIAS ) || '<br /><br />') else '' end || " +
                "case when i.REFERENCIAS is not NULL then 'REFERENCIAS : <br />' || ((select texto from texto where id = i.REFERENCIAS ) || '<br /><br />') else '' end " +
                "as descripcion";
        String selectQuery = "SELECT interaccion, pa_id, pa_id1, " +
                "pa_nombre, pa_nombre1, severidad" +
                ", nombre, " + descripString + ", pa_id, pa_id1 " +
                "FROM interaccionprincipioactivo as i" +
                " WHERE pa_id " + idsQuery + " OR pa_id1 " + idsQuery + " ORDER BY nombre DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            final InteraccionPrincipioActivo inter = cursorToInteraccionPrincipioActivo(cursor);
            regs.add(inter);
            cursor.moveToNext();
        }
        cursor.close();
        return regs;
    }

    /**
     * Reads the rows whose interaccion equals idInter, with a bold-label description; the list is
     * empty when no row has that id.
     */
    public ArrayList<InteraccionPrincipioActivo> getInteraccionPrincipioActivoByIdInteraccion(int idInter) {
        ArrayList<InteraccionPrincipioActivo> regs = new ArrayList<>();
        // Uses the same five sections as the other description, here with bold labels and a single
        // <br /> after each text.
        String descripString = "case when i.EFECTO is not NULL then '<b>Efecto:</b>' || ((select texto from texto where id = i.EFECTO) || '<br />') else '' end || " +
                "case  when i.IMPORTANCIA is not NULL then '<b>Importancia:</b>' || ((select texto from texto where id = i.IMPORTANCIA) || '<br />') else '' end || " +
                "case  when i.MECANISMO is not NULL then '<b>Mecanismo:</b>' || ((select texto from texto where id = i.MECANISMO ) || '<br />') else '' end || " +
                "case  when i.EVIDENCIAS is not NULL then '<b>Evidencias:</b>' || ((select texto from texto where id = i.EVIDENCIAS ) || '<br />') else '' end || " +
                "case  when i.REFERENCIAS is not NULL then '<b>Referencias:</b>' || ((select texto from texto where id = i.REFERENCIAS ) || '<br />') else '' end " +
                "as descripcion";
        String selectQuery = "SELECT interaccion, pa_nombre, " +
                "pa_nombre1, severidad" +
                ", nombre, " + descripString + ", pa_id, pa_id1 " +
                "FROM interaccionprincipioactivo as i where interaccion = " +
                idInter;

        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            final InteraccionPrincipioActivo inter = cursorToInteraccionPrincipioActivo(cursor);
            regs.add(inter);
            cursor.moveToNext();
        }
        cursor.close();

        return regs;
    }

    /**
     * Lists all interactions of one ingredient on either side, highest severidad first, then by
     * pa_nombre1. No description is selected, so it stays unset. Orientation is kept, so pa1 may
     * sit in pa_id or in pa_id1.
     */
    public ArrayList<InteraccionPrincipioActivo> getAllInteraccionesPrincipioActivo(int pa1) {
        ArrayList<InteraccionPrincipioActivo> regs = new ArrayList<>();
        String selectQuery = "SELECT interaccion, pa_id, pa_id1, " +
                "pa_nombre, pa_nombre1, severidad" +
                ", nombre FROM interaccionprincipioactivo" +
                " WHERE pa_id = " + pa1 + " OR pa_id1 = " + pa1 + " ORDER BY " +
                "severidad DESC, pa_nombre1 ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
                final InteraccionPrincipioActivo inter = cursorToInteraccionPrincipioActivo(cursor);
                regs.add(inter);
            cursor.moveToNext();
        }
        cursor.close();
        return regs;
    }

    /**
     * Works like getInteraccionPrincipioActivoINQuery, but the ids come from the PrincipioActivo
     * list and results are sorted by severidad, then pa_nombre1. Each row is reoriented so that
     * the paList ingredient earliest in list order sits in pa_id.
     */
    public ArrayList<InteraccionPrincipioActivo> getAllInteraccionesPrincipiosActivos(ArrayList<PrincipioActivo> paList) {
        ArrayList<InteraccionPrincipioActivo> regs = new ArrayList<>();
        ArrayList<String> paIdsString = new ArrayList<>();
        ArrayList<Integer> paIdsIntegers = new ArrayList<>();
        String idsSting = "IN (";

        // i starts at 1 so that a comma follows every id except the last: ids 2 and 6 give IN (2,
        // 6).
        int i = 1;
        for (PrincipioActivo pa : paList) {
            paIdsIntegers.add(pa.getId());
            paIdsString.add(Integer.toString(pa.getId()));
            idsSting += pa.getId();
            if (i < paList.size()) {
                idsSting += ", ";
            }
            i++;
        }
        idsSting += ")";

        String selectQuery = "SELECT interaccion, pa_id, pa_id1, " +
                "pa_nombre, pa_nombre1, severidad" +
                ", nombre FROM interaccionprincipioactivo as i" +
                " WHERE pa_id " + idsSting + " OR pa_id1 " + idsSting + " ORDER BY severidad DESC, pa_nombre1 ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            final InteraccionPrincipioActivo inter = cursorToInteraccionPrincipioActivo(cursor, paIdsIntegers);
            regs.add(inter);
            cursor.moveToNext();
        }
        cursor.close();
        return regs;
    }
}
