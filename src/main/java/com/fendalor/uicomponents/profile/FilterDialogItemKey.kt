/*
 * Supplies lazy-list keys by passing each index and its item to key.
 */
package com.fendalor.uicomponents.profile

class FilterDialogItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
