/*
 * Bundles tipo, id, nivel, parentId and a nullable filtro_tab with four filter flags.
 */
package com.cymezo.core.fendalor.domain.indice.usecase_param

data class GetPAMedUseCaseParams(
    val tipo: String,
    val id: String,
    val nivel: String,
    val parentId: String,
    val filtro_tab: String?,
    var filterLactancia: Boolean = false,
    var filterEmbarazo: Boolean = false,
    var filterHepatico: Boolean = false,
    var filterRenal: Boolean = false
)
