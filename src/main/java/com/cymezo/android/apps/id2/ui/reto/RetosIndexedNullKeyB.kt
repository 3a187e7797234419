package com.cymezo.android.apps.id2.ui.reto

// Content type provider that always yields no content type.
class RetosIndexedNullKeyB(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read has no use except the bounds check. An out-of-range index throws instead of
        // yielding null.
        this.items[index]
        return null
    }
}
