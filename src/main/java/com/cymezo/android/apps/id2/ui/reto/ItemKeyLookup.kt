/*
 * Maps a list index to the key of the item there through key.
 */
package com.cymezo.android.apps.id2.ui.reto

class ItemKeyLookup(val key: (Any) -> Any, val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
