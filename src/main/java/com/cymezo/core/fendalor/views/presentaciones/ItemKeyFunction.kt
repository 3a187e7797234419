package com.cymezo.core.fendalor.views.presentaciones

// Resolves the lazy list key of the item at the given index
internal class ItemKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * An index outside items throws; key receives both the index and its item.
     */
    override fun invoke(index: Int): Any =  key(index, items[index])
}
