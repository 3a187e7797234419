/*
 * Caches challenge records in a local SQLite database and rebuilds them as Challenge or Reto
 * objects. The instance holds one database handle, which open() takes from the shared
 * DatabaseManager that the constructor initializes, so open() must run before any read or write,
 * and close() releases it through the same manager. storeReto drives most writes: it inserts a new
 * challenge with its answers, author, author links and search rows, or updates a cached one, and
 * in every branch then rewrites the rating columns and the especialidad, etiqueta and serie link
 * tables. Reads go through private cursor-to-object helpers; getRetoByID and getLastReto attach
 * answers and author, and getAllRetos attaches only the author. updateValoracionUsuario also
 * pushes its change to the server through RestRetoSource.
 */
package com.cymezo.android.apps.id2.model.db.reto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.id2.model.entities.reto.Author;
import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.android.apps.id2.model.entities.reto.ChallengeAnswer;
import com.cymezo.android.apps.id2.model.entities.reto.Links;
import com.cymezo.android.apps.id2.model.entities.reto.Reto;
import com.cymezo.android.apps.id2.model.rest.RestRetoSource;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.db.DatabaseManager;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.Etiqueta;
import com.cymezo.core.fendalor.model.entities.Serie;

import java.util.ArrayList;
import java.util.List;

public class RetoDataSource {

    /**
     * Log tag for error and debug messages; store and update paths log under "CACHE_RETOS"
     * instead.
     */
    protected static final String TAG = "RetoDataSource";

    /**
     * Kept for the database version check in getRetoByID and for building RestRetoSource in
     * updateValoracionUsuario.
     */
    private Context context;
    /**
     * Database fields
     */
    private SQLiteDatabase database;

    /**
     * Only prepares the shared manager; the database field stays null until open() is called.
     */
    public RetoDataSource(Context context) {
        this.context = context;
        DatabaseManager.initializeInstance(context);
    }

    /**
     * Open database
     */
    public void open() throws SQLException {
        // Each call replaces the held handle with whatever the manager returns, so every later
        // query uses the most recently opened handle.
        database = DatabaseManager.getInstance().openDatabase();
    }

    /**
     * Close database
     */
    public void close() {
        // Closes through the manager, which also supplied the handle in open(); the database field
        // itself is left as it was.
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Stores the reto received and returns the last row id written, or -1 if the reto was already stored
     */
    public long storeReto(Challenge reto) {
        // Stays -1 when the challenge was already cached. In the insert branch it is overwritten
        // first by the reto row write and then by each buscador write, so with tags it ends
        // holding the id of the last buscador row.
        long rowId = -1;

        // The cached copy only decides between insert and update and supplies its changed value;
        // getRetoByID returns null when no row with this id exists or it can't be read.
        Challenge existe = getRetoByID((reto.getId()));
        if (existe == null) {
            // Both images are fetched and turned into base64 before the row is built, so
            // image_thumb is stored together with the row. Any exception here is swallowed and the
            // thumbnail and author photo keep their previous values, so a download failure never
            // blocks storing the text.
            try {
                String thumbB64 = Utils.saveImagesInBase64(reto.getThumbURL());
                String fotoB64 = Utils.saveImagesInBase64(reto.getAuthor().getImageURL());
                reto.setThumbnailImage(thumbB64);
                reto.getAuthor().setFotoB64(fotoB64);
            }catch (Exception e){}

            // The row uses the challenge's own id as its key, so the same challenge always maps to
            // the same row.
            ContentValues values = new ContentValues();
            values.put("id", reto.getId());
            values.put("pregunta", reto.getQuestion());
            values.put("url_imagen", reto.getImagenURL());
            values.put("url_thumb", reto.getThumbURL());
            values.put("detalle", reto.getDetail());
            values.put("explicacion", reto.getExplanation());
            values.put("bibliografia", reto.getBibliografia());
            values.put("ver_mas_info_texto", reto.getVerMasInfoTxt());
            values.put("ver_mas_info_url", reto.getVerMasInfoUrl());
            values.put("ver_mas_info_texto_boton", reto.getVerMasInfoTextoBoton());
            values.put("total_respuestas", reto.getTotalAnswers());
            values.put("created", reto.getCreated());
            values.put("changed", reto.getChanged());
            values.put("image_thumb", reto.getThumbnailImage());
            values.put("id_campana", reto.getPatrocinado());
            values.put("texto_reto_1", reto.getTextoPatrocinador());
            values.put("reto_externo", reto.getReto_externo());
            values.put("url_externa", reto.getUrl_externa());
            // replaceOrThrow replaces a row with the same key instead of failing on the conflict,
            // and throws SQLException on other errors; that exception is not caught here and
            // leaves storeReto without writing answers, author, ratings or link tables.
            rowId = database.replaceOrThrow("reto", null, values);

            // Answers and author are written only when the reto row reported a non-negative row
            // id.
            if (rowId > -1) {
                LogFendalor.d("CACHE_RETOS", "Reto guardado, rowid: " + rowId);
                // The correct flag is derived by id: with a correct answer of id 42 and answers
                // 41, 42 and 43, only 42 gets correct = 1 and the others keep whatever isCorrect
                // already held. getRespuestaCorrecta() must be non-null whenever answers exist,
                // since it is dereferenced for each one.
                List<ChallengeAnswer> respuestas = reto.getAnswers();
                if (reto.getAnswers() != null) {
                    for (ChallengeAnswer respuesta : respuestas) {
                        // We verify if it's the correct answer
                        if (respuesta.getRespuestaId() == reto.getRespuestaCorrecta().getRespuestaId())
                            respuesta.setCorrect(1);

                        // And we store this answer
                        storeRespuestas(respuesta, reto.getId());
                    }
                }
                // storeAutor keys the author row by the challenge id, which later lets
                // getAuthorByRetoId find it with reto_id.
                storeAutor(reto.getAuthor(), reto.getId());
            } else {
                LogFendalor.d("CACHE_RETOS", "Reto no guardado, rowid: " + rowId);
            }

            // Each tag becomes a search row in buscador with fixed tipo, orden and flag values,
            // whatever the outcome of the reto write. For a tag named "Cardiología" with id 12,
            // nombre_buscar is "CARDIOLOGIA", nombre_mostrar is "Reto en Cardiología" and url_app
            // ends in the tag id 12. getEtiquetas() must not return null, as this loop has no
            // guard.
            List<Etiqueta> etiquetas = reto.getEtiquetas();
            for (Etiqueta etiqueta : etiquetas) {
                ContentValues valuesEtiqueta = new ContentValues();
                valuesEtiqueta.put("id_vinculante", etiqueta.getId());
                valuesEtiqueta.put("espeunic", -1);
                valuesEtiqueta.put("codact", -1);
                valuesEtiqueta.put("tipo", 7);
                valuesEtiqueta.put("nombre_tipo", "keyword_reto");
                valuesEtiqueta.put("nombre_buscar", normaliza_texto(etiqueta.getNombre()));
                valuesEtiqueta.put("nombre_mostrar", "Reto en " + etiqueta.getNombre());
                valuesEtiqueta.put("keywords", "0");
                valuesEtiqueta.put("mostrar_keywords", "0");
                valuesEtiqueta.put("orden", 6);
                valuesEtiqueta.put("url_app", "fendalor://retos/etiqueta/" + etiqueta.getId());
                valuesEtiqueta.put("is_sinonimo", 0);

                // Replace semantics let the same tag be written again without a conflict error;
                // this overwrites rowId on each pass.
                rowId = database.replaceOrThrow("buscador", null, valuesEtiqueta);
            }
        } else {
            /**
             * Si la fecha de modificación del reto es menor que la del reto recibido,
             * debemos actualizar el reto en caché
             */
            if (existe.getChanged() < reto.getChanged()) {
                // Full refresh only when the received version is newer: a cached changed of 100
                // with a received changed of 150 calls updateReto, while an equal or older
                // received value of 100 only rewrites the two sponsorship columns below. Images
                // are refetched so the updated row carries the new thumbnail.
                try {
                    String thumbB64 = Utils.saveImagesInBase64(reto.getThumbURL());
                    String fotoB64 = Utils.saveImagesInBase64(reto.getAuthor().getImageURL());
                    reto.setThumbnailImage(thumbB64);
                    reto.getAuthor().setFotoB64(fotoB64);
                }catch (Exception e){}
                updateReto(reto);
            } else {
                // Even when the content is not newer, id_campana and texto_reto_1 are copied from
                // the received object, so sponsorship data always follows the last stored
                // response.
                ContentValues values = new ContentValues();
                values.put("id_campana", reto.getPatrocinado());
                values.put("texto_reto_1", reto.getTextoPatrocinador());

                String[] whereArgs = new String[]{String.valueOf(reto.getId())};
                database.update("reto", values, "id=?", whereArgs);
            }
        }

        //Actualizamos los datos de valoraciones sin importar la versión del reto en caché.
        try {
            // Rating columns are written in every branch regardless of the changed comparison; a
            // failure is logged and swallowed so the link-table rewrites below still run.
            ContentValues values = new ContentValues();
            values.put("valoracion", reto.getValoracion());
            values.put("valoracion_usuario", reto.getValoracionUsuario());
            values.put("cantidad_valoraciones", reto.getCantidadValoraciones());
            values.put("mostrar_valoracion", reto.mostrarValoracion());

            String[] whereArgs = new String[]{String.valueOf(reto.getId())};
            database.update("reto", values, "id=?", whereArgs);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al actualizar los datos de valoraciones del reto.", e);
        }

        //Quitamos las antiguas especialidades del reto y guardamos las nuevas.
        String[] whereArgs = new String[]{String.valueOf(reto.getId())};

        // Each link table is rewritten as delete-then-insert in its own try block, so a failure in
        // one table does not stop the others. An empty list leaves the challenge with no rows in
        // that table; a null list throws after the delete, leaving it with none as well.
        try {
            // Eliminamos antiguas especialidades
            database.delete("reto_especialidad", "id_reto = ?", whereArgs);

            List<Especialidad> especialidades = reto.getEspecialidades();
            for (Especialidad especialidad : especialidades) {
                ContentValues values = new ContentValues();
                values.put("id_especialidad", especialidad.getId());
                values.put("id_reto", reto.getId());

                database.insert("reto_especialidad", null, values);
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al actualizar las especialidades del reto", e);
        }

        // Same delete-then-insert pattern for tags, keyed by id_reto.
        try {
            // Eliminamos antiguas etiquetas
            database.delete("reto_etiqueta", "id_reto = ?", whereArgs);

            List<Etiqueta> etiquetas = reto.getEtiquetas();
            for (Etiqueta etiqueta : etiquetas) {
                ContentValues values = new ContentValues();
                values.put("id_etiqueta", etiqueta.getId());
                values.put("id_reto", reto.getId());

                database.insert("reto_etiqueta", null, values);
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al actualizar las etiquetas del reto", e);
        }

        // Same delete-then-insert pattern for series; getSeries() returning null ends this block
        // right after the delete, with the error only logged.
        try {
            database.delete("reto_serie", "id_reto = ?", whereArgs);

            List<Serie> series = reto.getSeries();
            for (Serie serie : series) {
                ContentValues values = new ContentValues();
                values.put("id_serie", serie.getId());
                values.put("id_reto", reto.getId());

                database.insert("reto_serie", null, values);
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error al actualizar las series del reto", e);
        }

        // -1 when the challenge already existed; otherwise the id of the last row written in the
        // insert branch.
        return rowId;
    }

    /**
     * Builds the search key for buscador: the ten acute-accented vowels, upper and lower case, are
     * replaced by plain ones and the result is uppercased. For "Pediatría" the í becomes i and the
     * result is "PEDIATRIA". Other marks such as ñ or ü are not replaced and are only uppercased.
     * A null texto throws NullPointerException, and at its call site in storeReto that exception
     * is not caught.
     */
    private String normaliza_texto(String texto) {
        String retorno;

        retorno = texto.replace("\u00c1", "A");
        retorno = retorno.replace("\u00c9", "E");
        retorno = retorno.replace("\u00cd", "I");
        retorno = retorno.replace("\u00d3", "O");
        retorno = retorno.replace("\u00da", "U");
        retorno = retorno.replace("\u00e1", "a");
        retorno = retorno.replace("\u00e9", "e");
        retorno = retorno.replace("\u00ed", "i");
        retorno = retorno.replace("\u00f3", "o");
        retorno = retorno.replace("\u00fa", "u");
        // Uppercasing uses the device's default locale, as String.toUpperCase() without arguments
        // does.
        retorno = retorno.toUpperCase();

        return retorno;
    }

    /**
     * Store a answer to the answers table
     */
    public void storeRespuestas(ChallengeAnswer respuesta, int retoId) {
        // Plain insert keyed by the answer's own id and linked to the challenge through reto_id;
        // correcta holds whatever flag storeReto set just before.
        ContentValues values = new ContentValues();
        values.put("id", respuesta.getRespuestaId());
        values.put("etiqueta", respuesta.getTag());
        values.put("num_respuestas", respuesta.getNumRespuestas());
        values.put("correcta", respuesta.isCorrect());
        values.put("reto_id", retoId);

        // The returned row id is not used; SQLiteDatabase.insert reports a failed write as -1
        // rather than throwing.
        database.insert("respuesta", null, values);
    }

    /**
     * Store the author of a reto
     */
    public void storeAutor(Author autor, int retoId) {
        // The author row's id is set to the challenge id, not to an id of the author, so an
        // author's id and its challenge id are the same number; links are keyed by that number
        // too.
        ContentValues values = new ContentValues();
        values.put("id", retoId);
        values.put("nombre", autor.getNombre());
        values.put("cargo", autor.getCargo());
        values.put("filiacion", autor.getFiliacion());
        values.put("url_foto", autor.getImageURL());
        values.put("reto_id", retoId); //para eliminar los autores cuando se elimine el reto

        // insert returns -1 on failure, and only a successful author row gets its links stored.
        long autorId  = database.insert("autor", null, values);

        // getLinks() is null-checked, so an author without a links list is stored with no link
        // rows.
        if (autorId > -1) { // We have saved the author, so we can get and save it's links
            List<Links> links = autor.getLinks();
            if (autor.getLinks() != null) {
                for (Links linkAutor: links)
                {
                    storeLinksAutor(linkAutor, retoId);
                }
            }
        }
    }

    /**
     * Both id and autor_id receive authorId, so every link of one author shares the same id value;
     * reads find them through autor_id.
     */
    public void storeLinksAutor(Links links, long authorId) {

        ContentValues values = new ContentValues();
        values.put("url", links.getUrl());
        values.put("title", links.getTitle());
        values.put("id", authorId);
        values.put("autor_id", authorId);

        long linksId  = database.insert("links_autor", null, values);

        LogFendalor.d(TAG, "Guardados links: " + linksId);
    }

    /**
     * Overwrites the cached row with the received content, matching by id, then updates each
     * answer and the author. Only existing answer rows are touched: an answer new in the received
     * object matches no row and is not inserted. The correct flag is taken from each answer as it
     * is, without comparing against getRespuestaCorrecta as storeReto does. getAnswers() must be
     * non-null.
     */
    public void updateReto(Challenge reto){
        LogFendalor.d("CACHE_RETOS", "El reto se ha actualizado");

        ContentValues values = new ContentValues();
        values.put("pregunta", reto.getQuestion());
        values.put("url_imagen", reto.getImagenURL());
        values.put("url_thumb", reto.getThumbURL());
        values.put("detalle", reto.getDetail());
        values.put("explicacion", reto.getExplanation());
        values.put("bibliografia", reto.getBibliografia());
        values.put("ver_mas_info_texto", reto.getVerMasInfoTxt());
        values.put("ver_mas_info_url", reto.getVerMasInfoUrl());
        values.put("ver_mas_info_texto_boton", reto.getVerMasInfoTextoBoton());
        values.put("total_respuestas", reto.getTotalAnswers());
        values.put("created", reto.getCreated());
        values.put("changed", reto.getChanged());
        values.put("image_thumb", reto.getThumbnailImage());
        values.put("id_campana", reto.getPatrocinado());
        values.put("texto_reto_1", reto.getTextoPatrocinador());
        values.put("reto_externo", reto.getReto_externo());
        values.put("url_externa", reto.getUrl_externa());

        String[] whereArgs = new String[]{String.valueOf(reto.getId())};

        //Actualizamos el reto en la tabla de retos
        database.update("reto", values, "id=?", whereArgs);

        List<ChallengeAnswer> respuestas = reto.getAnswers();
        for (ChallengeAnswer respuesta : respuestas ){
            updateRespuestas(respuesta, reto.getId());
        }

        // updateAutor rewrites the author row and replaces all of its links.
        updateAutor(reto.getAuthor(), reto.getId());
    }

    /**
     * Actualiza la valoración del usuario actual del reto almacenado.
     */
    public void updateValoracionUsuario(long idReto, double valoracionUsuario) {
        // The local row is updated first and the server push follows, so the cached rating changes
        // whatever the outcome of the push.
        ContentValues values = new ContentValues();
        values.put("valoracion_usuario", valoracionUsuario);

        String[] whereArgs = new String[]{String.valueOf(idReto)};
        // result is the number of rows changed, 0 when the challenge is not cached; the push below
        // runs in that case too.
        int result = database.update("reto",values, "id = ?",whereArgs);

        LogFendalor.d(TAG, "Result update reto: " + result);

        //Debemos reflejar esta actualización en el servidor llamando al ws.
        FendalorRestClient restClient = FendalorRestClient.getInstance();
        new RestRetoSource(context, restClient)
                .pushValoracionUsuario(idReto, valoracionUsuario);
    }

    /**
     * Update an answer for a reto
     */
    public void updateRespuestas(ChallengeAnswer respuesta, int retoId) {
        // Matches on both reto_id and answer id, so answers with the same id under other
        // challenges are left alone; a missing row means zero rows updated and nothing inserted.
        ContentValues values = new ContentValues();
        values.put("etiqueta", respuesta.getTag());
        values.put("num_respuestas", respuesta.getNumRespuestas());
        values.put("correcta", respuesta.isCorrect());

        String[] whereArgs = new String[]{String.valueOf(retoId), String.valueOf(respuesta.getRespuestaId())};

        database.update("respuesta", values, "reto_id=? AND id=?", whereArgs);
    }

    /**
     * Update author for a reto
     */
    public void updateAutor(Author autor, int retoId) {
        // Updates the author row found by reto_id, then reads it back to get its id, which
        // storeAutor set equal to the challenge id.
        ContentValues values = new ContentValues();
        values.put("nombre", autor.getNombre());
        values.put("cargo", autor.getCargo());
        values.put("filiacion", autor.getFiliacion());
        values.put("url_foto", autor.getImageURL());

        String[] whereArgs = new String[]{String.valueOf(retoId)};
        database.update("autor", values, "reto_id=?", whereArgs);

        int idAutor = getAuthorByRetoId(retoId).getId();
        // Links are replaced wholesale: all rows for this author id are deleted and the received
        // list is inserted again. getLinks() must be non-null here, unlike in storeAutor.
        if(idAutor > -1){
            // The id is an int concatenated into the clause, so the condition holds only digits
            // and an optional minus sign.
            database.delete("links_autor", "autor_id = " + idAutor, null);
            for(Links linkAutor : autor.getLinks()){
                storeLinksAutor(linkAutor, idAutor);
            }
        }


    }

    /**
     * Elimina el reto y su autor con links, y todas sus respuestas relacionadas
     */
    public void deleteRetoByID(int retoId){
        // Deletes the reto row, then its answers, then the author and its links. The author is
        // read before its row is deleted because links are keyed by the id stored in that row.
        // Rows in reto_especialidad, reto_etiqueta, reto_serie and buscador are left as they are.
        String[] whereArgs = new String[]{String.valueOf(retoId)};
        database.delete("reto","id = ? ", whereArgs);
        database.delete("respuesta","reto_id = ? ", whereArgs);

        Author autor = getAuthorByRetoId(retoId);
        database.delete("autor","reto_id = ? ", whereArgs);
        database.delete("links_autor", "autor_id = " + autor.getId(), null);
    }

    /**
     * Obtiene todos los retos
     */
    public ArrayList<Challenge> getAllRetos()
    {
        // Lightweight listing: only five columns are selected, so the checks below for rating,
        // reto_externo and url_externa columns find index -1 and those fields keep their defaults.
        ArrayList<Challenge> retos= new ArrayList<Challenge>();

        Cursor cursor = null;
        try {
            // Consulta de retos ordenados por campaña e ID
            cursor = database.query("reto", new String[]{"id", "image_thumb", "url_thumb", "created", "pregunta"}, null, null, null, null, "id_campana DESC, id DESC");
            // On an empty result moveToFirst leaves the cursor after the last row, the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
        }catch (Exception e){
            LogFendalor.e(TAG, "error en getAllRetos", e);

            return retos;
        }
        // A read error in one row is logged and the partly filled challenge is still added; the
        // author comes from a separate query per row through getAuthorByRetoId.
        while (cursor.isAfterLast() == false) {
            Challenge reto = new Challenge();
            try{
                if(cursor.getColumnIndex("id")!=-1)
                    reto.setId(cursor.getInt(cursor.getColumnIndex("id")));
                if(cursor.getColumnIndex("url_thumb")!=-1)
                    reto.setThumbURL(cursor.getString(cursor.getColumnIndex("url_thumb")));
                if(cursor.getColumnIndex("image_thumb")!=-1)
                    reto.setThumbnailImage(cursor.getString(cursor.getColumnIndex("image_thumb")));
                if(cursor.getColumnIndex("created")!=-1)
                    reto.setCreated(cursor.getInt(cursor.getColumnIndex("created")));
                if(cursor.getColumnIndex("cantidad_valoraciones")!=-1)
                    reto.setCantidadValoraciones(cursor.getInt(cursor.getColumnIndex("cantidad_valoraciones")));
                if(cursor.getColumnIndex("valoracion")!=-1)
                    reto.setValoracion(cursor.getDouble(cursor.getColumnIndex("valoracion")));
                if(cursor.getColumnIndex("valoracion_usuario")!=-1)
                    reto.setValoracionUsuario(cursor.getDouble(cursor.getColumnIndex("valoracion_usuario")));
                if(cursor.getColumnIndex("mostrar_valoracion")!=-1)
                    reto.setMostrarValoracion(cursor.getInt(cursor.getColumnIndex("mostrar_valoracion")));
                if(cursor.getColumnIndex("reto_externo")!=-1)
                    reto.setReto_externo(cursor.getString(cursor.getColumnIndex("reto_externo")));
                if(cursor.getColumnIndex("url_externa")!=-1)
                    reto.setUrl_externa(cursor.getString(cursor.getColumnIndex("url_externa")));
                if(cursor.getColumnIndex("pregunta")!=-1)
                    reto.setQuestion(cursor.getString(cursor.getColumnIndex("pregunta")));

                Author autor = getAuthorByRetoId(reto.getId());
                reto.setAuthor(autor);
            }catch (Exception e){
                LogFendalor.w(TAG, "Error al obtener los retos");
            }

            try {
                // Returns whatever was collected if adding or moving fails, skipping the close
                // below.
                retos.add(reto);
                cursor.moveToNext();
            }catch (Exception e){
                LogFendalor.e(TAG, "error en getAllRetos", e);

                return retos;
            }
        }
        cursor.close();

        return retos;
    }

    /**
     * Obtenemos los retos filtrados por tipo con su autor y el número de respuestas correctas
     */
    public ArrayList<Reto> getAllRetosAndAutors(String type, List<Long> ids) {
        // Builds list entries with their author and the count of the correct answer, filtered by a
        // type name and a list of ids.
        ArrayList<Reto> retos = new ArrayList<>();

        // Build id list string
        StringBuilder idsBuilder = new StringBuilder("IN (");
        // i counts entries from 1 so the separator is skipped after the last id: for ids 3, 7 and
        // 9 the result is "IN (3, 7, 9)". An empty list gives "IN ()".
        int i = 1;
        for (long idList : ids) {
            idsBuilder.append(idList);
            if (i < ids.size()) {
                idsBuilder.append(", ");
            }
            i++;
        }
        idsBuilder.append(")");
        String idsString = idsBuilder.toString();

        // Base query
        String baseQuery = "SELECT r.*, res.num_respuestas, a.nombre, a.cargo, a.filiacion " +
                "FROM reto AS r " +
                "LEFT JOIN autor AS a ON a.reto_id = r.id " +
                "LEFT JOIN respuesta AS res ON res.reto_id = r.id " +
                "WHERE res.correcta = 1 ";

        // Append type-specific filter
        if (type.equals("ESPECIALIDAD")) {
            // type is compared case-sensitively; a value other than the three handled ones adds no
            // filter and ids is ignored.
            baseQuery += "AND r.id IN (select id_reto from reto_especialidad where id_especialidad " + idsString + ")";
        } else if (type.equals("ETIQUETA")) {
            baseQuery += "AND r.id IN (select id_reto from reto_etiqueta where id_etiqueta " + idsString + ")";
        } else if (type.equals("SERIE")) {
            baseQuery += "AND r.id IN (select id_reto from reto_serie where id_serie " + idsString + ")";
        }

        // Final query
        baseQuery += " GROUP BY r.id ORDER BY r.id_campana desc, id DESC";

        Cursor cursor = null;
        try {
            // No bind arguments are needed since the ids are inlined as numbers.
            cursor = database.rawQuery(baseQuery, new String[]{});
            cursor.moveToFirst();
        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getAllRetos", e);
            return retos;
        }

        // Counts the rows already added. It is 0 only for the first row and grows by one after
        // each row.
        int rowsAdded = 0;

        // A failure while creating the objects for a row stops the loop and returns the list so
        // far without closing the cursor.
        while (!cursor.isAfterLast()) {
            Reto reto;
            Author autor;
            ArrayList<ChallengeAnswer> respuestas;
            try {
                // Only the first row and sponsored rows keep order 2
                int patrocinadoOrder = 2;
                // Traced: results ordered by id_campana DESC as 4, 2, 0, 0 give order 2 for the
                // first row (always), 2 for the second (campaign 2 > 0), and 1 for the last two.
                if (rowsAdded != 0 && cursor.getInt(cursor.getColumnIndex("id_campana")) <= 0) {
                    patrocinadoOrder = 1;
                }

                // The same order value is passed for the first two arguments and the row position
                // for the third.
                reto = new Reto(patrocinadoOrder, patrocinadoOrder, rowsAdded);
                autor = new Author();
                respuestas = new ArrayList<>();
            } catch (Exception e) {
                LogFendalor.e(TAG, "error en getAllRetos", e);
                return retos;
            }

            try {
                // Population of reto fields
                if (cursor.getColumnIndex("id") != -1)
                    reto.setId(cursor.getInt(cursor.getColumnIndex("id")));
                if (cursor.getColumnIndex("pregunta") != -1)
                    reto.setQuestion(cursor.getString(cursor.getColumnIndex("pregunta")));
                if (cursor.getColumnIndex("url_thumb") != -1)
                    reto.setThumbURL(cursor.getString(cursor.getColumnIndex("url_thumb")));
                if (cursor.getColumnIndex("image_thumb") != -1)
                    reto.setThumbnailImage(cursor.getString(cursor.getColumnIndex("image_thumb")));
                if (cursor.getColumnIndex("url_imagen") != -1)
                    reto.setImagenURL(cursor.getString(cursor.getColumnIndex("url_imagen")));
                if (cursor.getColumnIndex("created") != -1)
                    reto.setCreated(cursor.getInt(cursor.getColumnIndex("created")));
                if (cursor.getColumnIndex("total_respuestas") != -1)
                    reto.setTotalAnswers(cursor.getInt(cursor.getColumnIndex("total_respuestas")));
                if (cursor.getColumnIndex("id_campana") != -1){
                    reto.setPatrocinado(cursor.getInt(cursor.getColumnIndex("id_campana")));
                    // The first row always gets patrocinado = 5
                    if (rowsAdded == 0) {
                        reto.setPatrocinado(5);
                    }
                }

                // Answer
                ChallengeAnswer respuesta = new ChallengeAnswer();
                // Each Reto here gets exactly one answer: the correct one from the join, carrying
                // its num_respuestas and flagged correct. If the column were absent, an empty
                // answer would still be added.
                if (cursor.getColumnIndex("num_respuestas") != -1) {
                    respuesta.setNumRespuestas(cursor.getInt(cursor.getColumnIndex("num_respuestas")));
                    respuesta.setCorrect(1);
                }

                respuestas.add(respuesta);

                // Author
                if (cursor.getColumnIndex("nombre") != -1)
                    autor.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
                if (cursor.getColumnIndex("cargo") != -1)
                    autor.setCargo(cursor.getString(cursor.getColumnIndex("cargo")));
                if (cursor.getColumnIndex("filiacion") != -1)
                    autor.setFiliacion(cursor.getString(cursor.getColumnIndex("filiacion")));
                if(cursor.getColumnIndex("cantidad_valoraciones")!=-1)
                    reto.setCantidadValoraciones(cursor.getInt(cursor.getColumnIndex("cantidad_valoraciones")));
                if(cursor.getColumnIndex("valoracion")!=-1)
                    reto.setValoracion(cursor.getDouble(cursor.getColumnIndex("valoracion")));
                if(cursor.getColumnIndex("valoracion_usuario")!=-1)
                    reto.setValoracionUsuario(cursor.getDouble(cursor.getColumnIndex("valoracion_usuario")));
                if(cursor.getColumnIndex("mostrar_valoracion")!=-1)
                    reto.setMostrarValoracion(cursor.getInt(cursor.getColumnIndex("mostrar_valoracion")));
                if(cursor.getColumnIndex("reto_externo")!=-1)
                    reto.setReto_externo(cursor.getString(cursor.getColumnIndex("reto_externo")));
                if(cursor.getColumnIndex("url_externa")!=-1)
                    reto.setUrl_externa(cursor.getString(cursor.getColumnIndex("url_externa")));
            } catch (Exception e) {
                LogFendalor.w(TAG, "Error al obtener los retos");
            }

            // rowsAdded grows only after the row is added and the cursor advanced, so the
            // first-row checks above apply to the row at position 0 only.
            try {
                reto.setAuthor(autor);
                reto.setAnswers(respuestas);

                retos.add(reto);
                cursor.moveToNext();

                rowsAdded++;
            } catch (Exception e) {
                LogFendalor.e(TAG, "error en getAllRetos", e);
                return retos;
            }
        }

        cursor.close();

        return retos;
    }



    /**
     * Runs the same filtered query as getAllRetosAndAutors but keeps only each row's id, then
     * loads the full challenge, with answers, author and series, through getRetoByID. That means
     * several queries per result row. getRetoByID can return null, and such a null is added to the
     * list as it is. Any exception ends the scan and returns what was collected.
     */
    public ArrayList<Challenge> getFiltereChallenges(String type, List<Long> ids) {
        ArrayList<Challenge> retos = new ArrayList<>();

        // Build id list string
        StringBuilder idsBuilder = new StringBuilder("IN (");
        int i = 1;
        for (long idList : ids) {
            idsBuilder.append(idList);
            if (i < ids.size()) {
                idsBuilder.append(", ");
            }
            i++;
        }
        idsBuilder.append(")");
        String idsString = idsBuilder.toString();

        try {
            // Base query
            String baseQuery = "SELECT r.*, res.num_respuestas, a.nombre, a.cargo, a.filiacion " +
                    "FROM reto AS r " +
                    "LEFT JOIN autor AS a ON a.reto_id = r.id " +
                    "LEFT JOIN respuesta AS res ON res.reto_id = r.id " +
                    "WHERE res.correcta = 1 ";

            // Append type-specific filter
            if (type.equals("ESPECIALIDAD")) {
                baseQuery += "AND r.id IN (select id_reto from reto_especialidad where id_especialidad " + idsString + ")";
            } else if (type.equals("ETIQUETA")) {
                baseQuery += "AND r.id IN (select id_reto from reto_etiqueta where id_etiqueta " + idsString + ")";
            } else if (type.equals("SERIE")) {
                baseQuery += "AND r.id IN (select id_reto from reto_serie where id_serie " + idsString + ")";
            }

            // Same grouping and ordering as getAllRetosAndAutors, with id qualified as r.id.
            String query = baseQuery + " GROUP BY r.id ORDER BY r.id_campana desc, r.id DESC";

            Cursor cursor = database.rawQuery(query, new String[]{});
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Challenge reto = getRetoByID(
                        cursor.getInt(cursor.getColumnIndex("id"))
                );
                retos.add(reto);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "error en getAllRetos", e);
        }

        return retos;
    }



    /**
     * Obtenemos el último reto almacenado en BBDD
     */
    public Challenge getLastReto() {
        // LIMIT 1 means the loop runs at most once, choosing the row with the highest id_campana,
        // then the latest created. Any exception yields null, and unlike getRetoByID no series are
        // loaded.
        Challenge reto = null;
        try {
            String selectQuery = "SELECT * FROM reto ORDER BY id_campana DESC, created DESC LIMIT 1";
            Cursor cursor = database.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            Challenge ultimo = null;
            while (cursor.isAfterLast() == false) {
                ultimo = cursorToChallenge(cursor);
                cursor.moveToNext();
            }
            cursor.close();
            if(ultimo != null) {
                List<ChallengeAnswer> respuestas = getRespuestasByRetoId(ultimo.getId());
                Author autor = getAuthorByRetoId(ultimo.getId());
                ultimo.setAnswers(respuestas);
                ultimo.setAuthor(autor);
            }
            reto = ultimo;
        }catch (Exception e){ }
        return reto;
    }

    /**
     * Obtenemos un reto por id
     */
    public Challenge getRetoByID(int id){
        // Returns null when no row matches, the row has id 0 or can't be read (cursorToChallenge
        // yields null), or the first query block fails before a challenge was built.
        Challenge reto = null;
        String[] whereArgs = new String[]{String.valueOf(id)};

        try {
            Cursor cursor = database.query("reto", null,"id =?",whereArgs, null , null, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                reto = cursorToChallenge(cursor);
                cursor.moveToNext();
            }

            cursor.close();

            // Cargamos las respuestas y el autor
            if(reto != null){
                List<ChallengeAnswer> respuestas = getRespuestasByRetoId(id);
                Author autor = getAuthorByRetoId(id);
                reto.setAnswers(respuestas);
                reto.setAuthor(autor);
            }

        }catch (Exception e){
            LogFendalor.e(TAG, "error en getRetoByID", e);
        }

        if (reto == null) {
            return null;
        }


        // Series are read only when the stored database version for key 0 is at least 231000;
        // below that the returned challenge carries no series.
        if (VersionManager.getVersionDB(0, context) >= 231000){
            // get series from this reto
            try{
                Cursor cursor = null;
                cursor = database.rawQuery("SELECT id_serie FROM reto_serie WHERE id_reto = ?", whereArgs);
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {

                    if(cursor.getColumnIndex("id_serie")!=-1){
                        Serie serie = new Serie();
                        serie.setId(cursor.getInt(cursor.getColumnIndex("id_serie")));
                        // A fresh challenge may have no list yet, so one is created on the first
                        // series and set back on each pass.
                        ArrayList<Serie> series = reto.getSeries();

                        if (series == null) {
                            series = new ArrayList<Serie>();
                        }

                        series.add(serie);
                        reto.setSeries(series);
                    }
                    cursor.moveToNext();
                }
                cursor.close();

            } catch (Exception e){
                LogFendalor.e(TAG, "Error al obtener las series del reto", e);
            }
        }

        return reto;
    }

    /**
     * Obtenemos un objeto Reto pasando un cursor
     */
    private Challenge cursorToChallenge(Cursor cursor) {
        // A missing id column or an id of 0 is treated as no challenge and returns null, and so
        // does any exception while reading, so callers must handle null. Each other field is set
        // only when its column is present in the cursor.
        Challenge reto = new Challenge();
        try{
            if(cursor.getColumnIndex("id")!=-1) {
                reto.setId(cursor.getInt(cursor.getColumnIndex("id")));
                if (reto.getId() == 0)
                    return null;
            }else{
                return null;
            }
            if(cursor.getColumnIndex("pregunta")!=-1)
                reto.setQuestion(cursor.getString(cursor.getColumnIndex("pregunta")));
            if(cursor.getColumnIndex("url_imagen")!=-1)
                reto.setImagenURL(cursor.getString(cursor.getColumnIndex("url_imagen")));
            if(cursor.getColumnIndex("url_thumb")!=-1)
                reto.setThumbURL(cursor.getString(cursor.getColumnIndex("url_thumb")));
            if(cursor.getColumnIndex("detalle")!=-1)
                reto.setDetail(cursor.getString(cursor.getColumnIndex("detalle")));
            if(cursor.getColumnIndex("explicacion")!=-1)
                reto.setExplanation(cursor.getString(cursor.getColumnIndex("explicacion")));
            if(cursor.getColumnIndex("ver_mas_info_texto")!=-1)
                reto.setVerMasInfoTxt(cursor.getString(cursor.getColumnIndex("ver_mas_info_texto")));
            if(cursor.getColumnIndex("ver_mas_info_url")!=-1)
                reto.setVerMasInfoUrl(cursor.getString(cursor.getColumnIndex("ver_mas_info_url")));
            if(cursor.getColumnIndex("ver_mas_info_texto_boton")!=-1)
                reto.setVerMasInfoTextoBoton(cursor.getString(cursor.getColumnIndex("ver_mas_info_texto_boton")));
            if(cursor.getColumnIndex("total_respuestas")!=-1)
                reto.setTotalAnswers(cursor.getInt(cursor.getColumnIndex("total_respuestas")));
            if(cursor.getColumnIndex("created")!=-1)
                reto.setCreated(cursor.getInt(cursor.getColumnIndex("created")));
            if(cursor.getColumnIndex("image_thumb")!=-1)
                reto.setThumbnailImage(cursor.getString(cursor.getColumnIndex("image_thumb")));
            // changed is read as a long; storeReto compares it with the received value to decide
            // whether to refresh.
            if(cursor.getColumnIndex("changed")!=-1)
                reto.setChanged(cursor.getLong(cursor.getColumnIndex("changed")));
            if(cursor.getColumnIndex("id_campana")!=-1)
                reto.setPatrocinado(cursor.getInt(cursor.getColumnIndex("id_campana")));
            if(cursor.getColumnIndex("texto_reto_1")!=-1)
                reto.setTextoPatrocinador(cursor.getString(cursor.getColumnIndex("texto_reto_1")));
            if(cursor.getColumnIndex("bibliografia")!=-1)
                reto.setBibliografia(cursor.getString(cursor.getColumnIndex("bibliografia")));
            if(cursor.getColumnIndex("cantidad_valoraciones")!=-1)
                reto.setCantidadValoraciones(cursor.getInt(cursor.getColumnIndex("cantidad_valoraciones")));
            if(cursor.getColumnIndex("valoracion")!=-1)
                reto.setValoracion(cursor.getDouble(cursor.getColumnIndex("valoracion")));
            if(cursor.getColumnIndex("valoracion_usuario")!=-1)
                reto.setValoracionUsuario(cursor.getDouble(cursor.getColumnIndex("valoracion_usuario")));
            if(cursor.getColumnIndex("mostrar_valoracion")!=-1)
                reto.setMostrarValoracion(cursor.getInt(cursor.getColumnIndex("mostrar_valoracion")));
            if(cursor.getColumnIndex("reto_externo")!=-1)
                reto.setReto_externo(cursor.getString(cursor.getColumnIndex("reto_externo")));
            if(cursor.getColumnIndex("url_externa")!=-1)
                reto.setUrl_externa(cursor.getString(cursor.getColumnIndex("url_externa")));

        }catch (Exception e){
            return null;
        }

        return reto;
    }

    /**
     * Obtenemos las respuestas de un reto por retoId
     */
    public List<ChallengeAnswer> getRespuestasByRetoId(int retoId){
        // Grouping by id yields one answer per answer id. Errors are swallowed and the answers
        // read so far are returned; an empty list means none were stored or the query failed.
        List<ChallengeAnswer> respuestas = new ArrayList<>();
        String[] whereArgs = new String[]{String.valueOf(retoId)};

        try {
            Cursor cursor = database.query("respuesta", null,"reto_id =?",whereArgs, "id" , null, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                ChallengeAnswer respuesta = cursorToChallengeAnswer(cursor);
                respuestas.add(respuesta);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){}
        return respuestas;
    }

    /**
     * Obtenemos una respuesta pasando un cursor
     */
    private ChallengeAnswer cursorToChallengeAnswer(Cursor cursor) {
        // Returns null on any read error, and that null is added to the list by
        // getRespuestasByRetoId.
        ChallengeAnswer respuesta = new ChallengeAnswer();
        try{
            if(cursor.getColumnIndex("id")!=-1)
                respuesta.setRespuestaId(cursor.getInt(cursor.getColumnIndex("id")));
            if(cursor.getColumnIndex("etiqueta")!=-1)
                respuesta.setTag(cursor.getString(cursor.getColumnIndex("etiqueta")));
            if(cursor.getColumnIndex("num_respuestas")!=-1)
                respuesta.setNumRespuestas(cursor.getInt(cursor.getColumnIndex("num_respuestas")));
            if(cursor.getColumnIndex("correcta")!=-1)
                respuesta.setCorrect(cursor.getInt(cursor.getColumnIndex("correcta")));

        }catch (Exception e){
            return null;
        }

        return respuesta;
    }

    /**
     * Obtenemos el autor que haya creado un reto por su id
     */
    public Author getAuthorByRetoId(int retoId){
        // Starts with a blank Author, which is returned when no row matches; with several matching
        // rows the last one wins. Links are looked up with the author row's id, which storeAutor
        // made equal to the challenge id. If cursorToAuthor returns null, reading its id throws
        // inside the try and the method returns null.
        Author autor = new Author();
        String[] whereArgs = new String[]{String.valueOf(retoId)};

        try{
            Cursor cursor = database.query("autor", null,"reto_id =?",whereArgs, null , null, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                autor = cursorToAuthor(cursor);
                cursor.moveToNext();
            }
            cursor.close();

            // Cargamos sus enlaces de interes
            List<Links> linksAutor = getLinksAuthorById(autor.getId());
            autor.setLinks(linksAutor);
        }catch (Exception e){}
        return autor;
    }

    /**
     * Obtenemos el objeto Author mediante un Cursor
     */
    private Author cursorToAuthor(Cursor cursor) {
        // Returns null on any read error; url_foto maps to the image URL.
        Author autor = new Author();
        try{
            if(cursor.getColumnIndex("id")!=-1)
                autor.setId(cursor.getInt(cursor.getColumnIndex("id")));
            if(cursor.getColumnIndex("nombre")!=-1)
                autor.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));
            if(cursor.getColumnIndex("cargo")!=-1)
                autor.setCargo(cursor.getString(cursor.getColumnIndex("cargo")));
            if(cursor.getColumnIndex("filiacion")!=-1)
                autor.setFiliacion(cursor.getString(cursor.getColumnIndex("filiacion")));
            if(cursor.getColumnIndex("url_foto")!=-1)
                autor.setImageURL(cursor.getString(cursor.getColumnIndex("url_foto")));
        }catch (Exception e){
            return null;
        }

        return autor;
    }

    /**
     * Obtenemos la lista de links de un autor
     */
    public List<Links> getLinksAuthorById(int id){
        // Grouping by url returns one link per distinct url, so two rows with the same url but
        // different titles yield a single link.
        List<Links> linksAutor = new ArrayList<>();
        String[] whereArgs = new String[]{String.valueOf(id)};

        try {
            Cursor cursor = database.query("links_autor", null,"autor_id =?",whereArgs, "url" , null, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                Links links = cursorToLinks(cursor);
                linksAutor.add(links);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e){}
        return linksAutor;
    }

    /**
     * Obtenemos un objeto tipo Links mediante un Cursor
     */
    private Links cursorToLinks(Cursor cursor) {
        // A null url or title in the row leaves that field at the Links default instead of setting
        // null.
        Links links = new Links();
        try{
            if(cursor.getColumnIndex("url")!=-1 && cursor.getString(cursor.getColumnIndex("url"))!= null)
                links.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            if(cursor.getColumnIndex("title")!=-1 && cursor.getString(cursor.getColumnIndex("title"))!= null)
                links.setTitle(cursor.getString(cursor.getColumnIndex("title")));

        }catch (Exception e){
            return null;
        }
        return links;
    }

    /**
     * Obtenemos las especialidades incluidas en la lista de retos.
     */
    public ArrayList<Especialidad> getEspecialidades() {
        // The inner join keeps only especialidades present in the especialidad table that have at
        // least one linked challenge, grouped so each appears once and ordered by nombre. Errors
        // are logged and the entries read so far are returned.
        ArrayList<Especialidad> especialidades = new ArrayList<>();
        try{
            String query = "select e.* from reto_especialidad as r " +
                    "inner join especialidad as e on r.id_especialidad = e.id " +
                    "group by id_especialidad having count(id_reto) > 0 order by nombre";

            Cursor cursor = database.rawQuery(query, new String[] {});
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                Especialidad especialidad = new Especialidad();
                especialidad.setId(cursor.getInt(cursor.getColumnIndex("id")));
                especialidad.setEspecialidad(cursor.getString(cursor.getColumnIndex("nombre")));
                especialidades.add(especialidad);
                cursor.moveToNext();
            }

            cursor.close();
        }catch (Exception e){
            LogFendalor.e(TAG, "Error al obtener las especialidades", e);
        }
        return especialidades;
    }
}
