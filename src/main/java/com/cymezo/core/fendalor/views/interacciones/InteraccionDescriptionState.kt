/*
 * Holds one HTML content string for a view, empty by default.
 */
package com.cymezo.core.fendalor.views.interacciones

data class InteraccionDescriptionState(
    val contentHtml: String = "",
)
