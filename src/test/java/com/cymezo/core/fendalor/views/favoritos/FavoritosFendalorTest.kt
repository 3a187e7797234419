package com.cymezo.core.fendalor.views.favoritos

import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.views.indice.click
import com.cymezo.core.fendalor.views.indice.drawer
import com.cymezo.core.fendalor.views.indice.go
import com.cymezo.core.fendalor.views.indice.menu
import com.cymezo.core.fendalor.views.indice.shows
import com.cymezo.core.fendalor.views.indice.standIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** Favourites (the main app's side menu): a medicine marked on its sheet reaches the server and the favourites list; deleting them all empties both. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoritosFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun aMedicineMarkedFavouriteIsListedAndKeptByTheServer() {
        val device = startToHome("medico@fendalor.example fendalor123") // the main app's legacy home
        assertEquals("[]", standIn("favoritos/getfavoritos"))
        device.click(R.id.ll_buscador)
        device.go("type texto_buscado=sintrom", "tap Sintrom 4 mg comprimidos")
        device.menu(R.id.menu_favoritos)
        val favs = standIn("favoritos/getfavoritos")
        assertTrue(favs, favs.contains("\"content_id\":\"103\""))
        device.go("tap Material para pacientes") // the library's campaign of the sheet, synced at the start
        device.shows("Guía del paciente anticoagulado")

        device.go("back", "back", "back")
        device.drawer(10) // the main app's side menu
        device.shows("Sintrom 4 mg comprimidos")
        device.menu(R.id.menu_borrar)
        device.click(R.id.boton_ok)
        assertEquals("[]", standIn("favoritos/getfavoritos"))
        assertTrue(device.texts().none { it.contains("Sintrom") })
    }
}
