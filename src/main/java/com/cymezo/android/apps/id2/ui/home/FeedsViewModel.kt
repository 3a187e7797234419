/*
 * Builds a paged feed whose pages always come from the local database, while a remote mediator
 * loads more data into that database. It then turns each cached row into a typed feed item for the
 * UI. pagingDataFlow creates the Pager once, when the view model is constructed, and caches it in
 * viewModelScope so every collector shares the pages already loaded. Favourite toggles for
 * scientific updates go through the shared use-case executor. The view state type is Unit, so no
 * screen state is kept here.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCase
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.feed.Feed
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.repository.feed.FeedRemoteMediator
import com.cymezo.core.fendalor.workers.feed.getFeedPagingConfig
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date

class FeedsViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    private val feedRemoteMediator: FeedRemoteMediator,
    private val appDatabase: AppDatabase,
    private val toggleFavUseCase: ToggleFavUseCase
) : BaseViewModel<Unit, Unit>(useCaseExecutorProvider) {

    /**
     * The state type is Unit, so there is nothing to build as an initial state.
     */
    override fun initialState() {}

    // Maps each cached feed entry to its domain type by its type key
    val pagingDataFlow: Flow<PagingData<FeedTypeDomain>> = getFeeds()
        .map { pagingDataFeeds ->
            pagingDataFeeds.map { feed ->
                when (feed.type) {
                    "ad" -> FeedTypeDomain.Ad(
                        key = feed.record,
                        position = feed.position!!
                    )

                    "scientific_update" -> FeedTypeDomain.ScientificUpdate(
                        key = feed.record,
                        id = feed.id!!,
                        publishedAt = Date(feed.date!!),
                        imageUrl = feed.image ?: "",
                        readingTime = "${feed.readTime!!} min",
                        title = feed.title!!,
                        publication = feed.publication!!,
                        url = feed.link ?: "",
                        isFav = feed.isFav!!
                    )

                    "challenge" -> FeedTypeDomain.Challenge(
                        key = feed.record,
                        challenge = SimplifiedChallengeModel(feed.challenge!!)
                    )

                    else -> FeedTypeDomain.Unknown(key = feed.record)
                }
            }
        }

    /**
     * The database query is the only source of pages. Paging calls the mediator when a refresh
     * happens or when paging reaches the end of the cached rows, and the mediator writes network
     * results into the same tables.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getFeeds(): Flow<PagingData<Feed>> = Pager(
        config = getFeedPagingConfig(),
        remoteMediator = feedRemoteMediator
    ) {
        // The factory must return a new PagingSource on each call, because Paging invalidates the
        // old one and asks for another after the mediator writes new rows.
        appDatabase.feedDao().getFeeds()
    }.flow.cachedIn(viewModelScope)

    /**
     * This sends the inverted flag, so an item with isFav = true asks for isFav = false, and the
     * other way round. The item passed in is not changed by this method.
     */
    fun toggleFavFeed(feed: FeedTypeDomain.ScientificUpdate) {
        // No result callback is passed, so nothing here reacts to the use case's outcome.
        executeCase(
            toggleFavUseCase, ToggleFavUseCaseParams(
                isFav = !feed.isFav,
                id = feed.id,
                titulo = feed.title,
                tipoFavorito = "docalert"
            )
        )
    }
}
