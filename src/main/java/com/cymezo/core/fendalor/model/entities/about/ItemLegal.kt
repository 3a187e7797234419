/*
 * Plain data holder for an item with an id, a titulo and nullable contenido.
 */
package com.cymezo.core.fendalor.model.entities.about

data class ItemLegal (
    var id: String = "",
    var titulo: String = "",
    var contenido: String? = "",
)
