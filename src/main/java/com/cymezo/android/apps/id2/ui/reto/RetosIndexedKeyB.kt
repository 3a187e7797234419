package com.cymezo.android.apps.id2.ui.reto

// Resolves the lazy list key of the item at a given index.
class RetosIndexedKeyB(val keyFn: (Int, Any?) -> Any, val items: List<*>) : (Int) -> Any {
    /**
     * The key depends on both the position and the item. An index outside items throws rather than
     * returning a key.
     */
    override fun invoke(index: Int): Any {
        return this.keyFn(index, this.items[index])
    }
}
