/*
 * Turns a key function that takes an index and a favourite into one that takes only the index, by
 * looking up the favourite at that index.
 */
package com.cymezo.android.apps.id2.ui.home

import com.cymezo.core.fendalor.model.entities.favoritos.Favorito

class MedicinesTabItemKey(
    private val key: (Int, Favorito) -> Any,
    private val items: List<Favorito>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
