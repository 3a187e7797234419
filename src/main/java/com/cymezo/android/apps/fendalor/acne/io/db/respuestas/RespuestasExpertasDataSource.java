/*
 * Reads the expert answers of acne.db: categories and A-Z topics from faq_categorias, the answers
 * linked to each through faq_categoria_respuesta, and each answer's bibliography. Two fixed SELECT
 * heads are shared by the category and answer queries, and each public method only adds the WHERE,
 * JOIN and ORDER BY tail with its bound arguments. Like the other data sources it uses the shared
 * connection between open() and close(), and a query error is logged and yields an empty list or
 * null.
 */
package com.cymezo.android.apps.fendalor.acne.io.db.respuestas;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cymezo.android.apps.fendalor.acne.io.db.DatabaseManagerAcne;
import com.cymezo.android.apps.fendalor.acne.io.model.Bibliografia;
import com.cymezo.android.apps.fendalor.acne.io.model.FaqCategoria;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;
import com.cymezo.core.fendalor.common.LogFendalor;

import java.util.ArrayList;

/**
 * Expert answers of acne.db: faq_categorias(id, id_parent, tipo 1 category / 2 A-Z topic,
 * titulo, orden), respuestas(id, titulo, respuesta, autor, autor_imagen, categoria),
 * faq_categoria_respuesta(id_categoria, id_respuesta, orden) and bibliografia(id, id_respuesta,
 * titulo, url, orden).
 */
public class RespuestasExpertasDataSource {

    protected static final String TAG = "RespuestasExpertasDataSource";

    /**
     * The scalar subquery gives each category one answer id, the first of its links by orden; a
     * category with no linked answer gets NULL there, which the cursor's getInt reads as 0. The
     * trailing WHERE is completed by the caller's tail.
     */
    private static final String SELECT_CATEGORIAS = "SELECT c.id, (SELECT cr.id_respuesta FROM faq_categoria_respuesta cr WHERE cr.id_categoria = c.id ORDER BY cr.orden) AS id_faq, c.titulo FROM faq_categorias c WHERE ";
    /**
     * Ends in a space so the caller's tail can begin with either JOIN or WHERE.
     */
    private static final String SELECT_RESPUESTAS = "SELECT r.id, r.titulo, r.respuesta, r.autor, r.autor_imagen, r.categoria FROM respuestas r ";

    private SQLiteDatabase database;
    private final Context mcontext;

    public RespuestasExpertasDataSource(Context context) {
        mcontext = context;
    }

    public void open() throws SQLException {
        database = DatabaseManagerAcne.getInstance(mcontext).openDatabase();
    }

    public void close() {
        DatabaseManagerAcne.getInstance(mcontext).closeDatabase();
    }

    /**
     * The tail must bring its own ORDER BY, since the head has none.
     */
    private ArrayList<FaqCategoria> queryCategorias(String where, String... args) {
        ArrayList<FaqCategoria> categorias = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery(SELECT_CATEGORIAS + where, args);
            while (cursor.moveToNext()) {
                categorias.add(new FaqCategoria(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error leyendo categorias", e);
        }
        return categorias;
    }

    public ArrayList<FaqCategoria> getCategoriasFaqs() {
        // Top-level categories (tipo 1, parent 0) in their stored orden.
        return queryCategorias("c.tipo = 1 AND c.id_parent = 0 ORDER BY c.orden");
    }

    public ArrayList<FaqCategoria> getTemasFaqs() {
        // Top-level A-Z topics (tipo 2, parent 0), sorted by title instead of orden.
        return queryCategorias("c.tipo = 2 AND c.id_parent = 0 ORDER BY c.titulo");
    }

    public ArrayList<FaqCategoria> getTemasByParentID(int id) {
        // Children of any tipo under the given parent, by orden.
        return queryCategorias("c.id_parent = ? ORDER BY c.orden", String.valueOf(id));
    }

    /**
     * True when the entry has at least one child, so tapping it opens another level; it runs the
     * full child query and builds the list to tell.
     */
    public boolean hasNextIndex(int id) {
        return !getTemasByParentID(id).isEmpty();
    }

    private ArrayList<RespuestasExpertas> queryRespuestas(String where, String... args) {
        ArrayList<RespuestasExpertas> respuestas = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery(SELECT_RESPUESTAS + where, args);
            while (cursor.moveToNext()) {
                // Author name and image and the category name are wrapped in their own objects;
                // the bibliography is not loaded here.
                respuestas.add(new RespuestasExpertas(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        new RespuestasExpertas.Autor(cursor.getString(3), cursor.getString(4)),
                        new RespuestasExpertas.Category(cursor.getString(5))));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error leyendo respuestas", e);
        }
        return respuestas;
    }

    /**
     * The answers of one category or topic.
     */
    public ArrayList<RespuestasExpertas> getRespuestasByID(int idCategoria) {
        // The join orders by the link table's orden, and an answer appears once for each link it
        // has to this category.
        return queryRespuestas("JOIN faq_categoria_respuesta cr ON cr.id_respuesta = r.id WHERE cr.id_categoria = ? ORDER BY cr.orden",
                String.valueOf(idCategoria));
    }

    /**
     * Null when there is no answer with this id.
     */
    public RespuestasExpertas getRespuestaByID(int id) {
        // Takes the first row; null when the list is empty, which includes a query error.
        ArrayList<RespuestasExpertas> respuestas = queryRespuestas("WHERE r.id = ?", String.valueOf(id));
        return respuestas.isEmpty() ? null : respuestas.get(0);
    }

    public ArrayList<Bibliografia> getBibliografiaByID(int idRespuesta) {
        ArrayList<Bibliografia> bibliografia = new ArrayList<>();
        try {
            // Entries are matched by the answer id and returned in their orden.
            Cursor cursor = database.rawQuery("SELECT titulo, url FROM bibliografia WHERE id_respuesta = ? ORDER BY orden",
                    new String[]{String.valueOf(idRespuesta)});
            while (cursor.moveToNext()) {
                bibliografia.add(new Bibliografia(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en getBibliografiaByID", e);
        }
        return bibliografia;
    }
}
