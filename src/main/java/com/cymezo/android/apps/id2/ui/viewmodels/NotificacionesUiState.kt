/*
 * Holds the inbox screen state: notifications grouped under date-string keys, a loading flag, a
 * link to open, and whether any notification is unread.
 */
package com.cymezo.android.apps.id2.ui.viewmodels

import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification

data class NotificacionesUiState(
    val notifications: Map<String/* Date */, List<FendalorNotification>> = emptyMap(),
    val loading: Boolean = false,
    val linkToLoad: String = ""
) {
    val hasUnread: Boolean
        get() = notifications.any { list -> list.value.any { !it.isLeido } }
}
