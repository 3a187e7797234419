/*
 * Runs two Robolectric UI tests against StandInServer, which is started once for the class. Each
 * test starts on the legacy home and enters a screen directly through HomeActivityLegacy, by an
 * action URI or by a drawer item id. It calls settle so the screen can load, then walks a list by
 * tapping items by their text. It checks the visible texts, the class of the top activity, and
 * finally either that no dialog is left open or that a view is hidden.
 */
package com.cymezo.android.apps.id2.ui

import android.os.Bundle
import android.view.View
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.multimedia.MediaDetail
import com.cymezo.android.apps.id2.ui.patologias.PatologiaDetalleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** Legacy screens: pathology guides (home action), multimedia (drawer item 104). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeaturesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Started before any test in the class runs, so each test finds the server up.
            StandInServer.start()
        }
    }

    @Test
    fun pathologyGuideFromItsIndex() {
        // The cast on the next line throws ClassCastException if this start lands on any home
        // other than the legacy one.
        val device = startToHome()
        (device.top as HomeActivityLegacy).loadAccion("fendalor://patologias", Bundle())
        device.settle()
        // The whole text list is the failure message, so a failing run shows what was on screen.
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Patologías", "Buscar en patologías"))) // the title and the search field
        device.tapItem("Especialidades")
        device.tapItem("Enfermedades infecciosas")
        device.tapItem("Manejo de la infección por el VIH")
        // Uses contains rather than equality, because the heading may be part of a longer text.
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Diagnóstico") })
        device.tapItem("Imágenes")
        device.tapItem("Carga viral tras el inicio del tratamiento") // the sheet's figure
        assertEquals(PatologiaDetalleActivity::class.java, device.top!!.javaClass)
        // A dialog left open would mean the figure's loading never finished.
        assertEquals(null, device.dialog) // its image fetched: no "Cargando, espere por favor"
    }

    @Test
    fun multimediaBySpecialtyAndDetail() {
        val device = startToHome()
        (device.top as HomeActivityLegacy).onNavItemSelected(104)
        device.settle()
        device.tapItem("Reumatología")
        // Choosing the specialty must filter out items from other specialties.
        assertTrue(device.texts().none { it.contains("Cardiología") })
        device.tapItem("Radiografía de rodilla")
        assertEquals(MediaDetail::class.java, device.top!!.javaClass)
        assertTrue(device.texts().containsAll(listOf("Dr. Pérez", "Pinzamiento articular y osteofitos")))
        // Visibility must be exactly GONE, not INVISIBLE, for an image item.
        assertEquals(View.GONE, device.top!!.findViewById<View>(R.id.img_play).visibility) // an image: no video's play icon
    }
}
