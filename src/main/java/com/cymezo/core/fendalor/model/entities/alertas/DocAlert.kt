/*
 * Holds one alert as a Room row in the docalerts table that is also filled from JSON, with each
 * SerializedName giving the JSON key for its field. The helper methods turn nullable fields into
 * display values: empty strings instead of null, one chosen image URL, a link for the action
 * button, a formatted creation date and a sponsorship flag.
 */
package com.cymezo.core.fendalor.model.entities.alertas

import android.graphics.Bitmap
import android.text.TextUtils
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen
import com.google.gson.annotations.SerializedName
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import androidx.room.Entity

/**
 * searchText is a default argument, so it is worked out from title only when the object is built;
 * setting title later leaves searchText unchanged.
 */
@Entity(tableName = "docalerts")
data class DocAlert(
        @SerializedName("id")
        var id: Int = 0,

        var userAlerts: Int = 1,

        var order: Int = 0,

        @SerializedName("titulo")
        var title: String = "",

        // Title without diacritics, used for searching
        var searchText: String = Normalizer.normalize(title, Normalizer.Form.NFD)
                .replace("[^\\p{ASCII}]".toRegex(), ""),

        @SerializedName("fecha")
        var fecha: String? = null,

        @SerializedName("autor")
        var authorName: String = "",

        @SerializedName("fuente")
        var source: String? = null,

        @SerializedName("publicacion")
        var publishing: String? = null,

        @SerializedName("contenido")
        var content: String? = null,

        @SerializedName("openaccess")
        var openaccess: String? = null,

        @SerializedName("titulooriginal")
        var originalTitle: String? = null,

        @SerializedName("enlaceoriginal")
        var originalLink: String? = null,

        @SerializedName("link_app_mobile")
        var linkApp_mobile: String? = null,

        @SerializedName("texto_boton_app_mobile")
        var textoBoton_mobile: String? = null,

        var bitmap: Bitmap? = null,

        @SerializedName("leido")
        var read: Int = 0,

        var idImagDefault: Int = 0,

        @SerializedName("changed")
        var changed: Long = 0,

        @SerializedName("created")
        var created: Long = 0,

        @SerializedName("id_campana")
        var patrocinado: Int = 0,

        @SerializedName("texto_alerta_1")
        var textoPatrocinador: String? = null,

        var etiquetas: String? = null,

        @SerializedName("imagen")
        var urlImagen: String? = null,

        @SerializedName("thumbnail")
        var urlImagenThumb: String? = null,

        var showButton: Int = 0,

        var iDimagen: IDimagen? = null,

        @SerializedName("especialidad")
        var especialidadesIDs: ArrayList<String> = ArrayList(),

        var IsMyDocalert: Int = 0,

        var isFAv: Boolean = false,

        @SerializedName("imagen_estatica")
        var imagenEstatica: String? = null,

        @SerializedName("alerta_externa")
        var alertaExterna: Int = 0,

        @SerializedName("url_externa")
        var ulrExterna: String? = null,

        val isProcessing: Boolean = false
) {

    // The getter ignores the backing field and builds a new list on every read, one Especialidad
    // per ID string; a string that is not numeric makes toLong throw NumberFormatException.
    var especialidadesList: ArrayList<Especialidad> = ArrayList()
        get() = especialidadesIDs.map {
            Especialidad().apply { this.id = it.toLong() }
        } as ArrayList<Especialidad>

    // Returns the raw leido value as an Int rather than a Boolean.
    fun isRead(): Int {
        return read
    }


    // Prefers the full image, falls back to the thumbnail, and returns an empty string when both
    // are null or empty.
    fun getUrlImage(): String {
        if (urlImagen.isNullOrEmpty().not()) {
            return urlImagen ?: ""
        }

        if (urlImagenThumb.isNullOrEmpty().not()) {
            return urlImagenThumb ?: ""
        }

        return ""
    }

    fun getLinkApp(): String {
        return linkApp_mobile ?: ""
    }

    fun getTextoBoton(): String {
        return textoBoton_mobile ?: ""
    }

    fun getEtiquetasLibres(): String {
        return etiquetas ?: ""
    }

    fun getExterna(): String {
        return ulrExterna ?: ""
    }

    val formatedDate: String
        get() {
            var dateFormat = ""
            try {
                // The pattern uses the device's default locale, so the weekday and month names
                // follow the system language.
                val sdf = SimpleDateFormat("EEEE, d 'de' MMMM, yyyy")
                // created is in seconds while Date expects milliseconds, so created = 1 becomes
                // Date(1000); any exception is swallowed and the result stays empty.
                dateFormat = sdf.format(Date(created * 1000))
                dateFormat = dateFormat.capitalize()
            } catch (e: Exception) {
            }
            return dateFormat
        }


    fun shouldShowButton(): Boolean {
        return !TextUtils.isEmpty(getShowButtonLink())
    }

    fun getShowButtonLink(): String {
        // The literal text "null" counts as no link, so linkApp_mobile = "null" with originalLink
        // = null gives "", and shouldShowButton then returns false.
        return if (!TextUtils.isEmpty(linkApp_mobile) && linkApp_mobile != "null") linkApp_mobile!! else originalLink
                ?: ""
    }

    // Both 0 and -1 mean there is no sponsoring campaign.
    fun isSponsored(): Boolean {
        return patrocinado != 0 && patrocinado != -1
    }
}
