/*
 * A Room entity and parcelable record that a searchable checklist can show. The id gives the
 * search key, especialidad gives the label, and marked holds the checked state.
 */
package com.cymezo.core.fendalor.model.entities

import android.os.Parcelable
import com.fendalor.uicomponents.share.ISearchable
import kotlinx.parcelize.Parcelize
import androidx.room.Entity

@Parcelize
@Entity(tableName = "especialidad_has_imagen")
data class Especialidad(
    var id: Long = 0,
    var especialidad: String = "",
    var marked : Boolean = false,
    var isDisabled: Boolean = false
): Parcelable, ISearchable {

    override val searchID: String
        get() = id.toString()

    override val searchLabel: String
        get() = especialidad

    override var isChecked: Boolean
        get() = marked
        set(checked) {
            marked = checked
        }

    /**
     * Returns a copy with the new state and leaves this instance's marked unchanged, unlike the
     * isChecked setter, which changes it in place.
     */
    override fun setCheckedNewReference(checked: Boolean): ISearchable {
        return this.copy(marked = checked)
    }
}
