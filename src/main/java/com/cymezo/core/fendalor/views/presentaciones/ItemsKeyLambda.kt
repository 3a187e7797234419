/*
 * Builds list keys: looks up the item at an index and passes both to the key function.
 */
package com.cymezo.core.fendalor.views.presentaciones

import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento

class ItemsKeyLambda(
    private val key: (index: Int, item: Medicamento) -> Any,
    private val items: List<Medicamento>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
