/*
 * Lists the criteria for filtering challenges; NONE means no filter applies.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

enum class RetosFilterType {
    ESPECIALIDAD,
    SERIE,
    ETIQUETA,
    NONE
}
