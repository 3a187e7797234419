/*
 * Declares the suspending storage contract for images: IDimagen records linked to Especialidad
 * entries, plus a second set of images kept by URL that can be checked, pruned, downloaded and
 * read back as a Bitmap.
 */
package com.cymezo.core.fendalor.model.db.imagenes

import android.graphics.Bitmap
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen

interface ImagenesDataSource {

    suspend fun storeImagen(imagen: IDimagen): Boolean
    suspend fun saveEspecsImagen(imagen: IDimagen)
    suspend fun getImagenById(id: Int): IDimagen?
    suspend fun getEspecImagenById(id: Int): List<Especialidad>
    suspend fun getIDimagenesByIdEspec(idEspec: Int): List<IDimagen>
    suspend fun getIDimagenByIdEspec(idEspec: Int, idsImagenes: ArrayList<Int>): IDimagen?
    suspend fun removeUnusedImages(urls: ArrayList<String>)
    suspend fun existsImagenWithUrl(url: String): Boolean
    suspend fun getBitmapByUrl(url: String): Bitmap?
    suspend fun storeDocalertImagen(url: String): Boolean
}
