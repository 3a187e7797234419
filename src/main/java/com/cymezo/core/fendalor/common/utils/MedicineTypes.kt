/*
 * Lists three medicine types that are visible only inside this module.
 */
package com.cymezo.core.fendalor.common.utils

internal enum class MedicineTypes {
    PRINCIPIO_ACTIVO,
    MEDICAMENTO,
    COMBINACION
}
