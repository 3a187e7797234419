package com.cymezo.android.apps.id2.ui

// contentType for itemsIndexed: the item is looked up, but no content type is given
infix fun List<Any?>.exploreItemContentType(index: Int): Any? {
    get(index)
    // Every item shares the null content type; get still throws on a bad index.
    return null
}
