/*
 * Holds one interaction result row for the local_interacciones_resultado table and can be sent in
 * a Parcel. writeToParcel writes all ten constructor fields in declaration order, and the private
 * Parcel constructor reads them back in that order. textoInteracion combines the two texts for
 * display.
 */
package com.cymezo.core.fendalor.model.entities.interacciones

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * Entidad de tipo LocalInteraccionResultado.
 */
@Entity(tableName = "local_interacciones_resultado")
data class LocalInteraccionResultado(
        var rowid: Long = 0,
        var interaccion: Int = 0,
        var severidad: Int = 0,
        var texto1: String = "",
        var subtexto1: String? = "",
        var texto2: String = "",
        var subtexto2: String = "",
        var parent: String = "",
        var id_vinculante: Int = 0,
        var cabeceraLista: Int = 0
) : Parcelable {

    /**
     * Joins texto1 and texto2 with a line break, so "A" and "B" give "A\nB"; when texto2 is empty,
     * the result is texto1 alone.
     */
    val textoInteracion: String
        get() = if (texto2.isNotEmpty()) {
            texto1 + "\n" + texto2
        } else texto1

    /**
     * Only subtexto1 is nullable. The other strings are non-null properties, so the !! reads match
     * what writeToParcel wrote.
     */
    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(rowid)
        dest.writeInt(interaccion)
        dest.writeInt(severidad)
        dest.writeString(texto1)
        dest.writeString(subtexto1)
        dest.writeString(texto2)
        dest.writeString(subtexto2)
        dest.writeString(parent)
        dest.writeInt(id_vinculante)
        dest.writeInt(cabeceraLista)
    }

    /**
     * Naming the companion object CREATOR gives Java the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<LocalInteraccionResultado> {
        override fun createFromParcel(source: Parcel): LocalInteraccionResultado = LocalInteraccionResultado(source)

        override fun newArray(size: Int): Array<LocalInteraccionResultado?> = arrayOfNulls(size)
    }

}
