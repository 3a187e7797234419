/*
 * Builds the home feed as one lazy column: fixed header rows (four banner ads, the search bar and
 * the buttons), then the paged feed entries, then a footer showing loading or a retry error.
 * FeedSectionContent holds every callback and state, and when invoked it remembers a list builder
 * that forwards them all to addFeedItems. Each time that builder runs, addFeedItems also syncs the
 * two refresh flags with the mediator's load state.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import coil.ImageLoader

import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.cymezo.core.fendalor.ads.BannerAdState
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.fendalor.uicomponents.share.LoadingViewSmall

internal class FeedSectionContent(
	private val feeds: LazyPagingItems<FeedTypeDomain>,
	private val listState: LazyListState,
	private val bannerAdAboveSearchBarState: BannerAdState,
	private val gotoSearchScreen: () -> Unit,
	private val bannerAdBelowSearchBarState: BannerAdState,
	private val onCalculadoras: () -> Unit,
	private val onInteraccionesClick: () -> Unit,
	private val bannerAdBelowButtonsState: BannerAdState,
	private val bannerAdAboveFeedState: BannerAdState,
	private val viewmodel: FeedsViewModel,
	private val navigationCore: NavigationCore,
	private val gotoDocAlert: (docId: Int) -> Unit,
	private val navController: NavController,
	private val exoPlayer: ExoPlayer,
	private val imageLoader: ImageLoader,
	private val playingVideoItem: MutableState<FeedTypeDomain.Video?>,
	private val showRefreshing: MutableState<Boolean>,
	private val isRefreshing: MutableState<Boolean>,
) {
	@Composable
	operator fun invoke() {
		LazyColumn(
			modifier = Modifier
				.padding(horizontal = 16.dp),
			state =
				if (feeds.itemCount > 0) listState
				else rememberLazyListState(),
			contentPadding = PaddingValues(vertical = 16.dp),
			content = remember<LazyListScope.() -> Unit>(
				bannerAdAboveSearchBarState, gotoSearchScreen,
				bannerAdBelowSearchBarState, onCalculadoras, onInteraccionesClick,
				bannerAdBelowButtonsState,
				bannerAdAboveFeedState, feeds,
				viewmodel, navigationCore, gotoDocAlert, navController,
				exoPlayer, imageLoader,
			) {
				{
					// playingVideoItem and the two refresh flags are not remember keys. Because
					// they are MutableState holders, the builder reads their current values
					// whenever it runs.
					addFeedItems(
						this,
						feeds, bannerAdAboveSearchBarState, gotoSearchScreen,
						bannerAdBelowSearchBarState, onCalculadoras,
						onInteraccionesClick, bannerAdBelowButtonsState,
						bannerAdAboveFeedState, viewmodel, navigationCore,
						gotoDocAlert, navController, exoPlayer, imageLoader,
						playingVideoItem, showRefreshing, isRefreshing,
					)
				}
			}
		)
	}
}

private fun addFeedItems(
	lazyColumn: LazyListScope,
	feeds: LazyPagingItems<FeedTypeDomain>,
	bannerAdAboveSearchBarState: BannerAdState,
	gotoSearchScreen: () -> Unit,
	bannerAdBelowSearchBarState: BannerAdState,
	onCalculadoras: () -> Unit,
	onInteraccionesClick: () -> Unit,
	bannerAdBelowButtonsState: BannerAdState,
	bannerAdAboveFeedState: BannerAdState,
	viewmodel: FeedsViewModel,
	navigationCore: NavigationCore,
	gotoDocAlert: (docId: Int) -> Unit,
	navController: NavController,
	exoPlayer: ExoPlayer,
	imageLoader: ImageLoader,
	playingVideoItem: MutableState<FeedTypeDomain.Video?>,
	showRefreshing: MutableState<Boolean>,
	isRefreshing: MutableState<Boolean>,
) {
	// Header rows use fixed string keys, so they keep their identity when the builder is
	// recreated.
	lazyColumn.item("Ad1") {
		FeedBannerAd(
			state = bannerAdAboveSearchBarState,
		)
	}

	lazyColumn.item(
		key = "Search",
	) {
		FeedSearchBar(
			gotoSearchScreen = gotoSearchScreen,
		)
	}

	lazyColumn.item("Ad2") {
		FeedBannerAd(
			state = bannerAdBelowSearchBarState,
		)
	}

	lazyColumn.item(
		key = "Buttons",
	) {
		FeedButtons(
			onCalculadoras = onCalculadoras,
			onInteraccionesClick = onInteraccionesClick,
		)
	}

	lazyColumn.item("Ad3") {
		FeedBannerAd(
			state = bannerAdBelowButtonsState,
		)
	}

	lazyColumn.item("Ad4") {
		FeedBannerAd(
			state = bannerAdAboveFeedState,
		)
	}


	// Each paged element is drawn by FeedItem. Row keys come from FeedKeySelector.
	items(
		lazyColumn = lazyColumn,
		items = feeds,
		key = FeedKeySelector,
	) { i ->

		FeedItem(
			item = i,
			viewmodel = viewmodel,
			navigationCore = navigationCore,
			gotoDocAlert = gotoDocAlert,
			navController = navController,
			exoPlayer = exoPlayer,
			imageLoader = imageLoader,
			playingVideoItem = playingVideoItem,
		)
	}


	// mediator is null when the pager has no RemoteMediator. Then every != Loading test is true,
	// so the flags are cleared and the second block can never set showRefreshing.
	val mediator = feeds.loadState.mediator
	val hasToShowRefreshing = showRefreshing.value

	// Both flags are cleared once the mediator is no longer loading.
	if (
		hasToShowRefreshing
		&& mediator?.refresh != LoadState.Loading
		&& mediator?.append != LoadState.Loading
		&& mediator?.prepend != LoadState.Loading
	) {
		// Order matters. With showRefreshing true and the mediator idle, both flags end false
		// here, so the next block does nothing. If a refresh is requested (isRefreshing true,
		// showRefreshing false) before loading starts, neither block changes anything and the
		// request stays pending.
		isRefreshing.value = false
		showRefreshing.value = false
	}

	// A requested refresh is only shown while the mediator is actually loading.
	if (
		isRefreshing.value
		&& (
			mediator?.refresh == LoadState.Loading
			|| mediator?.append == LoadState.Loading
			|| mediator?.prepend == LoadState.Loading
		)
	) {
		// Example: isRefreshing true and refresh Loading sets showRefreshing true. A later pass
		// where refresh is NotLoading then clears both flags in the block above.
		showRefreshing.value = true
	}

	// Unkeyed footer. A prepend load shows no spinner here, though it does keep the refresh flags
	// set.
	lazyColumn.item {
		val refreshStatus = mediator?.refresh
		val appendStatus = mediator?.append
		when {
			refreshStatus is LoadState.Loading || appendStatus is LoadState.Loading -> {
				LoadingViewSmall()
			}
			// Refresh errors are checked before append errors, so only one error view shows.
			refreshStatus is LoadState.Error -> {
				// An error whose message is "404" shows nothing.
				if (refreshStatus.error.message != "404") {
					// The retry lambda is remembered per feeds instance, so LoadErrorView gets the
					// same callback across recompositions.
					val retry = remember(feeds) {
						{ feeds.retry() }
					}
					LoadErrorView(retry)
				}
			}
			appendStatus is LoadState.Error -> {
				if (appendStatus.error.message != "404") {
					val retry = remember(feeds) {
						{ feeds.retry() }
					}
					LoadErrorView(retry)
				}
			}
			else -> {}
		}
	}
}
