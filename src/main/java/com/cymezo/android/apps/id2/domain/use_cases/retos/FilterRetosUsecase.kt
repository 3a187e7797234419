/*
 * Builds a challenge list from the local reto data source by combining an optional ETIQUETA filter
 * with an optional ESPECIALIDAD filter, intersecting them when both are set. With neither filter
 * set, it queries with "NONE" and an empty id list. The source is opened before any query and
 * closed in the finally block, so it is released even when a query throws. The returned list is
 * sorted by id, highest first.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.android.apps.id2.model.entities.reto.Challenge
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class FilterRetosUsecase(val retoDataSource: RetoDataSource) :
    BackgroundExecutingUseCase<FilterRetosUseCaseParams, List<Challenge>>() {
    override suspend fun executeInBackground(request: FilterRetosUseCaseParams): List<Challenge> {
        // True when the speciality list is empty, so !specialities means an ESPECIALIDAD filter
        // applies.
        val specialities = request.specialityFilter.isEmpty()
        retoDataSource.open()
        try {
            val retos = mutableListOf<Challenge>()
            if (request.challengeFilterId > 0) {
                val retosByTag = retoDataSource.getFiltereChallenges(
                    "ETIQUETA", listOf(request.challengeFilterId)
                )
                val retosBySpeciality = mutableListOf<Challenge>()
                if (!specialities) {
                    val ids = request.specialityFilter.map { it.searchID.toLong() }
                    retosBySpeciality.addAll(
                        retoDataSource.getFiltereChallenges(
                            "ESPECIALIDAD", ids
                        )
                    )
                    // intersect keeps the tag matches that equal some speciality match, in tag
                    // order and without duplicates; for example, tag ids {5, 3} with speciality
                    // ids {3, 9} leave {3}.
                    retos.addAll(retosByTag.intersect(retosBySpeciality.toSet()).toMutableList())
                } else
                    retos.addAll(retosByTag)
            } else if (!specialities) {
                val ids = request.specialityFilter.map { it.searchID.toLong() }
                retos.addAll(
                    retoDataSource.getFiltereChallenges(
                        "ESPECIALIDAD", ids
                    )
                )
            } else {
                retos.addAll(retoDataSource.getFiltereChallenges("NONE", emptyList()))
            }
            return retos.sortedByDescending { it.id }
        } finally {
            retoDataSource.close()
        }
    }
}
