/*
 * Wraps the home feed section as an object that can be called like a composable lambda. It
 * captures the app state flow, navigation controller, view model, video cache, database and
 * callbacks once at construction. Each call passes them unchanged to HomeSection, so the value can
 * go wherever a @Composable () -> Unit is expected.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.home.data.VideoCacheManager
import kotlinx.coroutines.flow.StateFlow

class FeedSectionComposable(private val appStateFlow : StateFlow<AppState>,
                            private val navController : NavController,
                            private val appEventActionEvent:(AppEventAction?)->Unit,
                            private val goToSearch:()->Unit,
                            private val refreshFeeds:()->Unit,
                            private val showFullScreenVideo:()->Unit,
                            private val currentVideoPositionUpdate : (FeedDataModel?) -> Unit,
                            private val homeFeedsViewModel : FeedsViewModel,
                            private val videoCacheManager : VideoCacheManager,
                            private val appDatabase : AppDatabase,
                            private val setPausedFeedId : (FeedDataModel?) -> Unit,
    ):@Composable ()->Unit{
    /**
     * Arguments are positional in HomeSection's order, and several callbacks share a type, so
     * swapping two of them would still compile.
     */
    @Composable
    override fun invoke():Unit=HomeSection(appStateFlow,
        navController,
        appEventActionEvent,
        goToSearch,
        refreshFeeds,
        showFullScreenVideo,
        currentVideoPositionUpdate,
        homeFeedsViewModel,
        videoCacheManager,
        appDatabase,
        setPausedFeedId)
}
