/*
 * Declares one suspending call that fetches database version information from the server.
 */
package com.cymezo.core.fendalor.data.profile

import com.cymezo.core.fendalor.api.reponses.VersionDbResponse

interface IConfigRepository {
    suspend fun getBdUpdate(): VersionDbResponse
}
