/*
 * Looks up the display title of an entry in the buscador table by its linking id and type. It
 * returns an empty string when no row matches or the query fails, since errors are only logged.
 */
package com.cymezo.core.fendalor.model.db.notas;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;

public class SearchTitleDataSource extends FendalorDataSource{

    protected static final String TAG = "SearchTitleDataSource";

    public SearchTitleDataSource(Context context) {
        super(context);
    }

    public String getTitulo(int vinculante, int tipo) {
        String query, res = "";

        // Type 0 also excludes synonym rows, while other types keep them. GROUP BY merges repeated
        // titles, and the first row in orden order is used.
        if(tipo ==  0){
            query = "SELECT nombre_mostrar FROM buscador" +
                    " WHERE id_vinculante = " + vinculante + " AND tipo  = " + tipo + " AND is_sinonimo=0 GROUP BY nombre_mostrar ORDER BY orden";
        }else{
            query = "SELECT nombre_mostrar FROM buscador" +
                    " WHERE id_vinculante = " + vinculante + " AND tipo  = " + tipo + " GROUP BY nombre_mostrar ORDER BY orden";
        }

        try {
            Cursor result = this.database.rawQuery(query, null);
            if (result != null) {
                result.moveToFirst();
                // With no rows, the empty default in res is returned unchanged.
                if(result.getCount()>0){
                    res = result.getString(result.getColumnIndex("nombre_mostrar"));
                }
                result.close();
            }
        }catch(Exception e){
            LogFendalor.e(TAG, "Error en getTitulo", e);
        }

        return res;
    }
}
