/*
 * Suspending contract to read Especialidad items and to submit a string map, returning an untyped
 * result.
 */
package com.cymezo.core.fendalor.domain

import com.cymezo.core.fendalor.data.remote.Especialidad

interface IInteresesRepository {
    suspend fun getIntereses(): List<Especialidad>
    suspend fun setIntereses(params: MutableMap<String, String>): Any
}
