/*
 * Builds each item key by calling key with the index and its item.
 */
package com.cymezo.core.fendalor.views.medicamentos

class PasInfoKeyLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
