/*
 * Selectable specialty entry for a searchable list. The checked state lives in the mutable marked
 * field, and searchID prefers tid, falling back to id.
 */
package com.cymezo.core.fendalor.data.remote

import com.fendalor.uicomponents.share.ISearchable

data class Especialidad(
    val tid: String? = null,
    val id: String = "",
    val especialidad: String = "",
    var marked: Boolean = false

): ISearchable {
    override fun setCheckedNewReference(checked: Boolean): ISearchable {
        // Returns a changed copy and leaves this instance untouched.
        return this.copy(marked = checked)
    }

    override var isChecked: Boolean
        get() = marked
        set(checked) {
            marked = checked
        }

    override val searchID: String
        get() = tid ?: id

    override val searchLabel: String
        get() = especialidad
}
