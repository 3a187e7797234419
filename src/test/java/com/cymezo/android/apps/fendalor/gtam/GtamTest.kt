package com.cymezo.android.apps.fendalor.gtam

import android.database.sqlite.SQLiteDatabase
import com.cymezo.android.apps.id2.startToModule
import com.cymezo.core.fendalor.common.utils.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityBuscador
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTemas
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GtamTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** GTAM from the home menu's module link: its database, downloaded by the start, ready, the link opens its home. */
    @Test
    fun abrirGtamPorAreasBuscarYAutores() {
        val device = startToModule(GtamHomeActivity::class.java) { goModuloGtamActivity() }
        // The start's download must already have stored a version here; an empty string would mean
        // no usable database, as the second test shows.
        assertTrue(GtamPreferences().getVersionDB(device.app).isNotEmpty())

        device.step("tap Adultos") // area 2000
        device.settle()
        assertTrue(device.top is ActivityBuscador)
        val adultos = device.texts()
        assertTrue(adultos.toString(), adultos.containsAll(listOf("Neumonía adquirida en la comunidad", "Infección urinaria no complicada")))
        // The area's list is filtered, so an entry from outside this area must be absent.
        assertFalse(adultos.contains("Otitis media aguda"))
        device.step("back")
        device.settle()

        device.step("tap Buscar")
        device.settle()
        device.step("type texto_buscado=neumo")
        device.settle()
        device.tapItem("Tratamiento antimicrobiano: neumonía")
        assertTrue(device.top is ActivityTemas)
        assertTrue(device.texts().contains("Neumonía adquirida en la comunidad"))
        device.step("back")
        device.settle()
        // Two backs leave the topic and then the search screen, so the menu click below goes to
        // the activity reached after both.
        device.step("back")
        device.settle()

        // clickMenuItem fires the options-menu item directly, without showing the menu.
        shadowOf(device.top!!).clickMenuItem(R.id.menu_autores)
        device.settle()
        assertTrue(device.texts().contains("Editores y autores"))
        assertTrue(device.pages().contains("https://public.medinfo.example/gtam/autores.html"))
    }

    /** The opener's choice between downloading and opening: a version only when gtam.db is there and holds navigation indices. */
    @Test
    fun versionSoloConBaseDeDatosConIndices() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = GtamPreferences()
        // A stored version alone is not enough: with no gtam.db the getter still returns "".
        prefs.setVersionDB(app, "7")
        assertEquals("", prefs.getVersionDB(app))
        // The parent directory may not exist yet, so it is created before the database file is
        // opened.
        val db = SQLiteDatabase.openOrCreateDatabase(File(DBUtils.getInstallationDirectory(app), "gtam.db").apply { parentFile!!.mkdirs() }, null)
        db.execSQL("CREATE TABLE indices_navegacion (id_indice_navegacion INTEGER)")
        // An index table with no rows still gives "".
        assertEquals("", prefs.getVersionDB(app))
        db.execSQL("INSERT INTO indices_navegacion VALUES (1)")
        db.close()
        // Once the table holds a row, the stored "7" comes back.
        assertEquals("7", prefs.getVersionDB(app))
    }
}
