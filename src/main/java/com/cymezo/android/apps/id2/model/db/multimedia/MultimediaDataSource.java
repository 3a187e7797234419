/*
 * Reads multimedia items and specialities from a local SQLite database and maps each row into
 * ItemMedia or Especialidad objects. A caller constructs the source, which prepares the shared
 * DatabaseManager singleton, then calls open to get the SQLiteDatabase handle before any query,
 * and close afterwards. Every query method runs raw SQL and walks the cursor from the first row to
 * the last through a shared row mapper. On any exception it logs and returns whatever it had
 * collected, so failures show up as empty or short lists, or null, rather than thrown errors. The
 * filtrar methods either narrow an earlier result list by its ids or build one combined query with
 * optional filters.
 */
package com.cymezo.android.apps.id2.model.db.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.multimedia.ItemMedia;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.entities.Especialidad;

import java.util.ArrayList;

public class MultimediaDataSource {

    protected static final String TAG = "MultimediaDataSource";

    /**
     * Set only by open; while it is null every query throws inside its try block, the catch logs
     * it, and the method returns an empty list or null.
     */
    private SQLiteDatabase database;

    /**
     * Only registers the context with DatabaseManager; no database handle is taken until open is
     * called.
     */
    public MultimediaDataSource(Context context) {
        DatabaseManager.initializeInstance(context);
    }

    public void open() throws SQLException {
        database = DatabaseManager.getInstance().openDatabase();
    }

    public void close() {
        DatabaseManager.getInstance().closeDatabase();
    }

    private Especialidad cursorToSpeciality(Cursor cursor) {
        Especialidad especialidad = new Especialidad();
        especialidad.setId(cursor.getInt(cursor.getColumnIndex("id")));
        especialidad.setEspecialidad(cursor.getString(cursor.getColumnIndex("nombre")));
        return especialidad;
    }

    public ArrayList<Especialidad> getAllEspecialidades() {
        ArrayList<Especialidad> especialidadList = new ArrayList<>();

        try {
            String sql = "SELECT * FROM especialidad_mm ORDER BY nombre";
            Cursor cursor = database.rawQuery(sql, new String[]{});

            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Especialidad especialidad = cursorToSpeciality(cursor);
                especialidadList.add(especialidad);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay especialidades", e);
        }
        return especialidadList;
    }





    /**
     * Reads the current row by column name rather than by position, which lets the same mapper
     * serve both plain multimedia queries and the joins with especialidad_has_multimedia.
     */
    private ItemMedia cursorToItemMedia(Cursor cursor) {
        ItemMedia multimedia = new ItemMedia();

        multimedia.setId(cursor.getInt(cursor.getColumnIndex("id")));
        multimedia.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
        multimedia.setDescripcion(cursor.getString(cursor.getColumnIndex("descripcion")));
        multimedia.setFormato(cursor.getString(cursor.getColumnIndex("formato")));
        multimedia.setFecha(cursor.getString(cursor.getColumnIndex("fecha")));
        multimedia.setPalabras_clave(cursor.getString(cursor.getColumnIndex("palabras_clave")));
        multimedia.setFuentes(cursor.getString(cursor.getColumnIndex("fuentes")));
        multimedia.setAutor(cursor.getString(cursor.getColumnIndex("autor")));
        multimedia.setCopyright(cursor.getString(cursor.getColumnIndex("copyright")));
        multimedia.setCount_visitas(cursor.getInt(cursor.getColumnIndex("count_visitas")));
        multimedia.setUrl_page(cursor.getString(cursor.getColumnIndex("url_page")));
        multimedia.setUrl_media(cursor.getString(cursor.getColumnIndex("url_media")));
        multimedia.setUrl_thumb(cursor.getString(cursor.getColumnIndex("url_thumb")));
        multimedia.setUrl_watermark(cursor.getString(cursor.getColumnIndex("url_watermark")));

        return multimedia;
    }


    public ArrayList<ItemMedia> getAllMediasByEspecialidades(int especialidadId) {
        ArrayList<ItemMedia> mediaList = new ArrayList<>();

        try {
            // Joins through the link table to keep only the items tied to this speciality, with
            // the newest fecha first.
            String sql = "SELECT * FROM multimedia as mu INNER JOIN especialidad_has_multimedia as ehm ON ehm.multimedia_id = mu.id WHERE ehm.especialidad_id = "+especialidadId+" ORDER BY fecha DESC";
            Cursor cursor = database.rawQuery(sql, new String[]{});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia media = cursorToItemMedia(cursor);
                mediaList.add(media);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay medias", e);
        }
        return mediaList;
    }


    /**
     * Returns null when no row matches or the query fails; if several rows matched, the loop would
     * keep the last one.
     */
    public ItemMedia getMediaById(int id) {
        ItemMedia dicom = null;

        try {
            String sql = "SELECT * FROM multimedia WHERE id = " + id;
            Cursor cursor = database.rawQuery(sql, new String[]{});

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                dicom = cursorToItemMedia(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return dicom;
    }

    public ArrayList<ItemMedia> getContenidoRelacionado(int id) {

        ArrayList<ItemMedia> contenidoList = new ArrayList<>();

        try {
            // Relations are stored one direction per row, so both directions are queried: items
            // where the given id is id_contenido1 and items where it is id_contenido2. UNION
            // merges the two id sets without duplicates before the outer select.
            String sql = "SELECT * FROM multimedia WHERE id IN (" +
                    "SELECT id_contenido2 FROM contenido_relacionado WHERE " +
                    "tipo_contenido1 = 'multimedia' AND tipo_contenido2 = 'multimedia' AND id_contenido1 = "+id+" " +
                    "UNION " +
                    "SELECT id_contenido1 FROM contenido_relacionado WHERE " +
                    "tipo_contenido1 = 'multimedia' AND tipo_contenido2 = 'multimedia' AND id_contenido2 = "+id+")";
            Cursor cursor = database.rawQuery(sql, new String[]{});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia dicom = cursorToItemMedia(cursor);
                contenidoList.add(dicom);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return contenidoList;
    }


    /**
     * Same join as getAllMediasByEspecialidades but with no ORDER BY, so row order is whatever
     * SQLite returns.
     */
    public ArrayList<ItemMedia> filtrarMultimediasEspecialidad(int especialidad_id) {
        ArrayList<ItemMedia> contenidoList = new ArrayList<>();

        try {
            String sql = "SELECT * FROM multimedia as mu INNER JOIN especialidad_has_multimedia as ehm ON ehm.multimedia_id = mu.id WHERE ehm.especialidad_id =  " + especialidad_id;
            Cursor cursor = database.rawQuery(sql, new String[]{});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia dicom = cursorToItemMedia(cursor);
                contenidoList.add(dicom);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return contenidoList;
    }

    /**
     * Narrows an earlier result to the items whose formato equals the argument by re-reading those
     * ids from the table, so the returned objects come fresh from the database, not from the input
     * list.
     */
    public ArrayList<ItemMedia> filtrarMultimediasFormato(ArrayList<ItemMedia> listaFiltrada, String formato) {
        ArrayList<ItemMedia> contenidoList = new ArrayList<>();

        // Builds a parenthesised id list; for ids 4, 9 and 12 the loop yields (4, 9, 12). The
        // counter only decides whether a separator comes first.
        String listado = "(";
        int i = 0;
        for (ItemMedia d : listaFiltrada) {
            if(i == 0){
                listado = listado+d.getId();
            }else{
                listado = listado +", "+ d.getId();
            }
            i++;
        }
        listado = listado +")";

        try {
            String sql = "SELECT * FROM multimedia WHERE id IN "+listado+" AND formato = ?";
            // formato is bound to the single placeholder, while the id list is part of the SQL
            // text itself.
            Cursor cursor = database.rawQuery(sql, new String[]{formato});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia media = cursorToItemMedia(cursor);
                contenidoList.add(media);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return contenidoList;
    }

    /**
     * Same id-list narrowing as filtrarMultimediasFormato, but it matches procedencia against the
     * fuentes column.
     */
    public ArrayList<ItemMedia> filtrarMultimediasProcedencia(ArrayList<ItemMedia> listaFiltrada, String procedencia) {
        ArrayList<ItemMedia> contenidoList = new ArrayList<>();

        String listado = "(";
        int i = 0;
        for (ItemMedia d : listaFiltrada) {
            if(i == 0){
                listado = listado+d.getId();
            }else{
                listado = listado +", "+ d.getId();
            }
            i++;
        }
        listado = listado +")";

        try {
            String sql = "SELECT * FROM multimedia WHERE id IN "+listado+" AND fuentes = ?";
            Cursor cursor = database.rawQuery(sql, new String[]{procedencia});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia multimedia = cursorToItemMedia(cursor);
                contenidoList.add(multimedia);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return contenidoList;
    }

    /**
     * Same narrowing, keeping items whose fecha is greater than or equal to the given value under
     * SQLite's comparison for the stored type.
     */
    public ArrayList<ItemMedia> filtrarMultimediasFecha(ArrayList<ItemMedia> listaFiltrada, String fecha) {
        ArrayList<ItemMedia> contenidoList = new ArrayList<>();

        String listado = "(";
        int i = 0;
        for (ItemMedia d : listaFiltrada) {
            if(i == 0){
                listado = listado+d.getId();
            }else{
                listado = listado +", "+ d.getId();
            }
            i++;
        }
        listado = listado +")";

        try {
            String sql = "SELECT * FROM multimedia WHERE id IN "+listado+" AND fecha >= ?";
            Cursor cursor = database.rawQuery(sql, new String[]{fecha});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia multimedia = cursorToItemMedia(cursor);
                contenidoList.add(multimedia);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return contenidoList;
    }

    /**
     * Does no filtering: it re-reads the listed ids and sorts them by orden. That text is appended
     * verbatim as the ORDER BY clause, so it must be a column expression such as fecha DESC.
     */
    public ArrayList<ItemMedia> filtrarMultimediasVerPor(ArrayList<ItemMedia> listaFiltrada, String orden) {
        ArrayList<ItemMedia> contenidoList = new ArrayList<>();

        String listado = "(";
        int i = 0;
        for (ItemMedia d : listaFiltrada) {
            if(i == 0){
                listado = listado+d.getId();
            }else{
                listado = listado +", "+ d.getId();
            }
            i++;
        }
        listado = listado +")";

        try {
            String sql = "SELECT * FROM multimedia WHERE id IN "+listado+" ORDER BY "+orden;
            Cursor cursor = database.rawQuery(sql, new String[]{});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia multimedia = cursorToItemMedia(cursor);
                contenidoList.add(multimedia);
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay media", e);
        }
        return contenidoList;
    }


    /**
     * Builds one query that combines all filters. Each string must be non-null because equals is
     * called on it outside the try, and an empty string skips that filter. A non-zero
     * especialidad_id switches to the join with the link table, while zero means every speciality.
     */
    public ArrayList<ItemMedia> filtrarMultimediasTOTAL(int especialidad_id, String formato, String procedencia, String fecha, String ordenar) {
        ArrayList<ItemMedia> dicomList =  new ArrayList<>();
        // Collects the placeholder values in the same order their ? markers are appended, since
        // rawQuery binds them by position.
        ArrayList<String> args = new ArrayList<>();

        String sql;
        if(especialidad_id != 0){
            sql = "SELECT * FROM multimedia as mu INNER JOIN especialidad_has_multimedia as ehm ON ehm.multimedia_id = mu.id WHERE ehm.especialidad_id =  "+especialidad_id;
            if(!formato.equals("")) { sql = sql.concat(" AND mu.formato = ?"); args.add(formato); }
            if(!procedencia.equals("")) { sql = sql.concat(" AND mu.fuentes = ?"); args.add(procedencia); }
            if(!fecha.equals("")) { sql = sql.concat(" AND mu.fecha >= ?"); args.add(fecha); }
        }else{
            // Without a speciality, the first non-empty filter among formato, procedencia and
            // fecha opens the WHERE clause and later ones add AND. With formato empty, procedencia
            // P and fecha F, the result is WHERE mu.fuentes = ? AND mu.fecha >= ? with args P, F.
            if(!formato.equals("")){
                sql = "SELECT * FROM multimedia as mu  WHERE mu.formato = ?";
                args.add(formato);
                if(!procedencia.equals("")) { sql = sql.concat(" AND mu.fuentes = ?"); args.add(procedencia); }
                if(!fecha.equals("")) { sql = sql.concat(" AND mu.fecha >= ?"); args.add(fecha); }
            }else{
                if(!procedencia.equals("")){
                    sql = "SELECT * FROM multimedia as mu  WHERE mu.fuentes = ?";
                    args.add(procedencia);
                    if(!fecha.equals("")) { sql = sql.concat(" AND mu.fecha >= ?"); args.add(fecha); }
                }else{
                    if(!fecha.equals("")){
                        sql = "SELECT * FROM multimedia as mu  WHERE mu.fecha >= ?";
                        args.add(fecha);
                    }else{
                        // With no filter at all, every multimedia row is selected.
                        sql = "SELECT * FROM multimedia as mu ";
                    }
                }
            }
        }

        // ordenar is appended verbatim after all the WHERE terms.
        if(!ordenar.equals("")) sql = sql.concat(" ORDER BY " + ordenar);

        try{
            // toArray(new String[0]) gives an empty array when no filter was set, which matches a
            // query with no placeholders.
            Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ItemMedia media = cursorToItemMedia(cursor);
                dicomList.add(media);
                cursor.moveToNext();
            }
            cursor.close();

        }catch (Exception e){
            LogFendalor.e(TAG,"No hay media",e);
        }
        return dicomList;
    }



}
