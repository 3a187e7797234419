/*
 * Drives the notifications inbox and is itself the tap callback for a notification and its
 * optional action. Loading collects the repository flow, sorts and groups the notifications by
 * date, and writes them into the view state. A tap sets loading, marks the notification read
 * through the repository on the IO dispatcher, and then stores the link to open. resetDeepLink
 * sets that link back to the empty string it starts with.
 */
package com.cymezo.android.apps.id2.ui.viewmodels

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cymezo.android.apps.id2.repository.NotificacionesRepository
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.utils.ActionLinksUtils
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification
import com.cymezo.core.fendalor.model.db.notifications.NotificationAction
import com.cymezo.core.share.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NotificacionesViewModel(
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    val repo: NotificacionesRepository
) : BaseViewModel<NotificacionesUiState, Unit>(useCaseExecutorProvider),
    (FendalorNotification, NotificationAction?) -> Unit {

    /** A tap in the inbox screen: marks the notification read, then its link (or the action's) opens. */
    override fun invoke(notification: FendalorNotification, action: NotificationAction?) =
        markAsReadFlow(notification, true, action)

    fun getNotificaciones(fromBuzon: String) =
        repo.getNotificaciones(fromBuzon).asLiveData(Dispatchers.Main)


    /**
     * Suspends for as long as the repository flow keeps emitting. Statuses other than SUCCESS are
     * ignored, so the loading flag is left as it was.
     */
    suspend fun getNotificacionesFlow(fromBuzon: String) {
        repo.getNotificaciones(fromBuzon).collect {
            if (it.status == ApiCallState.Status.SUCCESS) {
                // The data!! throws if a SUCCESS result has null data. Sorting before groupBy
                // keeps insertion order, so the newest date comes first and each day's list runs
                // newest first.
                val data = it.data!!.sortedByDescending { notif -> notif.timestamp }.groupBy {
                    it.getDateString()
                }
                updateViewState { prev ->
                    prev.copy(
                        loading = false,
                        notifications = data
                    )
                }
            }
        }
    }

    val sinLeer: Int
        get() = repo.getSinLeer()

    fun markAsRead(notificationId: Int, fromBuzon: Boolean) =
        repo.markAsRead(notificationId, fromBuzon).asLiveData(Dispatchers.Main)

    fun markAsReadFlow(
        notificationId: FendalorNotification,
        fromBuzon: Boolean,
        action: NotificationAction?
    ) {
        updateViewState { prev -> prev.copy(loading = true) }
        // collectLatest cancels work for an older emission when a newer one arrives.
        viewModelScope.launch(Dispatchers.IO) {
            repo.markAsRead(notificationId.pid, fromBuzon).collectLatest {
                // Any status other than LOADING, including a failure, still clears loading and
                // sets the link, so the link opens even if marking fails.
                if (it.status != ApiCallState.Status.LOADING) {
                    // The action's link takes priority; the notification's deepLink is used only
                    // when there is no action or its link is null.
                    val linkToLoad = action?.link ?: notificationId.deepLink
                    updateViewState { state ->
                        state.copy(loading = false, linkToLoad = ActionLinksUtils.addPrefixToHttpLink(linkToLoad))
                    }
                }
            }
        }
    }

    override fun initialState(): NotificacionesUiState = NotificacionesUiState()

    fun resetDeepLink() = updateViewState { prev -> prev.copy(linkToLoad = "") }
}
