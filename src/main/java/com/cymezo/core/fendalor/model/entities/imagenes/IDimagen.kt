/*
 * Stores image records in the imagenes table and lets them be passed between Android components as
 * a Parcel. writeToParcel writes id, url and formato, then the especialidads count, then each
 * Especialidad. The private Parcel constructor reads these values back in the same order, so both
 * sides must be changed together.
 */
package com.cymezo.core.fendalor.model.entities.imagenes

import android.os.Parcel
import android.os.Parcelable
import com.cymezo.core.fendalor.model.entities.Especialidad
import kotlinx.parcelize.parcelableCreator
import androidx.room.Entity

@Entity(tableName = "imagenes")
data class IDimagen(
        var id: Int = 0,
        var url: String? = null,
        var formato: String? = null,
        var especialidads: ArrayList<Especialidad> = ArrayList()
) : Parcelable {

    private constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            // la lista se escribe como tamaño seguido de cada elemento
            ArrayList<Especialidad>().apply {
                // Reads the count first, then that many Especialidad records; a count of 0 leaves
                // the list empty.
                repeat(source.readInt()) { add(parcelableCreator<Especialidad>().createFromParcel(source)) }
            })

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(url)
        writeString(formato)
        writeInt(especialidads.size)
        especialidads.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IDimagen> = object : Parcelable.Creator<IDimagen> {
            override fun createFromParcel(source: Parcel): IDimagen = IDimagen(source)
            override fun newArray(size: Int): Array<IDimagen?> = arrayOfNulls(size)
        }
    }
}
