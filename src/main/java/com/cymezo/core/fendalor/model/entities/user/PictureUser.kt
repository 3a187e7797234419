/*
 * Carries only a filename string, which has no default and no serialized-name annotation.
 */
package com.cymezo.core.fendalor.model.entities.user

data class PictureUser(
    val filename: String
)
