package com.cymezo.core.fendalor.model.db.modulos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

/**
 * Relaciona contenidos con módulos en la tabla "buscador_modulos",
 * consultable por el buscador global.
 *
 * La relación entre el contenido y la tabla del buscador será
 * id_vinculante + nombre_tipo.
 **/

public class ModulosDataSource extends FendalorDataSource {

    protected static final String TAG = "ModulosDataSource";

    public ModulosDataSource(Context context) {
        super(context);
    }

    /**
     * Comprueba si esta relación ya existía con el módulo y actualiza la
     * tabla auxiliar en caso de que no fuese así.
     *
     * @param contenido
     *            Elemento que se desea comprobar
     * @param modulo
     *            Módulo con el que se desea establecer la relación
     **/
    public void createOrUpdateContenidoModulo(LocalContenido contenido, String modulo) {
        if(!getContenidoByIdModulo(contenido, modulo)) {
            createReference(contenido, modulo);
        }
    }

    /**
     * Asocia directamente el contenido con el módulo pasado como parámetro.
     *
     * @param contenido
     *            Elemento que se desea comprobar
     * @param modulo
     *            Módulo con el que se desea establecer la relación
     **/
    public void createReference(LocalContenido contenido, String modulo) {

        // The id_modulo column gets 0 when the module name is not in modulos.
        ContentValues values = new ContentValues();

        values.put("id_modulo", getIdModulo(modulo));
        values.put("nombre_tipo", contenido.getNombreTipo());
        values.put("nombre_mostrar", contenido.getDisplayText());
        values.put("id_vinculante", contenido.getIdVinculante());
        values.put("keywords", contenido.getKeywords());
        values.put("orden", contenido.getOrden());

        // CONFLICT_IGNORE drops a row that breaks a table constraint without raising an error.
        database.insertWithOnConflict("buscador_modulos", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Devuelve el ID en base al nombre del módulo almacenado en la BBDD.
     *
     * @param modulo
     *            String con el nombre del módulo del cual solicitamos su ID
     *
     * @return ID del módulo, o 0 si no se encuentra
     **/
    public int getIdModulo(String modulo) {

        // Stays 0 when there is no match or the query throws.
        int idModulo = 0;
        String query = "SELECT id_modulo FROM modulos WHERE nombre = ?";

        try{

            Cursor result = this.database.rawQuery(query, new String[] { modulo });

            // Se recorren todas las filas y se queda el último ID

            result.moveToFirst();

            if (result != null) {
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    idModulo = result.getInt(result.getColumnIndex("id_modulo"));
                    result.moveToNext();
                }

                result.close();
            }

        }catch(Exception e){
            LogFendalor.e(TAG, "getIdModulo", e);
        }

        return idModulo;
    }

    /**
     * Comprueba si el contenido ya está relacionado con el módulo.
     *
     * @param contenido
     *            Contenido del cual se comprueba la relación
     * @param modulo
     *            String con el nombre del módulo
     *
     * @return boolean con el resultado de la consulta. True, si existe.
     **/
    public boolean getContenidoByIdModulo(LocalContenido contenido, String modulo) {

        String query = "SELECT id_vinculante"
                 + " FROM buscador_modulos as bm"
                 + " INNER JOIN modulos as m on m.id_modulo = bm.id_modulo"
                + "  WHERE id_vinculante = " + contenido.getIdVinculante()
                + " AND nombre_tipo = ?"
                + " AND m.nombre = ?"
        ;

        // Any exception is logged and returned as false, meaning "not related", which leads
        // createOrUpdateContenidoModulo to insert.
        try{

            Cursor result = this.database.rawQuery(query, new String[] { contenido.getNombreTipo(), modulo });

            result.moveToFirst();
            boolean res = result.getCount() > 0;

            result.close();
            return res;


        }catch(Exception e){
            LogFendalor.e(TAG, "getContenidoByIdModulo", e);
        }
        return false;
    }

}
