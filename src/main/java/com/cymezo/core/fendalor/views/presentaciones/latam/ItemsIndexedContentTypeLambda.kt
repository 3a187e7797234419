/*
 * Gives every list index a null content type, though it still reads items[index] first.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

internal class ItemsIndexedContentTypeLambda(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null.also { items[index] }
}
