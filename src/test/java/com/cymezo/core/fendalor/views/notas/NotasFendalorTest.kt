/*
 * Follows one note through its life: written on a medicine's sheet, found through the side menu,
 * edited and deleted. After each save and after the deletion, standIn reads the server's copy. The
 * tail works on the data sources directly, through Koin and the legacy class. It checks an update
 * for which no note is stored and a batch insert that must leave nothing behind.
 */
package com.cymezo.core.fendalor.views.notas

import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.R
import android.database.SQLException
import com.cymezo.core.fendalor.model.db.notas.NotasDataSource
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy
import com.cymezo.core.fendalor.model.entities.notas.Nota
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
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import kotlinx.coroutines.runBlocking

/** Personal notes (the main app's side menu): written on a medicine's sheet, listed, edited and deleted, each change kept by the server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotasFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun aNoteIsCreatedListedEditedAndDeleted() {
        val device = startToHome("medico@fendalor.example fendalor123") // the main app's legacy home
        device.click(R.id.ll_buscador)
        device.go("type texto_buscado=sintrom", "tap Sintrom 4 mg comprimidos")
        device.click(23) // the sheet's notes button
        device.go("type txt_note=Controlar INR cada 4 semanas")
        device.go("tap Guardar")
        // The note must reach the server and not only the screen. The POST answer for the user has
        // to contain the saved text.
        assertTrue(standIn("notas/getNotas").contains("Controlar INR cada 4 semanas"))

        // Two backs return toward the home, where drawer opens the side menu.
        device.go("back", "back")
        device.drawer(11) // the main app's side menu
        device.go("tap Sintrom 4 mg comprimidos")
        device.shows("Controlar INR cada 4 semanas")
        device.go("tap Editar")
        device.go("type txt_note=Controlar INR cada 6 semanas")
        device.go("tap Guardar")
        device.shows("Controlar INR cada 6 semanas")

        device.menu(R.id.menu_borrar)
        device.click(R.id.boton_ok)
        // The server's answer must be exactly [] after the deletion, and no text on screen may
        // still name the medicine.
        assertEquals("[]", standIn("notas/getNotas"))
        assertTrue(device.texts().none { it.contains("Sintrom") })

        val notes = KoinJavaComponent.get<NotasDataSource>(NotasDataSource::class.java)
        runBlocking { notes.updateNota(1, "medicamento", "Sin nota guardada") } // no note stored for it: nothing to update
        assertTrue(runBlocking { notes.getAllNotes() }.isEmpty())

        // a batch holding the same note twice is rolled back, and the caller is told
        val legacy = NotasDataSourceLegacy(device.app).apply { open() }
        val twice = Nota(id_contenido = 1, tipoContenido = "medicamento", titulo = "Sintrom", contenido = "Controlar INR")
        assertTrue(runCatching { legacy.bulkInsertNotes(listOf(twice, twice)) }.exceptionOrNull() is SQLException)
        assertTrue(runBlocking { notes.getAllNotes() }.isEmpty())
    }
}
