package com.cymezo.android.apps.id2

import android.net.Uri
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps
import com.cymezo.android.apps.id2.ui.appskcs.handleCentrosClick
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.views.indice.drawer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** The main app's knowledge centres (its side menu): the partner apps the start synced from the server, those of the user's open zones first. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun knowledgeCentresOfTheUsersZonesComeFirstAndTheOthersAfter() {
        val device = startToHome("medico@fendalor.example fendalor123") // the main app's legacy home
        device.drawer(103)
        val texts = device.texts()
        // the pediatric app's zone is free; the VIH centre's zone needs a code this user lacks
        assertTrue(texts.toString(), listOf("Mis centros", "fendaLor Pediatría", "Otros centros", "Centro de conocimiento VIH").map { texts.indexOf(it) }.zipWithNext().all { (a, b) -> a in 0 until b })
        device.step("tap fendaLor Pediatría") // not installed: its store page
        assertEquals(Uri.parse("market://details?id=com.cymezo.android.apps.fendalor.pediatrico"), shadowOf(device.app).peekNextStartedActivity().data)
        // the new home's row of the VIH guide's centre, whose zone this user's code opens: the guide's sheet
        handleCentrosClick(Apps().apply { title = "Manejo del VIH"; zona = "manejo_vih"; link = "fendalor://manejo_vih" }, AnalyticsTracks(device.app), device.top!!)
        device.settle()
        assertTrue(device.texts().toString(), "Manejo de la infección por el VIH" in device.texts())
    }
}
