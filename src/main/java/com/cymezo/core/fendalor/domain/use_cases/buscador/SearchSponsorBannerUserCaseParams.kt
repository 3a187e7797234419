package com.cymezo.core.fendalor.domain.use_cases.buscador

/**
 * Matched against the start of each sponsored keyword, ignoring case.
 */
data class SearchSponsorBannerUserCaseParams (
    val input: String  // Entrada de texto del usuario
)
