/*
 * Adapts a key function taking index and item to one taking only the index.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

internal class ItemsIndexedKeyLambda(
    private val key: ((index: Int, item: Any?) -> Any),
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
