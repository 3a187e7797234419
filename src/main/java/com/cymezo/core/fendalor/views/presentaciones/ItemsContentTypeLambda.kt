package com.cymezo.core.fendalor.views.presentaciones

import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento

class ItemsContentTypeLambda(
    private val items: List<Medicamento>
) : (Int) -> Any? {
    /**
     * Always returns null, so every row shares one content type.
     */
    override fun invoke(index: Int): Any? {
        // No content type; the lookup still checks the index.
        items[index]
        return null
    }
}
