/*
 * Holds an immutable snapshot of the notes screen: an optional note plus three flags that are off
 * by default.
 */
package com.cymezo.core.fendalor.views.notas

import com.cymezo.core.fendalor.model.entities.notas.Nota

data class NotesScreenState(
    val note: Nota? = null,
    val loading: Boolean = false,
    val ready: Boolean = false,
    val showSnackBar: Boolean = false
)
