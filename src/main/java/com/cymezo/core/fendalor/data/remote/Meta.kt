/*
 * Wraps the Page object for a feed response's meta section.
 */
package com.cymezo.core.fendalor.data.remote

data class Meta(
    val page: Page
)
