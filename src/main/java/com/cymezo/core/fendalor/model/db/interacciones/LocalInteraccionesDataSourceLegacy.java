/*
 * Reads, writes and wipes rows of two local tables, local_interacciones and
 * local_interacciones_resultado, through the inherited database handle. Each read runs a query,
 * walks the cursor from the first row until it is past the last, maps each row with one of two
 * private mappers, closes the cursor and returns the result. A null cursor gives an empty list, or
 * null for the single-row lookup. Store methods put entity fields under the same column names the
 * mappers read, so a renamed column must change in both places.
 */
package com.cymezo.core.fendalor.model.db.interacciones;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;

import java.util.ArrayList;
import java.util.List;

public class LocalInteraccionesDataSourceLegacy extends FendalorLocalDataSource {

    protected static final String TAG = "LocalInteraccionesDataSource";
    private String[] subSelectResultado = {"interaccion"};

    public LocalInteraccionesDataSourceLegacy(Context context) {
        // The database field used by every method here is not declared in this class, so it comes
        // from the superclass that receives this context.
        super(context);
    }




    // INTERACCIONES --------------------------------------------------------------------------------------------------------------------------

    // Builds a local interaction from the current cursor row
    private LocalInteraccion cursorToLocalStored(Cursor cursor) {

        // Each column named below must be present in the query result, since getColumnIndex
        // returns -1 for an unknown name. All the read queries select *, which supplies them.
        LocalInteraccion localInteraccion = new LocalInteraccion();

        localInteraccion.setId(cursor.getInt( cursor.getColumnIndex("id") ));
        localInteraccion.setIdVinculante(cursor.getInt( cursor.getColumnIndex("id_vinculante") ));
        localInteraccion.setIdPa(cursor.getInt( cursor.getColumnIndex("id_pa") ));
        localInteraccion.setIdMedicamento(cursor.getInt( cursor.getColumnIndex("id_medicamento") ));
        localInteraccion.setIdCombiPAs(cursor.getInt( cursor.getColumnIndex("id_combi") ));

        // The is_medicamento column becomes tipoVinculante. The queries filter on it with the
        // values 0 and -1.
        localInteraccion.setTipoVinculante(cursor.getInt( cursor.getColumnIndex("is_medicamento") ));
        localInteraccion.setTexto(cursor.getString( cursor.getColumnIndex("texto") ));
        localInteraccion.setSubTexto(cursor.getString( cursor.getColumnIndex("subtexto") ));
        localInteraccion.setTieneAdvertencia(cursor.getInt( cursor.getColumnIndex("tiene_advertencia") ));
        localInteraccion.setAdvertencia(cursor.getString( cursor.getColumnIndex("advertencia") ));

        return localInteraccion;

    }

    // Builds a local interaction resultado from the current cursor row
    private LocalInteraccionResultado cursorToLocalInterraccionResultado(Cursor cursor) {

        // This mapper does not read the parent column, although storeInteraccionesResultado writes
        // it.
        LocalInteraccionResultado localInteraccionResult = new LocalInteraccionResultado();

        localInteraccionResult.setInteraccion(cursor.getInt( cursor.getColumnIndex("interaccion") ));
        localInteraccionResult.setSeveridad(cursor.getInt( cursor.getColumnIndex("severidad") ));

        localInteraccionResult.setTexto1(cursor.getString( cursor.getColumnIndex("texto1") ));
        localInteraccionResult.setSubtexto1(cursor.getString( cursor.getColumnIndex("subtexto1") ));
        localInteraccionResult.setTexto2(cursor.getString( cursor.getColumnIndex("texto2") ));
        localInteraccionResult.setSubtexto2(cursor.getString( cursor.getColumnIndex("subtexto2") ));


        localInteraccionResult.setId_vinculante(cursor.getInt( cursor.getColumnIndex("id_vinculante")));

        return localInteraccionResult;
    }

    // Get a list of the local interactions
    public List<LocalInteraccion> getLocalInteracciones() {

        List<LocalInteraccion> store = new ArrayList<>();
        // The filter keeps rows whose is_medicamento is above -1. A row with 0 or 1 is returned,
        // and a row with -1 is left out.
        String query = "SELECT * FROM local_interacciones WHERE is_medicamento >-1 ";
        Cursor cursor = database.query(query);

        if (cursor != null) {

            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // never runs and the list stays empty.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                store.add(cursorToLocalStored(cursor));

                cursor.moveToNext();
            }

            cursor.close();

        }

        return store;

    }

    // Get the local interaction with the specified idVinculante and tipoVinculante
    public LocalInteraccion getLocalInteraccion(int id_vinculante, int tipo_vinculante) {

        LocalInteraccion local = null;
        // Both ints are joined into the SQL as quoted literals rather than bound arguments.
        String query = "SELECT * FROM local_interacciones WHERE id_vinculante = '"+id_vinculante+"' AND is_medicamento = '"+tipo_vinculante+"'";
        Cursor cursor = database.query(query);

        if (cursor != null) {

            cursor.moveToFirst();

            // Each matching row overwrites local. With several matches the last row read is
            // returned, and with none the result stays null.
            while (!cursor.isAfterLast()) {

                local = cursorToLocalStored(cursor);
                cursor.moveToNext();

            }

            cursor.close();

        }

        return local;
    }

    public ArrayList<LocalInteraccion> getLocalInteraccionesExcludeIdPa(int idPaPuestoEnCascada) {

        ArrayList<LocalInteraccion> interaccionesLocales = new ArrayList<>();

        // Returns every row whose is_medicamento is 0 or -1, which is the opposite filter to
        // getLocalInteracciones except for 0.
        String query = "SELECT * from local_interacciones WHERE is_medicamento IN (0, -1)";

        Cursor cursor = database.query(query);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                interaccionesLocales.add(cursorToLocalStored(cursor));
                cursor.moveToNext();
            }

            cursor.close();
        }

        return interaccionesLocales;
    }
    public ArrayList<LocalInteraccion> getLocalInteraccionesExcludeIdMed(int idMedFav) {

        ArrayList<LocalInteraccion> interaccionesLocales = new ArrayList<>();

        // Uses the same 0/-1 filter and also drops rows for one medicine. For idMedFav 12 the
        // bound argument is "12", so rows with id_medicamento 12 are left out.
        String query = "SELECT * from local_interacciones WHERE is_medicamento IN (0, -1) AND " +
                "id_medicamento != ?";
        String[] args = {Integer.toString(idMedFav)};
        Cursor cursor = database.query(query, args);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                interaccionesLocales.add(cursorToLocalStored(cursor));
                cursor.moveToNext();
            }

            cursor.close();
        }

        return interaccionesLocales;
    }




    // Store a local interaccion
    public void storeLocalInteraccion(LocalInteraccion localItem) {

        // The id is not put, so the stored row's id does not come from localItem.
        ContentValues values = new ContentValues();

        values.put("id_vinculante", localItem.getIdVinculante());
        values.put("id_pa", localItem.getIdPa());
        values.put("id_medicamento",localItem.getIdMedicamento());
        values.put("id_combi", localItem.getIdCombiPAs());
        values.put("is_medicamento", localItem.getTipoVinculante());
        values.put("texto", localItem.getTexto());
        values.put("subtexto", localItem.getSubTexto());
        values.put("tiene_advertencia", localItem.getTieneAdvertencia());
        // Column names must match those read by cursorToLocalStored for a stored item to read back
        // the same.
        values.put("advertencia", localItem.getAdvertencia());

        database.insert("local_interacciones", 5, values);
    }




    // INTERACCIONES RESULTADO --------------------------------------------------------------------------------------------------------------------------

    // Get all the local interactions resultado on a local interaccion list
    public List<LocalInteraccionResultado> getInteraccionesResultado() {

        List<LocalInteraccionResultado> store = new ArrayList<>();

        // Sorting puts the highest severidad first.
        String query = "SELECT * FROM local_interacciones_resultado ORDER BY severidad DESC";

        Cursor cursor = database.query(query);

        if (cursor != null) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                store.add(cursorToLocalInterraccionResultado(cursor));

                cursor.moveToNext();

            }

            cursor.close();

        }

        return store;

    }

    // Get the count of interacciones Resultado
    public int getCountInteraccionesResultado() {

        int counter = 0;
        // count on a column counts only rows where interaccion is not NULL, so it can be lower
        // than the row count.
        String query = "SELECT count(interaccion) FROM local_interacciones_resultado";
        Cursor cursor = database.query(query);

        if (cursor != null) {

            // The query returns a single row holding the count
            if (cursor.moveToFirst()) {
                // The single result column has no name, so it is read by position 0.
                counter = cursor.getInt(0);
            }

            cursor.close();

        }

        return counter;

    }

    // Store a interaccion resultado
    public void storeInteraccionesResultado(LocalInteraccionResultado localItem) {

        ContentValues values = new ContentValues();

        values.put("interaccion", localItem.getInteraccion());
        values.put("severidad", localItem.getSeveridad());
        values.put("texto1", localItem.getTexto1());
        values.put("subtexto1", localItem.getSubtexto1());
        values.put("texto2", localItem.getTexto2());
        values.put("subtexto2", localItem.getSubtexto2());
        // parent is written here but is not read back by cursorToLocalInterraccionResultado.
        values.put("parent", localItem.getParent());
        values.put("id_vinculante", localItem.getId_vinculante());

        database.insert("local_interacciones_resultado", 5, values);
    }





    // OTHERS --------------------------------------------------------------------------------------------------------------------------

    // Clean the local interaction tables
    public void inicializarLocal() {
        // Clean up the interactions
        database.delete("local_interacciones_resultado", null, null);
        // A null where clause deletes every row. Results are cleared before the interactions they
        // were built from.
        database.delete("local_interacciones", null, null);
    }

    // Clean all local tables
    public void resetTotal() {

        // Empties the same two tables as inicializarLocal, then also local_search, mis_notas and
        // mis_favoritos, so user notes and favourites are lost as well.
        database.delete("local_interacciones_resultado", null, null);
        database.delete("local_interacciones", null, null);
        database.delete("local_search", null, null);

        // Also delete the mis notas
        database.delete("mis_notas", null, null);

        // And the mis favoritos
        database.delete("mis_favoritos", null, null);


    }

    // Remove Local Interacciones
    public void removeLocalInteracciones(String pa) {
        // Deletes only interactions whose texto equals pa exactly. The value is bound rather than
        // joined into the SQL.
        database.delete("local_interacciones", "texto = ? ", new String[]{pa});
    }

    // Remove the local interactions resultado for a PA
    public void removeLocalInteraccionesResultado(String pa) {
        // A result row matches if pa is on either side of the pair. pa is passed twice because
        // each ? takes its own argument.
        database.delete("local_interacciones_resultado", "texto1 = ? OR texto2 = ? ", new String[]{pa, pa});
    }


    // Clean the interacciones resultado
    public void clear() {
        // Empties only the result table and leaves local_interacciones as it is, unlike
        // inicializarLocal.
        database.delete("local_interacciones_resultado", null, null);
    }

}
