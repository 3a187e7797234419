/*
 * Binds one active ingredient to a callback, so invoking this click action passes it on.
 */
package com.cymezo.core.fendalor.views.medicamentos

import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo

internal class PrincipioActivoClick(
    private val onClick: (PrincipioActivo) -> Unit,
    private val activo: PrincipioActivo,
) : () -> Unit {
    override fun invoke() {
        onClick(activo)
    }
}
