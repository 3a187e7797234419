/*
 * Turns a per-item key function into an index lookup over items[index].
 */
package com.cymezo.core.fendalor.views.medicamentos

class FichaMedHeaderKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
