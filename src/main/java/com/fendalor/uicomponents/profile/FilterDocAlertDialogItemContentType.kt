package com.fendalor.uicomponents.profile

/**
 * Returns null for every index, so all rows share one type.
 */
class FilterDocAlertDialogItemContentType(
    private val items: List<*>
) : (Int) -> Any? {
    // no content type; the item is only read to validate the index
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
