/*
 * Declares one suspending call that returns database version information as a VersionDbResponse.
 */
package com.cymezo.core.fendalor.domain.profile

import com.cymezo.core.fendalor.api.reponses.VersionDbResponse

interface IConfigRepository {
    suspend fun getBdUpdate(): VersionDbResponse
}
