/*
 * Screen state holding lists of tool items under string keys, kept in insertion order.
 */
package com.cymezo.android.apps.id2.ui.tools

import java.util.LinkedHashMap

data class CalculadorasState(
    val tools: LinkedHashMap<String, List<CalculadoraUiItem>> = LinkedHashMap(),

)
