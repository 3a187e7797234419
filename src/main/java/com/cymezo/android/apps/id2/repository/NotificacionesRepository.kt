/*
 * Exposes notification operations that combine a remote web service with a local notifications
 * store, and returns each network operation as a Flow of ApiCallState built by CallUtil. Fetching
 * sends the user ID, the app name and the mailbox value. It supplies getLocalNotifications as the
 * cache loader and storeNotifications as the result saver. Marking as read calls the server, and
 * its response handler marks the same id read locally. The unread count is read straight from the
 * local store.
 */
package com.cymezo.android.apps.id2.repository

import android.content.Context
import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.android.apps.id2.api.responses.NotificationsResponse
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification
import com.cymezo.core.fendalor.model.db.notifications.NotificationsDataSource
import kotlinx.coroutines.flow.Flow

class NotificacionesRepository(
    val api: AppAPi,
    val fendalorWS: FendalorWS,
    val context: Context,
    val dataSource: NotificationsDataSource
) {

    /**
     * The mailbox value is forwarded unchanged as a string, and the list comes from the response's
     * result field.
     */
    fun getNotificaciones(fromBuzon: String): Flow<ApiCallState<ArrayList<FendalorNotification>>> =
        CallUtil(
            processResponse = { response: NotificationsResponse -> response.result },
            loadFromNetWorkAction = {
                api.getNotificactions(
                    fendalorWS.getUrlWebService("/services/rest/notificaciones/getNotifications.json"),
                    SettingsConstants.getUserID(context),
                    Utils.getAppName(context),
                    fromBuzon = fromBuzon
                )
            },
            useCache = true,
            loadFromCache = {
                dataSource.getLocalNotifications()
            },
            saveCallResults = {
                dataSource.storeNotifications(it)
            }
        ).init()

    /**
     * The Boolean is sent as 1 or 0. The local store is marked read from processResponse, so that
     * update is tied to handling the server's response.
     */
    fun markAsRead(notificationId: Int, fromBuzon: Boolean): Flow<ApiCallState<Unit>> =
        CallUtil(
            processResponse = {
                markAsread(notificationId);
            },
            loadFromNetWorkAction = {
                api.markAsRead(
                    fendalorWS.getUrlWebService("/services/rest/notificaciones/markAsRead.json"),
                    notificationId, SettingsConstants.getUserID(context), Utils.getAppName(context),
                    fromBuzon = if(fromBuzon) 1 else 0
                )

            },
            useCache = false
        ).init()


    /**
     * Opens the data source for the single pending-count read and closes it before returning the
     * number.
     */
    fun getSinLeer(): Int {
        dataSource.open()
        val sinLeer = dataSource.pendingNotificationsNumber
        dataSource.close()
        return sinLeer
    }

    /**
     * Updates only the local store, without contacting the server.
     */
    fun markAsread(id: Int) {
        dataSource.markAsRead(id)
    }


}
