package com.cymezo.core.fendalor.data.remote

import com.fendalor.uicomponents.share.ISearchable

/**
 * The search ID is tid when present, otherwise id.
 */
data class Especialidad(
    val tid: String? = null,
    val id: String = "",
    val especialidad: String = "",
    var marked: Boolean = false

): ISearchable {
    /**
     * Returns a modified copy and leaves this instance unchanged.
     */
    override fun setCheckedNewReference(checked: Boolean): ISearchable {
        return this.copy(marked = checked)
    }

    /**
     * Mutates this instance in place.
     */
    override fun setChecked(checked: Boolean) {
        this.marked = checked
    }

    override fun isChecked(): Boolean {
        return marked
    }

    override fun getSearchID(): String {
        return tid ?: id
    }

    override fun getSearchLabel(): String {
        return especialidad
    }
}
