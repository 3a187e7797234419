/*
 * Room entity for the "local_search" table that also implements Parcelable so rows can be passed
 * between Android components. writeToParcel writes the constructor fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so any field added or reordered
 * must change in both places. The three properties declared in the class body are not parceled, so
 * they come back null after a round trip. The companion object only holds integer and string
 * constants.
 */
package com.cymezo.core.fendalor.model.entities.buscador

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * timeStamp defaults to the current Unix time in whole seconds, truncated to Int, taken when the
 * object is constructed; createFromParcel passes the parceled value instead.
 */
@Entity(tableName = "local_search")
data class LocalContenido(
    var rowid: Long = 0,
    var idVinculante: Int = 0,
    var tipoVinculante: Int = 0,
    var displayText: String? = null,
    var orden:Int = 0,
    var tieneAlerta:Int = 0,
    var tieneAdvertencia:Int = 0,
    var urlApp:String? = null,
    var keywords:String? = null,
    var mostrarKeywords:Int? = 0,
    var timeStamp:Int = (System.currentTimeMillis() / 1000).toInt()
    ) : Parcelable {
    /**
     * Being outside the constructor, these three are left out of the data class equals, hashCode,
     * copy and toString.
     */
    var nombreTipo: String? = null
    var texto: String? = null
    var icono:String? = null

    override fun writeToParcel(dest:Parcel, flags:Int) {
        dest.writeLong(rowid)
        dest.writeInt(idVinculante)
        dest.writeInt(tipoVinculante)
        dest.writeString(displayText)
        dest.writeInt(orden)
        dest.writeInt(tieneAlerta)
        dest.writeInt(tieneAdvertencia)
        dest.writeString(urlApp)
        dest.writeString(keywords)
        // Presence flag; the value follows only when it is not null
        val mostrar = mostrarKeywords
        // Copying the var into a local val lets Kotlin smart-cast it to Int in the else branch.
        if (mostrar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mostrar)
        }
        dest.writeInt(timeStamp)
    }

    companion object {

        const val PRINCIPIO_ACTIVO = 0
        const val MEDICAMENTO = 1
        const val PATOLOGIA = 2
        const val MULTIMEDIA = 3
        const val HERRAMIENTAS = 4
        const val INDICES_ATC = 5
        const val INDICES_ESPECIALIDAD = 6
        const val RETOS = 7
        const val COMBINACION_PAS = 8
        const val DOCALERTS = 9
        const val KCVIH = 11


        const val TIPO_DOCALERTS = "docalerts"

        @JvmField
        val CREATOR = object: Parcelable.Creator<LocalContenido> {

            override fun createFromParcel(source:Parcel): LocalContenido {
                // For mostrarKeywords, a flag of 0 gives null, and any other flag reads the next
                // Int: flag 1 then 5 gives 5.
                return LocalContenido(
                    rowid = source.readLong(),
                    idVinculante = source.readInt(),
                    tipoVinculante = source.readInt(),
                    displayText = source.readString(),
                    orden = source.readInt(),
                    tieneAlerta = source.readInt(),
                    tieneAdvertencia = source.readInt(),
                    urlApp = source.readString(),
                    keywords = source.readString(),
                    mostrarKeywords = when (source.readInt()){ 0 -> null else -> source.readInt() },
                    timeStamp = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<LocalContenido?> {
                return arrayOfNulls(
                    size
                )
            }
        }
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
