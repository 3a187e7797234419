/*
 * Carries nivel and parentId; tipo is an empty string unless given.
 */
package com.cymezo.core.fendalor.domain.indice.usecase_param

data class GetATCIndexbyLevelIdParams(
    val nivel: String,
    val parentId: String,
    val tipo: String = ""
)
