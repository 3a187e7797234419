/*
 * Returns null for every index, so all items share one content type.
 */
package com.cymezo.core.fendalor.views.medicamentos

class PasInfoContentTypeLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
