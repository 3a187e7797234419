/*
 * Three filter choices: none, commercial only, or generic only.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

internal enum class FilterType {
    NONE, COMMERCIAL, GENERIC
}
