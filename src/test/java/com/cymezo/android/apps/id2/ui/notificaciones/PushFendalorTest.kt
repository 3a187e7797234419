/*
 * Starts as the user whose flags turn on the Flutter home, receives a push through the device's
 * "push" step, and checks the notification posted for it. It then taps that notification and
 * expects HomeActivity to open the linked item. Finally, through the server's private state, it
 * checks that the push was recorded as read for that user.
 */
package com.cymezo.android.apps.id2.ui.notificaciones

import android.app.Notification
import android.app.NotificationManager
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** A push received in the main app: shown with its action, its tap marks it read and opens its link. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun aPushShowsAndItsTapOpensItsLink() {
        val device = startToHome("flutter@fendalor.example flutter123")
        device.step("""push title=Alerta nueva message=Paracetamol y riesgo hepático pid=9002 deeplink=fendalor://docalert/5002 actions=[{"title":"Leer","link":"www.cardio.example/leer"}]""")
        // The pid becomes the notification id; single throws if no notification, or more than one,
        // has id 9002.
        val shown = device.app.getSystemService(NotificationManager::class.java).activeNotifications.single { it.id == 9002 }.notification
        assertEquals("Alerta nueva", shown.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals("Paracetamol y riesgo hepático", shown.extras.getCharSequence(Notification.EXTRA_TEXT))
        // The action is sent as "Leer" and shown upper-cased as "LEER".
        assertEquals(listOf("LEER"), shown.actions.map { it.title })

        device.step("tap Alerta nueva")
        device.settle()
        // Opening the link must bring HomeActivity to the top.
        assertTrue(device.top is HomeActivity)
        assertTrue("Paracetamol y riesgo hepático en ancianos frágiles" in device.texts())
        // Reads the server's private notificacionesLeidas map by reflection: user id to a set of
        // pids.
        val read = StandInServer.api().javaClass.getDeclaredField("notificacionesLeidas").apply { isAccessible = true }.get(StandInServer.api()) as Map<*, *>
        // "1004" is the id that getUser returns for these credentials in
        // FlutterBridgeFendalorTest, and 9002 must be an Int in the set.
        assertTrue(9002 in read["1004"] as Set<*>)
    }
}
