/*
 * Maps a list index to a content type, reading the favourite at that index and always returning
 * null.
 */
package com.cymezo.android.apps.id2.ui.home

import com.cymezo.core.fendalor.model.entities.favoritos.Favorito

class MedicinesTabContentType(
    private val items: List<Favorito>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
