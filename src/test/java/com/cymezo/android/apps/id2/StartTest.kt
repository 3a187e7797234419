/*
 * Drives a fresh device through the whole start in one test and asserts the top activity after
 * each action: the sign-in screen on boot, the version download screen after sign-in, the sponsor
 * screen after the download, then the legacy home. Each action is followed by settle, so the
 * assertion sees the screen that the action's background work leads to. Before its continue button
 * is pressed, the sponsor screen is checked for the signed-in user's name and for a non-empty
 * saved database version in versionPrefs.
 */
package com.cymezo.android.apps.id2

import android.view.View
import android.widget.TextView
import com.cymezo.android.apps.id2.ui.HomeActivityLegacy
import com.cymezo.android.apps.id2.ui.FendalorFlutterActivity
import com.cymezo.android.apps.id2.ui.sponsorscreen.InterstitialActivity
import com.cymezo.core.fendalor.views.download.VersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.device.Device
import standin.server.StandInServer

/** The start: welcome, sign-in with the stand-in's user, setup, catalogue database download, sponsor screen, home. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun signInReachesTheHomeScreenThroughTheDatabaseDownloadAndTheSponsorScreen() {
        // A new Device has no user signed in, so boot ends on the Flutter sign-in screen.
        val device = Device()
        device.boot()
        assertEquals(FendalorFlutterActivity::class.java, device.top!!.javaClass)

        device.step("signin medico@fendalor.example fendalor123")
        device.settle()
        assertEquals(VersionActivity::class.java, device.top!!.javaClass)

        device.step("tap Descargar ahora")
        device.settle()
        val sponsor = device.top as InterstitialActivity
        val welcome = sponsor.findViewById<TextView>(R.id.textInterstitialBienvenido).text.toString()
        assertTrue(welcome, welcome.startsWith("Bienvenido Ana"))
        assertTrue(sponsor.getSharedPreferences("versionPrefs", 0).getString("savedVersionDb", "")!!.isNotEmpty())

        Thread.sleep(6500) // the continue button waits 6 s (a java.util.Timer) when no banner loads
        device.settle()
        // The continue button is clicked by its view id, through the activity already held.
        sponsor.findViewById<View>(R.id.buttonInterstitialContinuar).performClick()
        device.settle()
        device.step("tap Aceptar") // the sponsor's message of the user's promotional code
        device.settle()
        val home = device.top as HomeActivityLegacy
        assertTrue(device.texts().contains("Medicamentos")) // the home menu, from the catalogue database
    }
}
