/*
 * Stores and reads image records in a local database: rows in imagenes hold an id, url and
 * formato, especialidad_has_imagen links image ids to specialty ids, and imagenes_docalerts keeps
 * downloaded pictures as Base64 PNG text keyed by url. Saving goes through storeImagen, which
 * inserts or updates the row and then rewrites its specialty links through saveEspecsImagen. Every
 * read of an imagenes row passes through cursorToImagen, which runs a second query for that
 * image's specialty ids. Downloaded pictures go in through storeDocalertImagen and come back as
 * bitmaps through getBitmapByUrl.
 */
package com.cymezo.core.fendalor.model.db.imagenes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Base64;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.ImageUtils;
import com.cymezo.core.fendalor.model.db.FendalorLocalDataSource;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ImagenesDataSourceLegacy extends FendalorLocalDataSource {
    private static final String TAG = "ImagenesDataSourceLegacy";
    /**
     * Kept only for the Picasso download in storeDocalertImagen; every query here uses the
     * inherited database field instead.
     */
    private final Context context;

    public ImagenesDataSourceLegacy(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns true once the row and its links are written, and false when the -1 check fails or
     * any exception is thrown. An id already found by getImagenById takes the update branch, so a
     * repeat call rewrites the existing row instead of inserting another.
     */
    public boolean storeImagen(IDimagen image) {
        try {
            IDimagen imagenCheck = getImagenById(image.getId());

            if (imagenCheck == null) {
                ContentValues imageValues = new ContentValues();
                imageValues.put("id", image.getId());
                imageValues.put("url",  image.getUrl());
                imageValues.put("formato",  image.getFormato());
                long regimagen = database.insert("imagenes", SQLiteDatabase.CONFLICT_IGNORE, imageValues);

                if (regimagen != -1) {
                    saveEspecsImagen(image);
                    return true;
                } else {
                    LogFendalor.d(TAG, "Imagen NO insertada en base de datos");
                    return false;
                }
            } else {
                // The update keeps id as it is and rewrites only url and formato.
                ContentValues imageValues = new ContentValues();
                imageValues.put("url", image.getUrl());
                imageValues.put("formato", image.getFormato());
                long regimagen = database.update("imagenes", SQLiteDatabase.CONFLICT_REPLACE, imageValues, "id = " + image.getId(), null);

                if (regimagen != -1) {
                    String whereClause = "id_imagen" +
                            " = " + image.getId();
                    // All old links of this image are removed before saveEspecsImagen re-adds the
                    // current ones. The stored links therefore end up matching
                    // image.getEspecialidads() instead of accumulating. Without the delete,
                    // specialties the image no longer has would stay linked.
                    database.delete("especialidad_has_imagen", whereClause, null);
                    saveEspecsImagen(image);
                    return true;
                } else {
                    LogFendalor.d(TAG, "Imagen NO insertada en base de datos");
                    return false;
                }
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en imagenes", e);
            return false;
        }
    }

    /**
     * Inserts one especialidad_has_imagen row per specialty, in list order. With CONFLICT_IGNORE,
     * a row that breaks a table constraint is skipped instead of raising. Any exception ends the
     * loop and is only logged, so rows written before it stay and the error is not passed back to
     * the caller.
     */
    public void saveEspecsImagen(IDimagen image) {
        try {
            for (int i = 0; i < image.getEspecialidads().size(); i++) {
                ContentValues imageEspecValues = new ContentValues();
                imageEspecValues.put("id_imagen", image.getId());
                imageEspecValues.put("id_especialidad", image.getEspecialidads().get(i).getId());

                database.insert("especialidad_has_imagen", SQLiteDatabase.CONFLICT_IGNORE, imageEspecValues);
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error en imagenes", e);
        }
    }

    /**
     * Returns the image with this id, or null when no row matches or the query throws; if several
     * rows match, the loop keeps the last one.
     */
    public IDimagen getImagenById (int id) {
        String selectQuery = "SELECT * FROM imagenes WHERE id = " + id;

        IDimagen imagenReturn = null;

        try {
            Cursor cursor = database.query(selectQuery);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                imagenReturn = cursorToImagen(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay imagen", e);
            return null;
        }

        return imagenReturn;
    }

    /**
     * Collects the specialty ids linked to an image as Especialidad objects with only the id set.
     * An empty list means there are no links or the query failed; rows read before an exception
     * stay in the list.
     */
    public ArrayList<Especialidad> getEspecImagenById(int id) {
        ArrayList<Especialidad> returnEspecs = new ArrayList<>();
        String selectQuery = "SELECT id_especialidad FROM especialidad_has_imagen" +
                " WHERE id_imagen = " + id;

        try {
            Cursor cursor = database.query(selectQuery);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Especialidad especialidad = cursorToEspecialidad(cursor);
                returnEspecs.add(especialidad);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay especialidad", e);
        }

        return returnEspecs;
    }

    /**
     * Lists every image linked to the specialty. ORDER BY random() gives a fresh order on each
     * call, and each image also triggers its own link query in cursorToImagen.
     */
    public ArrayList<IDimagen> getIDimagenesByIdEspec(int idEspecialidad) {
        ArrayList<IDimagen> returnImages = new ArrayList<>();
        String selectQuery = "SELECT * FROM imagenes" +
                " WHERE id IN ( SELECT id_imagen" +
                " FROM especialidad_has_imagen" +
                " WHERE id_especialidad = " + idEspecialidad + " ) ORDER BY random()";

        try {
            Cursor cursor = database.query(selectQuery);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                IDimagen imageReturn = cursorToImagen(cursor);
                returnImages.add(imageReturn);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay especialidad", e);
        }

        return returnImages;
    }

    /**
     * Picks one random image of the specialty whose id is not in idImagenes, or null when none is
     * left or the query fails. The subquery yields at most one id, so the outer query returns zero
     * or one row.
     */
    public IDimagen getIDimagenByIdEspec(int idEspecialidad, ArrayList<Integer> idImagenes ) {
        IDimagen imagenReturn = null;
        String selectQuery = "SELECT * FROM imagenes" +
                " WHERE id = ( SELECT id_imagen" +
                " FROM especialidad_has_imagen" +
                " WHERE id_especialidad = " + idEspecialidad + " ORDER BY random() limit 1)";

        // An empty idImagenes keeps the query above with no exclusion. For example, [3, 7] builds
        // "( 3, 7)", and the condition becomes id_imagen NOT IN ( 3, 7). When every linked image
        // is excluded, the subquery returns no row and id = NULL matches nothing, so null is
        // returned.
        if (idImagenes.size() > 0) {
            String idImagenRel = "( ";
            for (int i = 0; i < idImagenes.size(); i++) {
                if (i == 0) {
                    idImagenRel += String.valueOf(idImagenes.get(i));
                } else {
                    idImagenRel += ", " + String.valueOf(idImagenes.get(i));
                }
            }
            idImagenRel+=")";
            selectQuery = "SELECT * FROM imagenes" +
                    " WHERE id = ( SELECT id_imagen" +
                    " FROM especialidad_has_imagen" +
                    " WHERE id_especialidad = " + idEspecialidad + " AND id_imagen NOT IN " + idImagenRel + " ORDER BY random() limit 1)";
        }

        try {
            Cursor cursor = database.query(selectQuery);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                imagenReturn = cursorToImagen(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            LogFendalor.e(TAG, "No hay especialidad", e);
        }
        return imagenReturn;

    }

    /**
     * Deletes every imagenes_docalerts row whose url is not in usedImages, binding each url as an
     * argument. For example, ["a", "b"] gives url NOT IN (?, ?) with both values bound. An empty
     * list gives url NOT IN (), which SQLite accepts as true for every row, so all rows are
     * removed.
     */
    public void removeUnusedImages(ArrayList<String> usedImages) {
        StringBuilder usedUrls = new StringBuilder("(");
        boolean firstUrl = true;

        // One placeholder per URL, bound below
        for (String url : usedImages) {
            if (firstUrl) {
                usedUrls.append("?");
                firstUrl = false;
            } else {
                usedUrls.append(", ?");
            }
        }

        usedUrls.append(")");

        database.delete(
                "imagenes_docalerts",
                "url NOT IN " + usedUrls.toString(),
                usedImages.toArray()
        );
    }

    /**
     * count(*) always returns exactly one row, so reading column 0 right after moveToFirst is
     * valid. Any exception yields false, the same answer as no match.
     */
    public boolean existsImagenWithUrl(String url) {
        String query = "SELECT count(*) FROM imagenes_docalerts WHERE url = ?";

        boolean wasFoundInDatabase = false;

        try {
            Cursor cursor = database.query(query, new Object[]{url});
            cursor.moveToFirst();
            int numberOfResults = cursor.getInt(0);
            cursor.close();
            wasFoundInDatabase = numberOfResults > 0;
        } catch (Exception exception) {
            LogFendalor.d(TAG, "Error al intentar buscar una imagen de docalert por" +
                    " URL: " + exception.getMessage(), exception);
            LogFendalor.e(TAG, "Error searching for docalert image by URL", exception);
        }

        return wasFoundInDatabase;
    }

    /**
     * Decodes the b64_data text of the row with this url through ImageUtils.decodeBase64. It
     * returns null when no row matches or on any exception, and keeps the last row if several
     * match.
     */
    public Bitmap getBitmapByUrl(String url) {
        String query = "SELECT * FROM imagenes_docalerts WHERE url = ?";

        Bitmap bitmap = null;

        try {
            Cursor cursor = database.query(query, new Object[]{url});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String encodedImage = cursor.getString(
                        cursor.getColumnIndex("b64_data")
                );
                bitmap = ImageUtils.decodeBase64(encodedImage);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception exception) {
            LogFendalor.d(TAG, "No se pudo obtener el bitmap para la imagen " +
                    "alojada en la URL: " + url, exception);
            LogFendalor.e(TAG, "Failed to get bitmap for image URL", exception);
            return null;
        }

        return bitmap;
    }

    /**
     * Downloads the picture with Picasso's synchronous get, which blocks the calling thread and is
     * refused by Picasso on the main thread, then stores it as Base64 PNG under its url.
     * CONFLICT_REPLACE replaces a row that clashes with a table constraint instead of rejecting
     * the insert. Returns true when the download, encoding and insert raised no exception, and
     * false after logging any failure.
     */
    public boolean storeDocalertImagen(String url) {
        boolean imageWasStored = false;

        LogFendalor.d(TAG, "Descargando la imagen " +
                "alojada en: " + url);

        try {
            Bitmap docalertBitmap = Picasso.with(context)
                    .load(url)
                    .get();
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("b64_data", encodeTobase64(docalertBitmap));
            database.insert("imagenes_docalerts", SQLiteDatabase.CONFLICT_REPLACE, values);
            imageWasStored = true;
            LogFendalor.d(TAG, "Guardada la imagen (" + url + ")");

        } catch (Exception exception) {
            LogFendalor.d(TAG, "Error al intentar guardar la imagen de la docalert " +
                    "alojada en: " + url, exception);
            LogFendalor.e(TAG, "Error saving docalert image", exception);
        }

        return imageWasStored;
    }

    /**
     * Maps the current row by column name, then calls getEspecImagenById while the caller's cursor
     * is still open, so reading n images costs n extra queries.
     */
    private IDimagen cursorToImagen(Cursor cursor) {
        IDimagen imagenReturn = new IDimagen();

        imagenReturn.setId(cursor.getInt(cursor.getColumnIndex("id")));
        imagenReturn.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        imagenReturn.setFormato(cursor.getString(cursor.getColumnIndex("formato")));

        ArrayList<Especialidad> especialidads = getEspecImagenById(cursor.getInt(cursor.getColumnIndex("id")));
        imagenReturn.setEspecialidads(especialidads);

        return imagenReturn;
    }

    private Especialidad cursorToEspecialidad(Cursor cursor) {
        Especialidad especialidad = new Especialidad();
        especialidad.setId(cursor.getInt(cursor.getColumnIndex("id_especialidad")));

        return especialidad;
    }

    /**
     * PNG is lossless, so Android ignores the quality value 100. Base64.DEFAULT adds line breaks
     * to the output, and this text is what getBitmapByUrl later decodes.
     */
    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
