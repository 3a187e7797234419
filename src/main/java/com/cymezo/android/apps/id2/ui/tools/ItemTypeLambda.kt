package com.cymezo.android.apps.id2.ui.tools

/**
 * Content type of the item at a list index; all items share the same (null) type.
 */

internal class ItemTypeLambda(
        private val items: List<CalculadoraUiItem>
) :  (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This throws for an index outside items. Otherwise the result is always null.
        items[index]
        return null
    }
}
