/*
 * Keeps a Room feed table in step with a paged remote endpoint for the Paging library. initialize
 * checks the newest stored creation time to decide whether a refresh is needed. load picks a URL:
 * the fixed start URL on refresh, or the stored next link of the last loaded item on append. It
 * sets the session cookie, fetches that page, and in one transaction clears the table on refresh
 * and inserts the mapped items. Each stored item keeps the next-page link and page number of its
 * response, which is how the following append finds its URL.
 */
package com.cymezo.core.fendalor.repository.feed

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.cymezo.core.fendalor.api.VoyagerApi
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.feed.Feed
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class FeedRemoteMediator(
    val appDatabase: AppDatabase,
    val favDataSource: FavoritoDataSource,
    private val voyagerApi: VoyagerApi,
    private val sessionCookie: SessionCookie
) : RemoteMediator<Int, Feed>() {

    override suspend fun initialize(): InitializeAction {
        // 24 hours converts to 86,400,000 ms, so data created 23 hours ago skips the refresh and
        // data created 25 hours ago launches one.
        val cacheTimeout = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS)
        val currentTime = System.currentTimeMillis()

        // An empty table gives null, which falls back to 0; the gap then exceeds the timeout and a
        // refresh runs.
        val lastUpdateTime = appDatabase.feedDao().getLatestCreationTime() ?: 0

        return if (currentTime - lastUpdateTime < cacheTimeout) {
            // Si los datos son recientes, omitimos la actualización inicial
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            // Si los datos son antiguos, forzamos una actualización para vaciar la BD
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }


    /**
     * Skips trailing empty pages; a null result ends appending once a page has loaded (before
     * REFRESH has written page 1, the state is empty and appending must wait for it).
     */
    private fun getNextLinkForLastItem(state: PagingState<Int, Feed>): String? {
        return state.pages.lastOrNull { it.data.isNotEmpty() }
            ?.data?.lastOrNull()?.nextLink
    }

    private fun getFeedClosestToCurrentPosition(
        state: PagingState<Int, Feed>,
    ): Feed? {
        return state.anchorPosition?.let { position ->
            state.closestItemToPosition(position)
        }
    }

    @Throws(HttpException::class)
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, Feed>
    ): MediatorResult {

        val url: String = when (loadType) {
            LoadType.REFRESH -> {
                val currentItem = getFeedClosestToCurrentPosition(state)
                val nextLinkFromState = currentItem?.nextLink
                val pageNumberFromState = currentItem?.page

                // A refresh clears the table, so the feed always restarts at the first URL.
                initialUrl
            }

            LoadType.APPEND -> {
                // With no next link, an empty state reports not-ended so append is retried after
                // refresh fills page 1. Once data exists, a null link means the last page was
                // stored and appending stops.
                getNextLinkForLastItem(state) ?: return MediatorResult.Success(endOfPaginationReached = !state.isEmpty())
            }

            else -> return MediatorResult.Success(endOfPaginationReached = true)
        }

        try {
            sessionCookie.setVoyagerSessionCookie()

            val headers = mapOf("Accept" to "application/json")
            val response = voyagerApi.getFeed(url, headers)
            val items = response.data
            // An empty page counts as the end, so its items would carry a null next link.
            val endOfPaginationReached = items.isEmpty()

            appDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    // Clearing and inserting in one transaction means readers see either the old
                    // rows or the new page.
                    appDatabase.feedDao().clearAllFeeds()
                }

                val nextLink = if (endOfPaginationReached) null else response.links.next

                coroutineScope {
                    // Items are mapped concurrently, each possibly querying favDataSource.
                    // Awaiting in list order keeps the inserted order equal to the response order.
                    val feedList = items.map { feedItemDto ->
                        async {
                            feedItemDto.mapToFeed(
                                favDataSource,
                                nextLink,
                                response.meta.page.current
                            )
                        }
                    }.map { it.await() }
                    appDatabase.feedDao().insertAll(feedList)
                }
            }

            return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)

        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: retrofit2.HttpException) {

            if (e.code() == 404) {
                // A 404 becomes a plain Throwable whose message is "404", so collectors see the
                // code rather than the HttpException.
                return MediatorResult.Error(Throwable("404"))
            }
            return MediatorResult.Error(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic Exception catch so a cancelled load
            // stops instead of becoming an error result.
            throw e
        } catch (e: Exception) {
            return MediatorResult.Error(e)
        }
    }
}
