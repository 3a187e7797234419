/*
 * Sends a notification-action analytics event, and skips it when the title or link is missing.
 */
package com.cymezo.android.apps.id2.notifications

import android.content.Context
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent

fun logNotificationActionClick(context: Context, notificationId: Long, title: String?, link: String?) {
    // Null and empty strings both count as missing here.
    if (title.isNullOrEmpty() || link.isNullOrEmpty()) return
    AnalyticsTracks(context)
        .logEvent(LogEvent.NotificationAction(notificationId, title, link))
}
