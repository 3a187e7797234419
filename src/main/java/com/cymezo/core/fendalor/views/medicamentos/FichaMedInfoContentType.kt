/*
 * Adapts a per-item content-type function into an index lookup over items[index].
 */
package com.cymezo.core.fendalor.views.medicamentos

class FichaMedInfoContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
