/*
 * Gson model of the notifications reply; an absent result key leaves an empty list.
 */
package com.cymezo.android.apps.id2.api.responses

import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification
import com.google.gson.annotations.SerializedName

data class NotificationsResponse(

    @SerializedName("result")
    val result:ArrayList<FendalorNotification> = arrayListOf()
)
