package com.cymezo.core.fendalor.views.presentaciones

// Content type of the item at the given index; items have no content type
internal class ItemTypeFunction(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check, so an out-of-range index throws instead of
        // returning null.
        items[index]
        return null
    }
}
