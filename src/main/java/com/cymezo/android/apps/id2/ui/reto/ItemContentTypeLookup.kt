/*
 * Maps a list index to the content type of its item through contentType.
 */
package com.cymezo.android.apps.id2.ui.reto

class ItemContentTypeLookup(val contentType: (Any) -> Any?, val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
