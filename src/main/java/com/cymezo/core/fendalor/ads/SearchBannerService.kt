/*
 * Finds the first sponsored keyword that begins with the user's search text.
 */
package com.cymezo.core.fendalor.ads

import android.content.Context

import com.cymezo.core.fendalor.model.db.ads.KeywordMatch
import com.cymezo.core.fendalor.model.db.ads.SearchBannerDataSource

import java.util.Locale

class SearchBannerService(context: Context) {
    private val keywordsSponsorizadas: Array<KeywordMatch> = SearchBannerDataSource(context).allKeywords

    fun checkSearchString(userInput: String): KeywordMatch? {
        // Case is ignored using the default locale, and a match also needs the input to be at
        // least len characters long. For example, "ca" matches "Casa" only if that entry's len is
        // 2 or less.
        return keywordsSponsorizadas.firstOrNull { match ->
            match.keyword.lowercase(Locale.getDefault()).startsWith(userInput.lowercase(Locale.getDefault())) &&
            userInput.length >= match.len
        }
    }
}
