/*
 * Checks two pieces without any UI. First, a push token registered through the work queue must
 * reach the server under the signed-in user's uid. Second, in this pediatric build a received push
 * must post no notification, and the inbox must stay disabled. Each test writes its own
 * preferences first, then runs the queued work with Device().settle() before it reads any result.
 */
package com.cymezo.android.apps.id2.ui.notificaciones

import android.app.NotificationManager
import com.cymezo.android.apps.id2.notifications.FendalorFcmListenerService
import com.cymezo.android.apps.id2.notifications.RegisterPushNotificationToken
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.device.Device
import standin.server.StandInServer

/** Push messages, token registration and the notification inbox (this build is the pediatric app). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificacionesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theTokenOfTheSignedInUserReachesTheServer() {
        // The uid is written with commit(), which is synchronous, before the work is queued; the
        // token is expected on the server under this uid.
        app.getSharedPreferences("loginPrefs", 0).edit().putString("uid", "1001").commit()
        RegisterPushNotificationToken.enqueueWork(app, "token-de-prueba")
        // Runs the queued registration work so the server has received the token before it is
        // read.
        Device().settle()
        // Reads the server's private pushTokens map by reflection; its keys are uids as Strings.
        val tokens = StandInServer.api().javaClass.getDeclaredField("pushTokens").apply { isAccessible = true }.get(StandInServer.api()) as Map<*, *>
        assertEquals("token-de-prueba", tokens["1001"])
    }

    @Test
    fun thePediatricAppShowsNoPushAndHasNoInbox() {
        // A data-only message: title, text, link and id are all passed in the data map.
        val message = RemoteMessage.Builder("1@fcm.googleapis.com")
            .setData(mapOf("title" to "Reto de la semana", "message" to "Nuevo reto", "deeplink" to "fendalor://retos/7001", "pid" to "9002")).build()
        // The service is built and created by Robolectric, and the message is handed to
        // onMessageReceived directly.
        Robolectric.buildService(FendalorFcmListenerService::class.java).create().get().onMessageReceived(message)
        Device().settle()
        // An empty active list means no notification was posted, including one for id 9002.
        assertTrue(app.getSystemService(NotificationManager::class.java).activeNotifications.isEmpty())
        // A database version is saved first, so a false result below cannot come from having no
        // version stored.
        app.getSharedPreferences("versionPrefs", 0).edit().putString("savedVersionDb", "250301").commit()
        assertFalse(NotificationsHelper.buzonNotificacionesEnabled(app))
    }
}
