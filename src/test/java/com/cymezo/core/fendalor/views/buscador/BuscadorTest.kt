/*
 * Checks the global search from the home's search box. A query with no matches shows the empty
 * message, and a partial medicine name lists the medicine. After that result is opened and closed
 * again, the field is empty but the opened result is still listed, which is how it proves the
 * history.
 */
package com.cymezo.core.fendalor.views.buscador

import android.widget.EditText
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.views.indice.click
import com.cymezo.core.fendalor.views.indice.go
import com.cymezo.core.fendalor.views.indice.shows
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** Global search from the home's search box: results as typed, the opened one kept in the history. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuscadorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun aResultOpenedFromTheSearchStaysInItsHistory() {
        val device = startToHome()
        device.click(R.id.ll_buscador)
        // The no-match query comes first, so the empty message is proven before a real query
        // replaces it.
        device.go("type texto_buscado=zzxq")
        device.shows("No hay resultados para su búsqueda.")
        device.go("type texto_buscado=ibupro")
        device.shows("Ibuprofeno Normon 600 mg comprimidos recubiertos EFG")
        device.go("tap Ibuprofeno Normon")
        device.go("back")
        // With the field empty, the result found by the next check can only come from the history,
        // not from the typed query.
        assertEquals("", device.top!!.findViewById<EditText>(R.id.texto_buscado).text.toString())
        device.shows("Ibuprofeno Normon 600 mg comprimidos recubiertos EFG")
    }
}
