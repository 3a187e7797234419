/*
 * Logs a home feed scroll analytics event each time the collected flow emits. The event holds the
 * scroll depth, the current offset and a SHA-1 hash of the stored next link.
 */
package com.cymezo.android.apps.id2.ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import java.security.MessageDigest
import kotlinx.coroutines.flow.FlowCollector

class HomeFeedScrollCollector(private val listState : LazyListState,
                              private val appDatabase : AppDatabase,
                              private val context:Context,
                              private val currentOffset:State<Int>):FlowCollector<Int> {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun emit(index:Int) :Unit{
        // For example, first visible index 10 gives 6. Any index up to 4 gives zero or less, and
        // nothing is logged.
        val lastMediaItem=(listState.firstVisibleItemIndex).minus(4)
        if (lastMediaItem<=0)return
        val feed=appDatabase.feedDao().getFirstNextLink()
        val hash= if (feed!=null){
            // The link is sent only as a hex hash; when the DAO returns null, a fixed placeholder
            // is logged.
            MessageDigest.getInstance("SHA-1").digest(feed.toByteArray()).toHexString()
        } else "(unable to get)"
        // The offset is read at emit time, so it is the latest value.
        AnalyticsTracks(context).logEvent(LogEvent.HomeFeedScroll(hash,lastMediaItem,currentOffset.value))
    }
}
