/*
 * Implements image storage on a Room AppDatabase, passing most calls straight to the matching DAO.
 * Storing an IDimagen writes the image row and then its especialidad links. URL-keyed images are
 * downloaded with Picasso, PNG-encoded to a Base64 string and inserted, and getBitmapByUrl
 * reverses this by decoding the stored string. Errors during download or decoding become false or
 * null instead of exceptions.
 */
package com.cymezo.core.fendalor.model.db.imagenes

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.ImageUtils
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity.ImagenesDocalert
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream

class ImagenesDataSourceImpl(
    val appDatabase: AppDatabase,
    val context: Context
): ImagenesDataSource {

    private val TAG = "ImagenesDataSourceImpl"

    /**
     * Returns true once both inserts finish; an exception from either DAO call reaches the caller
     * instead of producing false. The image row is written before its links.
     */
    override suspend fun storeImagen(imagen: IDimagen): Boolean {
        appDatabase.imageneDao().insertImagenes(arrayListOf(imagen))
        appDatabase.especialidadHasImagenDao().insertEspecialidadHasImagens(imagen.especialidads)
        return true
    }

    override suspend fun saveEspecsImagen(imagen: IDimagen) {
        TODO("Not yet implemented")
    }

    override suspend fun getImagenById(id: Int): IDimagen? {
        return appDatabase.imageneDao().getImagenById(id)
    }

    override suspend fun getEspecImagenById(id: Int): List<Especialidad> {
        return appDatabase.especialidadHasImagenDao().getEspecImagenById(id)
    }

    override suspend fun getIDimagenesByIdEspec(idEspec: Int): List<IDimagen> {
        return appDatabase.imageneDao().getIDimagenesByIdEspec(idEspec)
    }

    override suspend fun getIDimagenByIdEspec(idEspec: Int, idsImagenes: ArrayList<Int>): IDimagen? {
        TODO("Not yet implemented")
    }

    override suspend fun removeUnusedImages(urls: ArrayList<String>) {
        appDatabase.imagenesDocalertDao().removeUnusedImages(urls)
    }

    override suspend fun existsImagenWithUrl(url: String): Boolean {
        // The DAO returns a count of matching rows, so any count above zero, such as 1 or 2, means
        // the URL is already stored.
        return appDatabase.imagenesDocalertDao().existsImagenWithUrl(url) > 0
    }

    override suspend fun getBitmapByUrl(url: String): Bitmap? {
        // Any exception from the lookup or from decoding yields null instead of propagating.
        return try {
            ImageUtils.decodeBase64(appDatabase.imagenesDocalertDao().getBitmapByUrl(url))
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun storeDocalertImagen(url: String): Boolean {
        LogFendalor.d(TAG, "Descargando la imagen alojada en: $url")
        try {
            // Picasso get() loads synchronously and blocks until the image arrives, so this must
            // not run on the main thread.
            val bitmap = Picasso.with(context).load(url).get()
            val row = ContentValues()
            row.put("url", url)
            row.put("b64_data", encodeTobase64(bitmap!!))
            // The stored entry pairs the URL with the Base64 PNG text, which getBitmapByUrl later
            // decodes.
            appDatabase.imagenesDocalertDao().insertImagenesDocalerts(
                ImagenesDocalert(
                    url,
                    encodeTobase64(bitmap)
                )
            )
            LogFendalor.d(TAG, "Guardada la imagen ($url)")
        } catch(e: Exception) {
            LogFendalor.e(TAG, "Error al intentar guardar la imagen de la docalert alojada en: $url", e)
            return false
        }
        return true
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value 100. Base64.DEFAULT also
     * inserts line breaks into the output.
     */
    fun encodeTobase64(image: Bitmap): String {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }
}
