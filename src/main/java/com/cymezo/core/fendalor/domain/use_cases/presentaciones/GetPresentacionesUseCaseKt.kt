/*
 * Keys for the full, commercial and generic lists in the presentaciones map.
 */
@file:JvmName("GetPresentacionesUseCaseKt")

package com.cymezo.core.fendalor.domain.use_cases.presentaciones

const val PRESENTACIONES_COMERCIALES_LIST = "list_comerciales"
const val PRESENTACIONES_GENERICOS_LIST = "list_genericos"
const val PRESENTACIONES_LIST = "list"
