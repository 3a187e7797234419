package com.cymezo.android.apps.fendalor.acne.io.db.buscador;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import java.util.ArrayList;

/**
 * The module search of acne.db: the FTS table buscador(id_vinculante, tipo, nombre_tipo,
 * nombre_buscar, nombre_mostrar, mostrar_keywords, keywords, orden), as in gtam.db.
 */
public class BuscadorAcneDataSource {

    protected static final String TAG = "BuscadorAcneDataSource";

    private SQLiteDatabase database;
    private final Context mcontext;

    public BuscadorAcneDataSource(Context context) {
        mcontext = context;
    }

    public void open() throws SQLException {
        database = DatabaseManagerAcne.getInstance(mcontext).openDatabase();
    }

    public void close() {
        DatabaseManagerAcne.getInstance(mcontext).closeDatabase();
    }

    /**
     * Prefix search on the folded, upper-cased text, limited to the given tipos.
     */
    public ArrayList<LocalContenido> getSearch(String palabra, int[] tipos) {
        ArrayList<LocalContenido> lista = new ArrayList<>();
        String texto = palabra
                .replaceAll("[áàäÄÁÀâÂãÃ]", "a")
                .replaceAll("[éèëËÉÈêÊ]", "e")
                .replaceAll("[íìïÏÍÌîÎ]", "i")
                .replaceAll("[óòöÖÓÒôÔõÕ]", "o")
                .replaceAll("[úùüÜÚÙûÛ]", "u")
                .replaceAll("-", " ")
                .replaceAll("[çÇ]", "c")
                .toUpperCase() + "*";
        // The tipos go into the query as numbers, as the core's search does: the FTS table's
        // columns have no affinity, so a bound text '4' never equals the stored 4.
        String[] args = {texto};
        StringBuilder enTipos = new StringBuilder();
        for (int tipo : tipos) {
            enTipos.append(enTipos.length() == 0 ? "" : ",").append(tipo);
        }
        Cursor c = null;
        try {
            c = database.rawQuery("SELECT id_vinculante, tipo, nombre_tipo, nombre_mostrar, mostrar_keywords, keywords FROM buscador"
                    + " WHERE nombre_buscar MATCH ? AND tipo IN (" + enTipos + ")"
                    + " GROUP BY tipo, nombre_mostrar ORDER BY orden, nombre_mostrar", args);
            while (c.moveToNext()) {
                LocalContenido contenido = new LocalContenido();
                contenido.setIdVinculante(c.getInt(0));
                contenido.setTipoVinculante(c.getInt(1));
                contenido.setNombreTipo(c.getString(2));
                contenido.setDisplayText(c.getString(3));
                contenido.setMostrarKeywords(c.getInt(4));
                contenido.setKeywords(c.getString(5));
                lista.add(contenido);
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getSearch", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lista;
    }
}
