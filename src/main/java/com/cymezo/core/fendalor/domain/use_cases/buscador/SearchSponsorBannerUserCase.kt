/*
 * Finds the first sponsored keyword that matches the user's search text. Keywords are read from
 * the banner database on the first call and cached on the instance. Later calls reuse the cache,
 * unless the database returned nothing, in which case it is read again.
 */
package com.cymezo.core.fendalor.domain.use_cases.buscador

import android.content.Context

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.ads.KeywordMatch
import com.cymezo.core.fendalor.model.db.ads.SearchBannerDataSource

import java.util.Locale

class SearchSponsorBannerUserCase(val context: Context) : BackgroundExecutingUseCase<SearchSponsorBannerUserCaseParams, KeywordMatch?>(){

    private var keywordsSponsorizadas: List<KeywordMatch>  = listOf<KeywordMatch>()


    override suspend fun executeInBackground(request: SearchSponsorBannerUserCaseParams): KeywordMatch? {

        if (keywordsSponsorizadas.isEmpty()){

            val database = SearchBannerDataSource(context)

            val listaPatrocinadas = database.allKeywords
            keywordsSponsorizadas = listaPatrocinadas.toList()
        }

        return checkSearchString(request.input)
    }

    /**
     * Matches case-insensitively on prefix and also requires the input to be at least len long,
     * e.g. keyword "abcde" with len 3 matches "abc" but not "ab".
     */
    private fun checkSearchString( userInput: String)  : KeywordMatch?{
        return keywordsSponsorizadas.firstOrNull { it.keyword.lowercase(Locale.getDefault()).startsWith(userInput.lowercase(Locale.getDefault())) && userInput.length >= it.len }
    }

}
