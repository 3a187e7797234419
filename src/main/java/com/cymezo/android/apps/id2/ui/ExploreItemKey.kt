package com.cymezo.android.apps.id2.ui

// Key function for itemsIndexed: maps an index to the key of the item at that index
infix fun (Int.(Any?) -> Any).exploreItemKey(items: List<Any?>) = { index: Int -> this(index, items[index]) }
