package com.cymezo.core.fendalor.model.entities

import android.os.Parcelable
import com.fendalor.uicomponents.share.ISearchable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Especialidad(
    var id: Long = 0,
    var especialidad: String = "",
    var marked : Boolean = false,
    var isDisabled: Boolean = false
): Parcelable, ISearchable {

    override fun getSearchID(): String {
        return id.toString()
    }

    override fun getSearchLabel(): String {
        return especialidad
    }

    override fun setChecked(checked: Boolean) {
        marked = checked
    }

    override fun isChecked(): Boolean {
        return marked
    }

    /**
     * Returns a copy with the new mark and leaves this instance unchanged, unlike setChecked,
     * which changes it in place.
     */
    override fun setCheckedNewReference(checked: Boolean): ISearchable {
        return this.copy(marked = checked)
    }
}
