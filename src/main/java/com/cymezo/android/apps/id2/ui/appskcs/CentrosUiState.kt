/*
 * String-keyed app lists kept in insertion order, empty by default.
 */
package com.cymezo.android.apps.id2.ui.appskcs

import com.cymezo.android.apps.id2.model.entities.appskcs.Apps

data class CentrosUiState(val centros: LinkedHashMap<String, List<Apps>> = linkedMapOf())
