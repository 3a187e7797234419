package com.cymezo.android.apps.id2.ui.reto

// Content type provider that always yields no content type.
class RetosIndexedNullKey(private val items: List<*>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // The read has no use except the bounds check. An out-of-range index throws instead of
    // yielding null.
    items[index]
    return null
  }
}
