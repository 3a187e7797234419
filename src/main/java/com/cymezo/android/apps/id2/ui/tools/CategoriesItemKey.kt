/*
 * Turns a list index into a lazy-list key by passing the index and its item to the key function.
 */
package com.cymezo.android.apps.id2.ui.tools

class CategoriesItemKey(
    private val key: (Int, CalculadoraUiItem) -> Any,
    private val items: List<CalculadoraUiItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
