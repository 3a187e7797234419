/*
 * Holds filter state as immutable values: four option lists, each paired by name with a selected
 * value and a show-less flag, plus a search string and an active flag.
 */
package com.cymezo.core.fendalor.views.presentaciones

/**
 * Every parameter has a default, so FilterData() is inactive, with empty lists and strings and all
 * four show-less flags true; since all fields are val, a changed state needs copy() or a new
 * instance.
 */
data class FilterData(val isFilterActive: Boolean = false,
                      val formaAdminFiltro: List<String> = emptyList(),
                      val concentracionPAFiltro: List<String> = emptyList(),
                      val excipientesFiltro: List<String> = emptyList(),
                      val financiadoFiltro: List<String> = emptyList(),
                      val searchString: String = "",
                      val formaAdminFiltroSelected: String = "",
                      val concentracionPAFiltroSelected: String = "",
                      val excipientesFiltroSelected: String = "",
                      val financiadoFiltroSelected: String = "",
                      val formaAdminFiltroShowLess: Boolean = true,
                      val concentracionPAFiltroShowLess: Boolean = true,
                      val excipientesFiltroShowLess: Boolean = true,
                      val financiadoFiltroShowLess: Boolean = true

                      )
