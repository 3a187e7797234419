package com.cymezo.android.apps.id2.ui.tools

// Items have no content type; the lookup only touches the element.
class CategoriesItemType(private val items: List<CalculadoraUiItem>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index past the end still throws here, before null is returned.
        items[index]
        return null
    }
}
