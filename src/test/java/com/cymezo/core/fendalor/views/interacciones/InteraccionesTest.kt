/*
 * Drives the interaction checker through the app's screens against the server that StandInServer
 * starts once for the class. Two medicines are picked from the search. The results screen then
 * lists them with the active ingredient, and the severe filter leads to one interaction's
 * description. Each click on a view is followed by settle, so the next lookup sees the screen the
 * click opened.
 */
package com.cymezo.core.fendalor.views.interacciones

import android.view.View
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionDescripcionActivity
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionesResultadosActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** The interaction checker, from the start. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InteraccionesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once before any test in the class. @BeforeClass needs a static method, and
            // @JvmStatic in the companion provides one.
            StandInServer.start()
        }
    }

    /** The home's "Interacciones" tile: two medicines added from the search, the interactions found, one opened. */
    @Test
    fun interaccionesEntreVariosFarmacos() {
        val device = startToHome()
        device.top!!.findViewById<View>(R.id.btn_dos).performClick()
        device.settle()
        // Each pair is a search term and the start of the result row to tap. The search box is
        // opened anew for every pair.
        for ((search, row) in listOf("sintrom" to "Sintrom 4 mg", "ibuprofeno" to "Ibuprofeno Normon 600 mg")) {
            device.top!!.findViewById<View>(R.id.rl_buscador).performClick()
            device.settle()
            device.step("type texto_buscado=$search")
            device.settle()
            device.tapItem(row)
        }
        device.top!!.findViewById<View>(R.id.boton_results).performClick()
        device.settle()
        assertEquals(InteraccionesResultadosActivity::class.java, device.top!!.javaClass)
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Sintrom 4 mg comprimidos", "Acenocumarol", "Ibuprofeno")))
        device.top!!.findViewById<View>(R.id.boton_grave).performClick() // the severe ones (severity 7 to 10)
        device.settle()
        assertTrue(device.texts().toString(), device.texts().contains("Ibuprofeno"))
        device.tapItem("Ibuprofeno")
        assertEquals(InteraccionDescripcionActivity::class.java, device.top!!.javaClass)
        assertTrue(device.pages().toString(), device.pages().any { it.contains("Acenocumarol - Ibuprofeno") && it.contains("Aumento del riesgo de hemorragia gastrointestinal.") })
    }
}
