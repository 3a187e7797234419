package com.cymezo.core.fendalor.model.db.notas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.notas.Nota;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Most methods log and swallow exceptions. deleteNota does not catch anything, and bulkInsertNotes
 * rethrows its SQLException, so their errors reach the caller.
 */
public class NotasDataSourceLegacy extends FendalorLocalDataSource{

    private final static String TAG = "NotasDataSource";

    public NotasDataSourceLegacy(Context context) {
        super(context);
    }

    /**
     * Returns a new instance on every call, not a shared one.
     */
    @Override
    public NotasDataSourceLegacy getInstance(Context context) {
        return new NotasDataSourceLegacy(context);
    }

    /**
     * Guarda en bloque una lista de notas.
     *
     * @param notas
     *            Lista de objetos compuestos por notas registradas
     *
     **/
    public void bulkInsertNotes(List<Nota> notas){

        SupportSQLiteStatement statement = null;
        try{
            String insertSql = "INSERT INTO mis_notas (contenido_id, contenido_type, titulo, contenido, timestamp) VALUES (?,?,?,?,?);";
            // The statement is compiled once and reused for every note. clearBindings resets the
            // parameters between rows.
            statement = this.database.compileStatement(insertSql);

            // All notes go in one transaction. After an SQLException, setTransactionSuccessful is
            // never reached, so endTransaction rolls back every row inserted so far.
            this.database.beginTransaction();

            for(Nota nota: notas){
                statement.bindLong(1, nota.getId_contenido());
                statement.bindString(2, nota.getTipoContenido());
                statement.bindString(3, nota.getTitulo());
                statement.bindString(4, nota.getContenido());
                statement.bindLong(5, nota.getTimestamp());
                statement.execute();

                statement.clearBindings();
            }

            this.database.setTransactionSuccessful();

        }catch (SQLException e){
            LogFendalor.e(TAG, "SQLException en bulkInsertNotes", e);
            throw e;
        }finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (IOException e) {
                    LogFendalor.e(TAG, "IOException en bulkInsertNotes", e);
                }
            }
            this.database.endTransaction();
        }
    }

    /**
     * Guarda una nota registrada por el usuario.
     *
     * @param mNote
     *            Objeto compuesto por una nota registrada
     *
     **/
    public boolean createNote(Nota mNote) {

        boolean res = false;

        try{
            ContentValues values = new ContentValues();
            values.put("contenido_id", mNote.getId_contenido());
            values.put("contenido_type", mNote.getTipoContenido());
            values.put("titulo", mNote.getTitulo());
            values.put("contenido", mNote.getContenido());
            values.put("timestamp", mNote.getTimestamp());

            // 4 is SQLiteDatabase.CONFLICT_IGNORE. A conflicting row is skipped and insert returns
            // -1, so the method returns false.
            long newID = this.database.insert("mis_notas", 4, values);

            if (newID != -1) {
                res = true;
            } else {
                LogFendalor.i(TAG, "Nota NO insertado en base de datos");
            }
        }catch(Exception e){
            LogFendalor.e(TAG, "Error en notas", e);
        }

        return res;
    }

    /**
     * Devuelve todas las notas registradas en la BBDD local.
     *
     * @return Lista de todas las notas existentes en ese momento
     **/
    public List<Nota> getAllNotes() {

        // An empty list is returned when there are no notes or the query fails. Entries can be
        // null when cursorToNote fails on a row.
        List<Nota> contenidos = new ArrayList<Nota>();

        try{
            Cursor result = this.database.query("SELECT * FROM mis_notas ORDER BY titulo ASC");

            result.moveToFirst();

            while (!result.isAfterLast()) {
                Nota nota = cursorToNote(result);
                contenidos.add(nota);
                result.moveToNext();
            }
            result.close();
        }catch(Exception e){
            LogFendalor.e(TAG, "Error en notas", e);
        }

        return contenidos;
    }

    /**
     * Transforma un Cursor en una Nota.
     *
     * @param cursor
     *            Cursor a transformar
     *
     * @return Nota que compone la información del cursor
     **/
    private Nota cursorToNote(Cursor cursor) {

        Nota contenido = new Nota();

        try{

            // A column missing from the cursor leaves that Nota field at its default instead of
            // failing.
            int idxToCheck = cursor.getColumnIndex("id");
            if(idxToCheck!=-1) contenido.setId(cursor.getInt(cursor.getColumnIndex("id")));

            idxToCheck = cursor.getColumnIndex("contenido_id");
            if(idxToCheck!=-1) contenido.setId_contenido(cursor.getInt(cursor.getColumnIndex("contenido_id")));

            idxToCheck = cursor.getColumnIndex("contenido_type");
            if(idxToCheck!=-1) contenido.setTipoContenido(cursor.getString(cursor.getColumnIndex("contenido_type")));

            idxToCheck = cursor.getColumnIndex("titulo");
            if(idxToCheck!=-1) contenido.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));

            idxToCheck = cursor.getColumnIndex("contenido");
            if(idxToCheck!=-1) contenido.setContenido(cursor.getString(cursor.getColumnIndex("contenido")));

            idxToCheck = cursor.getColumnIndex("timestamp");
            if(idxToCheck!=-1) contenido.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

        } catch(Exception e) {
            // Any read error gives null, and callers add that null to their lists unchanged.
            return null;
        }

        return contenido;
    }

    /**
     * Borrar la nota seleccionada por el usuario en la BBDD local (por su ID y
     * su tipo).
     *
     * @param idContenido ID del contenido seleccionado para elminar la nota
     * @param tipoCont Tipo del contenido seleccionado para elminar la nota
     **/
    public void deleteNota(int idContenido, String tipoCont) {

        this.database.delete("mis_notas",
                "contenido_id = " + idContenido + " AND contenido_type = ?",
                new String[] { tipoCont });


    }

    /**
     * Borrar todas las notas existentes
     **/
    public void deleteAllNotas() {

        try{
            database.delete("mis_notas", null, null);
        }catch(Exception e){
            LogFendalor.e(TAG, "Error en deleteAllNotas", e);
        }

    }

    /**
     * Actualizar la fecha y el texto de la nota en la BBDD local.
     *
     * @param idContenido ID del contenido seleccionado para actualizar la nota
     * @param tipoContenido Tipo del contenido seleccionado para actualizar la
     *          nota
     * @param contenido Nuevo texto de la nota
     **/
    public void updateNota(int idContenido, String tipoContenido, String contenido) {

        try{
            ContentValues values = new ContentValues();
            values.put("timestamp", System.currentTimeMillis());
            values.put("contenido", contenido);
            // 5 is SQLiteDatabase.CONFLICT_REPLACE. Every row matching the id and type gets the
            // new text, and its timestamp is set to the current time in milliseconds.
            this.database.update("mis_notas", 5, values,
                    "contenido_id = " + idContenido + " AND contenido_type = ?",
                    new String[] { tipoContenido });
        }catch(Exception e){
            LogFendalor.e(TAG, "Error en updateNota", e);
        }

    }

    /**
     *
     * @return Lista de todas las notas por tipo
     */
    public List<Nota> getNoteByType(String paramType ) {

        List<Nota> contenidos = null;

        try{
            // Created before the query, so an error returns the notes read so far instead of null.
            contenidos = new ArrayList<Nota>();
            Cursor result =  this.database.query("SELECT * FROM mis_notas WHERE contenido_type =? ORDER BY titulo ASC" ,new String[] { paramType } );

            result.moveToFirst();

            while (!result.isAfterLast()) {
                Nota nota = cursorToNote(result);
                contenidos.add(nota);
                result.moveToNext();
            }
            result.close();

        }catch(Exception e){
            LogFendalor.e(TAG, "Error en getNoteByType", e);
        }

        return contenidos;
    }

    /**
     *
     * @return Lista de todas las notas de dos tipos guardadas
     */
    public List<Nota> getNoteByTypes( String paramType1, String paramType2 ) {

        List<Nota> contenidos = null;

        try{
            contenidos = new ArrayList<Nota>();
            Cursor result =  this.database.query("SELECT * FROM mis_notas WHERE contenido_type =? OR contenido_type =? ORDER BY titulo ASC" , new String[] { paramType1, paramType2 } );

            result.moveToFirst();

            while (!result.isAfterLast()) {
                Nota nota = cursorToNote(result);
                contenidos.add(nota);
                result.moveToNext();
            }
            result.close();

        }catch(Exception e){
            LogFendalor.e(TAG, "Error en getNoteByTypes", e);
        }

        return contenidos;
    }

    /**
     *
     * @return Lista de todas las notas de tres tipos guardadas
     */
    public List<Nota> getNoteByTypesMedPaCombi() {

        List<Nota> contenidos = null;

        try{
            contenidos = new ArrayList<Nota>();
            Cursor result =  this.database.query("SELECT * FROM mis_notas WHERE contenido_type =? OR contenido_type =? OR contenido_type =? ORDER BY titulo ASC" , new String[] { "medicamento" , "pa", "combinacion"} );

            result.moveToFirst();

            while (!result.isAfterLast()) {
                Nota nota = cursorToNote(result);
                contenidos.add(nota);
                result.moveToNext();
            }
            result.close();

        }catch(Exception e){
            LogFendalor.e(TAG, "Error en getNoteByTypesMedPaCombi", e);
        }

        return contenidos;
    }


    public Nota getNoteByTipoId( String tipoNota, long idElemento) {

        Nota nota = new Nota();
        try {
                // Only the first matching row is read. With no match, reading the empty cursor
                // fails inside cursorToNote, and null is returned.
                Cursor result = this.database.query("SELECT * FROM mis_notas WHERE contenido_id =? AND contenido_type =?", new String[] { String.valueOf(idElemento), tipoNota });
                result.moveToFirst();
                nota = cursorToNote(result);
                result.close();
        }catch(Exception e){
            LogFendalor.e(TAG, "getNoteByTipoId", e);
            return null;
        }

        return nota;
    }


}
