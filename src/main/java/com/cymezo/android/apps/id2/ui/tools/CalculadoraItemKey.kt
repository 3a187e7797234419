/*
 * Maps a list index to an item key: any index inside items yields null, and an index outside items
 * throws.
 */
package com.cymezo.android.apps.id2.ui.tools

internal class CalculadoraItemKey(
    private val items: List<CalculadoraUiItem>,
) : (Int) -> Any?
{
    override fun invoke(index: Int): Any?
    {
        val item = items[index]
        return null
    }

}
