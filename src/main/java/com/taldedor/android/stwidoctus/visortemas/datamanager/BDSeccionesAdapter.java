/*
 * Queries the semi_secciones table. Each row is a section that belongs to one content through
 * id_contenido and may hang under another section through parent. Sections without a parent and
 * with orden above 0 form a content's main index, while a parent-less row with orden 0 carries the
 * authors' HTML. Most methods use the inherited db handle and expect open() to have been called,
 * but hasAutoresEnContenido opens and closes the database itself. Some lookups join semi_contenido
 * for titles or semi_contenido_has_tipos_contenidos for a type filter, and every method except
 * retrieveSeccionChildren and retrieveSeccionesDelTema closes its cursor.
 */
package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.taldedor.android.stwidoctus.visortemas.entidades.NombreSeccionTema;
import com.taldedor.android.stwidoctus.visortemas.entidades.Seccion;
import com.taldedor.android.stwidoctus.visortemas.entidades.SeccionDB;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_DEEPLINK;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.ArrayList;
import java.util.Locale;

public class BDSeccionesAdapter extends DBAdapter {
    private static final String TAG = "SeccionesAdapter";
    private static final boolean D = false;
    public static final String DB_TABLA = "semi_secciones";

    public static final String KEY_ID = "_id";
    public static final String KEY_ID_SECCION = "id_seccion";
    public static final String KEY_PARENT = "parent";
    public static final String KEY_SECCION = "seccion";
    public static final String KEY_CONTENIDO_HTML = "contenido_html";
    public static final String KEY_ID_CONTENIDO = "id_contenido";
    public static final String KEY_ORDEN = "orden";
    public static final String KEY_TARGET_BLANK = "target_blank";
    public static final String KEY_IS_ZOOMABLE = "is_zoomable";

    public BDSeccionesAdapter(Context context, ContextoVisorTemas databaseInfo) {
        super(context, databaseInfo);
    }

    /**
     * @return un listado de secciones pero que son el indice principal del tema
     */
    public ArrayList<Seccion> findIndiceDelContenido(long contenidoId) {
        // id_seccion is exposed as _id, the column name Android's CursorAdapter requires.
        final String[] columnas = new String[]{KEY_ID_SECCION + " AS " + KEY_ID, KEY_PARENT, KEY_SECCION,
                KEY_CONTENIDO_HTML, KEY_ID_CONTENIDO, KEY_ORDEN, KEY_TARGET_BLANK, KEY_IS_ZOOMABLE};
        // orden = 0 marks the authors' row (see hasAutoresEnContenido), so requiring orden > 0
        // keeps that row out of the index.
        final String selection = KEY_PARENT + " IS NULL AND " + KEY_ORDEN + " > 0 AND " + KEY_ID_CONTENIDO + " = ?";
        final String[] args = {
                String.valueOf(contenidoId)
        };
        Cursor c = null;
        // A failing query is swallowed and leaves c null, which falls into the empty-list branch
        // below.
        try
        {
            c = db.query(DB_TABLA,
                    columnas, selection, args, null, null, KEY_ORDEN);
        } catch (Exception e)
        {
        }
        if (c!=null && c.getCount()>0){
            c.moveToFirst();
            ArrayList<Seccion> listResult = new ArrayList<Seccion>();
            while(!c.isAfterLast()){
                // Index entries are built without children; retrieveSeccion loads children for a
                // single section.
                SeccionDB seccion = new SeccionDB(c, null);
                listResult.add(seccion);
                c.moveToNext();
            }
            c.close();
            return listResult;
        } else {
            final ArrayList<Seccion> listResult = new ArrayList<Seccion>();
            if (c != null) {
                c.close();
            }
            return listResult;
        }
    }

    /**
     * Returns the direct children of section id, ordered by orden, with the cursor still open;
     * retrieveSeccion closes it.
     */
    private Cursor retrieveSeccionChildren(long id) {
        final String[] columnas = new String[]{KEY_ID_SECCION + " AS " + KEY_ID, KEY_PARENT, KEY_SECCION,
                KEY_CONTENIDO_HTML, KEY_ID_CONTENIDO, KEY_ORDEN, KEY_TARGET_BLANK, KEY_IS_ZOOMABLE};
        final String selection = KEY_PARENT + " = ? ";
        final String[] args = {
                String.valueOf(id)
        };
        return db.query(DB_TABLA,
                columnas, selection, args, null, null, KEY_ORDEN);
    }

    /**
     * Returns 0 unless exactly one row has that id_seccion, so both a missing id and a duplicated
     * id give 0.
     */
    public long findTemaDeSeccion(long seccionDestinoId){
        long result = 0;
        final String[] columnas = new String[]{KEY_ID_CONTENIDO};
        final String selection = KEY_ID_SECCION + " = ? ";
        final String[] args = {
                String.valueOf(seccionDestinoId)
        };
        Cursor myCursor = db.query(DB_TABLA, columnas, selection, args,
                null, null, null);
        if (myCursor!=null && myCursor.getCount()==1){
            myCursor.moveToFirst();
            result = myCursor.getLong(myCursor.getColumnIndexOrThrow(KEY_ID_CONTENIDO));
            myCursor.close();
        } else {
            if (myCursor!=null) myCursor.close();
        }
        return result;
    }

    /**
     * Builds the section in two queries: first its direct children, then the section row itself
     * with those children attached. children is null rather than empty when there are none, and
     * the result is null unless exactly one row matches.
     */
    public SeccionDB retrieveSeccion(long id) {
        SeccionDB seccion = null;
        final ArrayList<SeccionDB> children;
        final Cursor myChildrenCursor = retrieveSeccionChildren(id);
        if (myChildrenCursor!=null && myChildrenCursor.getCount()>0){
            myChildrenCursor.moveToFirst();
            children = new ArrayList<SeccionDB>();
            while(!myChildrenCursor.isAfterLast()){
                SeccionDB child = new SeccionDB(myChildrenCursor, null);
                children.add(child);
                myChildrenCursor.moveToNext();
            }
            myChildrenCursor.close();
        } else {
            if (myChildrenCursor!=null) myChildrenCursor.close();
            children = null;
        }
        final String[] columnas = new String[]{KEY_ID_SECCION + " AS " + KEY_ID, KEY_PARENT, KEY_SECCION,
                KEY_CONTENIDO_HTML, KEY_ID_CONTENIDO, KEY_ORDEN, KEY_TARGET_BLANK, KEY_IS_ZOOMABLE};
        final String selection = "_id = ? ";
        final String[] args = {
                String.valueOf(id)
        };
        final Cursor myCursor = db.query(DB_TABLA, columnas, selection, args,
                null, null, null);

        if (myCursor!=null && myCursor.getCount()==1){
            myCursor.moveToFirst();
            seccion = new SeccionDB(myCursor, children);
            myCursor.close();
        } else {
            if (myCursor!=null) myCursor.close();
        }
        return seccion;
    }

    /**
     * Opens the database itself and closes the helper in finally, so any later query on this
     * adapter needs a fresh open(). Any exception, including a failed open, yields false.
     */
    public boolean hasAutoresEnContenido(long contenidoId) {
        try
        {
            open();
            final String[] columnas = new String[]{KEY_CONTENIDO_HTML};
            final String selection = KEY_PARENT + " IS NULL AND " + KEY_ORDEN + " = 0 AND " + KEY_ID_CONTENIDO + " = ?";
            final String[] args = {
                    String.valueOf(contenidoId)
            };
            final Cursor myCursor = db.query(DB_TABLA, columnas, selection, args,
                    null, null, null);

            if (myCursor!=null && myCursor.getCount()>0){
                myCursor.close();
                return true;
            } else {
                if (myCursor != null) {
                    myCursor.close();
                }
                return false;
            }
        } catch (Exception e)
        {
            return false;
        } finally
        {
            close();
        }
    }

    /**
     * Returns the HTML of the first authors' row for the content, or "" when there is none.
     */
    public String findAutoresDelContenido(long contenidoId) {
        String result = "";
        final String[] columnas = new String[]{KEY_CONTENIDO_HTML};
        final String selection =
                KEY_PARENT + " IS NULL AND " + KEY_ORDEN + " = 0 AND " + KEY_ID_CONTENIDO + " = ?";
        final String[] args = {
                String.valueOf(contenidoId)
        };
        final Cursor myCursor = db.query(
                DB_TABLA, columnas, selection, args,
                null, null, null
        );
        if (myCursor != null && myCursor.getCount() > 0) {
            myCursor.moveToFirst();
            result =
                    myCursor.getString(myCursor.getColumnIndexOrThrow(KEY_CONTENIDO_HTML));
        }
        /*
         * Always close the cursor
         */
        if (myCursor != null) myCursor.close();
        return result;
    }

    /**
     * Unlike the author and index queries, this one accepts any orden, so it reads the first
     * parent-less row of the content. With no ORDER BY, which row comes first depends on SQLite
     * when several exist.
     */
    public String findHtmlAlgoritmoSeccionOTabla(long contenidoId) {
        String result = "";
        final String[] columnas = new String[]{KEY_CONTENIDO_HTML};
        final String selection = KEY_PARENT + " IS NULL AND " + KEY_ID_CONTENIDO + " = ?";
        final String[] args = {
                String.valueOf(contenidoId)
        };
        final Cursor myCursor = db.query(
                DB_TABLA, columnas, selection, args,
                null, null, null
        );
        if (myCursor != null && myCursor.getCount() > 0) {
            myCursor.moveToFirst();
            result =
                    myCursor.getString(myCursor.getColumnIndexOrThrow(KEY_CONTENIDO_HTML));
        }
        /*
         * Always close the cursor
         */
        if (myCursor != null) myCursor.close();
        return result;
    }

    public Long findContenidoImagenDeMedia(long mediaId) {
        Long result = null;
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Rebuilds the deep link text that content HTML uses to point at this media: the scheme
        // from the context, then the media server part, then the id.
        final String mediaimg = contextoDB.getDeepLinkScheme() + TIPO_DEEPLINK.MEDIA.getServer() + mediaId;
        queryBuilder.setTables(
                DB_TABLA + " INNER JOIN semi_contenido ON " + DB_TABLA + "." + KEY_ID_CONTENIDO + " = semi_contenido.id_contenido"
                        + " INNER JOIN semi_contenido_has_tipos_contenidos ON semi_contenido.id_contenido = semi_contenido_has_tipos_contenidos.contenido_id_contenido");
        final String[] columnas = new String[]{DB_TABLA + "." + KEY_ID_CONTENIDO};
        // The three patterns work together. LIKE with %link% narrows the rows. A plain substring
        // match for media 12 would also hit a link to media 123, so the GLOBs require either a
        // non-digit right after the id or the id at the very end of the HTML. Both sides are
        // lower-cased because GLOB is case-sensitive, while LIKE is not for ASCII.
        final String[] args = {
                "%" + mediaimg + "%",
                "*" + mediaimg.toLowerCase(Locale.ROOT) + "[^0-9]*",
                "*" + mediaimg.toLowerCase(Locale.ROOT)
        };
        final Cursor myCursor = queryBuilder.query(
                db,
                columnas,
                "semi_contenido_has_tipos_contenidos.tipo_contenido = 6 AND " + DB_TABLA + "." + KEY_CONTENIDO_HTML + " LIKE ?"
                        + " AND (lower(" + DB_TABLA + "." + KEY_CONTENIDO_HTML + ") GLOB ? OR lower(" + DB_TABLA + "." + KEY_CONTENIDO_HTML + ") GLOB ?)",
                args,
                null,
                null,
                null
        );
        // Only the first matching content id is returned; null means no content of the filtered
        // type embeds the media.
        if (myCursor != null && myCursor.getCount() > 0) {
            myCursor.moveToFirst();
            result =
                    myCursor.getLong(myCursor.getColumnIndexOrThrow(DB_TABLA + "." + KEY_ID_CONTENIDO));
            myCursor.close();
        } else {
            if (myCursor != null) myCursor.close();
        }
        return result;
    }

    /**
     * El cursor no es responsabilidad del Adapter cerrarlo, eso
     * lo debe cerrar el Activity
     *
     * @param temaId
     * @return cursor con secciones del tema seleccionado
     */
    public Cursor retrieveSeccionesDelTema(long temaId) {
        // Unlike the other section queries, this projection leaves out target_blank and
        // is_zoomable.
        final String[] columnas = new String[]{KEY_ID_SECCION + " AS " + KEY_ID, KEY_PARENT, KEY_SECCION,
                KEY_CONTENIDO_HTML, KEY_ID_CONTENIDO, KEY_ORDEN};
        final String selection = KEY_ID_CONTENIDO + " = ? ";
        final String[] args = {
                String.valueOf(temaId)
        };
        return db.query(DB_TABLA,
                columnas, selection, args, null, null, KEY_ORDEN);
    }

    /**
     * Returns the section name together with its content's titulo, or null when the section id is
     * unknown.
     */
    public NombreSeccionTema retrieveNombreSeccionTema(long seccionId) {
        NombreSeccionTema result = null;
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(
                DB_TABLA + " INNER JOIN semi_contenido ON " + DB_TABLA + "." + KEY_ID_CONTENIDO + " = semi_contenido.id_contenido");
        // The aliases let the two text columns be read by the fixed names NSeccion and NTema after
        // the join.
        final String[] columnas = new String[]{
                DB_TABLA + "." + KEY_SECCION + " AS NSeccion",
                "semi_contenido.titulo AS NTema"
        };
        final String[] args = {
                String.valueOf(seccionId)
        };
        final Cursor myCursor = queryBuilder.query(
                db,
                columnas,
                DB_TABLA + "." + KEY_ID_SECCION + " = ?",
                args,
                null,
                null,
                null
        );
        if (myCursor != null && myCursor.getCount() > 0) {
            myCursor.moveToFirst();
            final String nSeccion = myCursor.getString(myCursor.getColumnIndexOrThrow("NSeccion"));
            final String nTema = myCursor.getString(myCursor.getColumnIndexOrThrow("NTema"));
            result = new NombreSeccionTema(nSeccion, nTema);
            myCursor.close();
        } else {
            if (myCursor != null) myCursor.close();
        }
        return result;
    }
}
