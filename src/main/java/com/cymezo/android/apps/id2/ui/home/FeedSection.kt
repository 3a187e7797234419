/*
 * Builds the home feed screen as a swipe-to-refresh list. Its first entry is a header with four
 * banner ad slots, and the remaining entries are paged items from the view model. LaunchedEffects
 * connect list and app state to side effects. The first visible index is debounced and saved for a
 * user with a session token. A SCROLL_TO_TOP action scrolls the list up and then resets the
 * action. Scroll direction controls bottom bar visibility. The video held in the shared
 * playingVideoState drives a single ExoPlayer. The player, a Coil ImageLoader and that state are
 * created once and passed to every feed item, while the mediator's refresh state picks between the
 * error view, the skeleton and the list.
 */
package com.cymezo.android.apps.id2.ui.home

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.util.DebugLogger
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.cymezo.core.fendalor.ads.rememberBannerAdState
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.home.data.VideoCacheManager
import com.fendalor.uicomponents.share.SmallPrimaryButton
import com.fendalor.uicomponents.share.getCurrentScrollOffset
import com.fendalor.uicomponents.share.isScrollingUp
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Subtracted from the first visible index before it is stored, so index 4 is saved as 0 and
 * indexes below 4 are saved as negative numbers.
 */
private const val NUMBER_OF_ITEMS_IN_FEED_HEADER = 4

/**
 * onComposing receives the AppState this screen wants. It is sent once with showBottomNav true,
 * and again after each scroll to top with the action reset to NONE.
 */
@Composable
fun HomeSection(
    appStateFlow: StateFlow<AppState>,
    navController: NavController,
    isBottomBarVisible: (Boolean) -> Unit,
    onRefresh: () -> Unit = {},
    onInteraccionesClick: () -> Unit,
    onCalculadoras: () -> Unit,
    gotoDocAlert: (Int) -> Unit,
    model: FeedsViewModel = koinViewModel(),
    manager: VideoCacheManager = koinInject(),
    database: AppDatabase = koinInject(),
    onComposing: (AppState) -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val core = remember { NavigationCore(context) }
    // One player per composition, shared by all feed items. The DisposableEffect below releases it
    // when the screen leaves composition, so it must not be used after that.
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    // VideoFrameDecoder lets Coil decode a frame from a video source, so feed items can show video
    // thumbnails through this loader. DebugLogger logs its requests.
    val loader = remember {
        ImageLoader.Builder(context)
            .logger(DebugLogger())
            .components {
                add(VideoFrameDecoder.Factory())
            }
            .build()
    }
    val listState = rememberLazyListState()
    val isScrollingUp = listState.isScrollingUp()
    val currentScrollOffset = listState.getCurrentScrollOffset()
    val items = model.pagingDataFlow.collectAsLazyPagingItems()
    var userRefresh by remember { mutableStateOf(false) }
    // Drives the swipe indicator. The sheet's retry sets it to true, and the effect on the paging
    // refresh state sets it back to false once that state leaves Loading.
    var refreshing by remember { mutableStateOf(false) }
    // Kept as the MutableState itself so feed items can share it. Changing it restarts the
    // playback effect below.
    val playingVideoState = remember { mutableStateOf<FeedTypeDomain.Video?>(null) }
    var playingVideo by playingVideoState

    val appState by appStateFlow.collectAsStateWithLifecycle()

    val bannerAdAboveSearchBarState = rememberBannerAdState()
    val bannerAdBelowSearchBarState = rememberBannerAdState()
    val bannerAdBelowButtonsState = rememberBannerAdState()
    val bannerAdAboveFeedState = rememberBannerAdState()

    // Keyed on Unit, so it runs for the whole life of the composition. distinctUntilChanged drops
    // repeated indexes, and debounce(3000) stores an index only after it has stayed unchanged for
    // 3 seconds. For example, scrolling from 10 to 12 to 15 within three seconds saves only 15,
    // stored as 11.
    LaunchedEffect(key1 = Unit) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .debounce(3000)
            .collect { index ->
                val dao = database.userDao()
                // Only the first stored user is used. Nothing is saved when there is no user or
                // its session token is null.
                val user = dao.getAll().firstOrNull()
                if (user?.sessionToken != null) {
                    LogFendalor.d(
                        FendalorApp.TAG_FEED_SECTION, "firstScrollIndex: $index \n" +
                                "headerIndex: ${index - NUMBER_OF_ITEMS_IN_FEED_HEADER} \n" +
                                "Offset: ${currentScrollOffset.value}"
                    )
                    dao.updateDocFeedScroll(
                        doc = user,
                        scrollIndex = index - NUMBER_OF_ITEMS_IN_FEED_HEADER,
                        context = context
                    )
                }
            }
    }

    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                showBottomNav = true
            )
        )
    }
    // The effect is keyed on the action. Replacing SCROLL_TO_TOP with NONE afterwards changes the
    // key, so a later SCROLL_TO_TOP starts the effect again instead of being ignored as an
    // unchanged key.
    LaunchedEffect(key1 = appState.appEventAction) {
        when (appState.appEventAction) {
            AppEventAction.SCROLL_TO_TOP -> {
                // Runs in the remembered composition scope rather than the effect's own coroutine,
                // so restarting the effect on a new action does not cancel the scroll in progress.
                coroutineScope.launch {
                    listState.animateScrollToItem(
                        index = 0,
                        scrollOffset = 0
                    )
                    // Sent only after the animation ends. copy keeps every other field of the
                    // current AppState.
                    onComposing(
                        appState.copy(
                            appEventAction = AppEventAction.NONE
                        )
                    )
                }
            }

            else -> {}
        }
    }

    // The bottom bar is shown while the list scrolls up and hidden otherwise.
    LaunchedEffect(key1 = isScrollingUp) {
        isBottomBarVisible(isScrollingUp)
    }

    // Stops the refresh indicator once the paging refresh is no longer loading.
    LaunchedEffect(key1 = items.loadState.refresh) {
        if (items.loadState.refresh !is LoadState.Loading) refreshing = false
    }

    // Keyed on the video object, so a different video replaces the media source. Null only pauses
    // the player and does not clear or release it.
    LaunchedEffect(key1 = playingVideo) {
        if (playingVideo == null) player.pause()
        else {
            // The media source reads through the data source factory from the cache manager. The
            // same URL is also passed to cacheVideo after playback is set up.
            val source = ProgressiveMediaSource.Factory(manager.cacheFactory())
                .createMediaSource(MediaItem.fromUri(playingVideo!!.videoUrl))
            player.apply {
                setMediaSource(source)
                prepare()
                // REPEAT_MODE_ALL loops the clip, and playWhenReady starts playback as soon as
                // prepare finishes buffering.
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = true
            }
            manager.cacheVideo(Uri.parse(playingVideo!!.videoUrl))
            LogFendalor.d("PREPARING VIDEO PLAYING", "")
        }
    }

    Box(
        modifier = Modifier
            .background(backgroundBaseALt2)
            .fillMaxSize()
    ) {
        // userRefresh marks a refresh started by the user. The error sheet below appears only while
        // it is set, so errors from automatic loads show only the inline error view.
        SwipeRefresh(
            state = rememberSwipeRefreshState(refreshing),
            onRefresh = {
                userRefresh = true
                items.apply {
                    refresh()
                }
            },
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Branches on the mediator's refresh state, not the source's. With no mediator the
                // value is null and falls through to else, so the list is shown.
                when (items.loadState.mediator?.refresh) {
                    is LoadState.Error -> {
                        // The sheet's handlers clear userRefresh, so it stays hidden until the next
                        // swipe refresh.
                        if (userRefresh)
                            // Gets the combined refresh state so the sheet can reflect whether a
                            // new load is running.
                            StatusServerBottomSheet(
                                dismissPressDismiss = {
                                    userRefresh = false
                                    refreshing = false
                                },
                                onPressCloseBottomSheet = { userRefresh = false },
                                onPressRefresh = {
                                    userRefresh = false
                                    refreshing = true
                                    items.refresh()
                                },
                                refresh = items.loadState.refresh
                            )
                        // Shown on every mediator error, whether or not the sheet is open. retry
                        // re-runs only the failed loads, while the sheet's button refreshes the
                        // whole paging data.
                        LoadErrorView(onRetry = { items.retry() })
                    }

                    is LoadState.Loading -> {
                        // The skeleton replaces the whole LazyColumn during a mediator refresh.
                        // The list is recreated afterwards, but it keeps using the remembered
                        // listState.
                        FeedsColumnSkeleton()
                    }

                    else -> {
                        LazyColumn(
                            state = listState
                        ) {
                            // The header is a single list entry at index 0, so feed entries start
                            // at index 1.
                            item {
                                FeedHeader(
                                    advanceLayoutRefresh = { onRefresh() },
                                    banner1Ads = bannerAdAboveSearchBarState,
                                    banner2Ads = bannerAdBelowSearchBarState,
                                    onCalculadoras = { onCalculadoras() },
                                    onInteraccionesClick = { onInteraccionesClick() },
                                    banner3Ads = bannerAdBelowButtonsState,
                                    banner4Ads = bannerAdAboveFeedState
                                )
                            }
                            // Resolves to the LazyPagingItems overload below, so positions whose
                            // item is not loaded yet render nothing. The value returned by
                            // HomeSectionFeedItem is invoked with this item scope and the loaded
                            // entry.
                            items(items) { item ->
                                HomeSectionFeedItem(model, core, gotoDocAlert, navController, player, loader, playingVideoState)(this, item)
                            }
                        }
                    }
                }
            }
        }
    }
}


@Composable
private fun LoadErrorView(onRetry: () -> Unit) {
    // Fills the width and stacks the icon, message and retry button at the top, centered
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The empty content description gives accessibility services no label for the icon.
        Icon(
            painter = painterResource(id = R.drawable.cloud_slash),
            contentDescription = ""
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = StringUtils.getString(R.string.ID_2500_feed_load_error),
            color = contentMid, style = midAlt.titleSmall
        )
        // Clicking calls onRetry, which in HomeSection maps to items.retry.
        SmallPrimaryButton(
            text = stringResource(id = R.string.ID_0000_reintentar),
            onClick = { onRetry() }
        )
    }
}

/**
 * Adds the entries of [items] to the list; positions whose item is not loaded yet stay empty.
 */
fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    contentType: ((item: T) -> Any?)? = null,
    itemContent: @Composable LazyItemScope.(value: T) -> Unit
) = items(
    count = items.itemCount,
    key = items.itemKey(key),
    contentType = items.itemContentType(contentType),
    itemContent = { index ->
        items[index]?.let { itemContent(it) }
    }
)

/**
 * Visible video item whose area lies mostly within the top 90% of the viewport, or null.
 */
private fun LazyListState.playingItem(videos: List<FeedTypeDomain>): LazyListItemInfo? {
    if (layoutInfo.visibleItemsInfo.isEmpty() || videos.isEmpty()) return null
    val threshold = (layoutInfo.viewportEndOffset * 0.9).toInt()
    var visibleVideo = layoutInfo.visibleItemsInfo.lastOrNull {
        it.offset + it.size * 0.9 < threshold && videos[it.index] is FeedTypeDomain.Video
    }
    if (visibleVideo != null) {
        visibleVideo = layoutInfo.visibleItemsInfo.firstOrNull {
            it.offset + it.size * 0.9 < threshold && videos[it.index] is FeedTypeDomain.Video
        }
    }
    return visibleVideo
}
