package com.cymezo.core.fendalor.views.config

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.FendalorFlutterActivity
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.data.preference.PreferenceProfileImpl
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.views.indice.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File

/** Profile and settings: catalogue version, manual update, terms, profile, password change, logout. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfigTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun freshServer() {
            StandInServer.stop() // the password changed: the next classes sign in to a stand-in as its files have it
        }
    }

    @Test
    fun sinEspecialidadPrincipalGuardadaSeLeeUnaVacia() { // a profile whose server sent no main specialty
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sin_especialidad", 0)
        assertEquals("", PreferenceProfileImpl(prefs).getEspecialidad().especialidad)
    }

    @Test
    fun ajustesPerfilContrasenaYCierreDeSesion() {
        val device = startToHome()
        val app = device.app
        val db = File(DBUtils.getInstallationDirectory(app), "db.db").path
        SQLiteDatabase.openDatabase(db, null, 0).use { it.execSQL("DELETE FROM texto WHERE id = 8") }
        app.getSharedPreferences("versionPrefs", 0).edit().putString("savedVersionDb", "283008").commit() // an older catalogue, without 283011's text 8
        device.step("tap Configuración")
        device.settle()
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Base de datos", "283008", "Última actualización", "Aplicación")))
        assertEquals(0, device.top!!.findViewById<android.view.ViewGroup>(R.id.bbdds_modulos)!!.childCount) // the pediatric app lists no modules' catalogues

        device.click(R.id.btn_update) // manual update: the server has 283011, no SQL fixes lead there: the whole catalogue
        device.step("tap Aceptar") // the download screen fetches and installs it, then closes
        device.settle()
        assertTrue(device.texts().toString(), device.texts().contains("283011")) // the stand-in's catalogue version
        assertEquals(1L, SQLiteDatabase.openDatabase(db, null, 0).use { DatabaseUtils.longForQuery(it, "SELECT count(*) FROM texto WHERE id = 8", null) })

        device.click(R.id.btn_update) // again: the server has no newer catalogue
        assertTrue(device.texts().contains(app.getString(R.string.ID_4100_alert_db_actualizada)))
        device.step("tap Aceptar")
        device.settle()

        device.click(R.id.terminos)
        assertEquals(listOf(app.getString(R.string.ID_0000_terminos)), device.pages())
        device.step("back")
        device.settle()

        device.click(R.id.ir_perfil)
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Dr./Dra. Ana García López", "Medicina familiar y comunitaria", "Cardiología, Reumatología"))) // and the interests
        device.click(R.id.ll_edit_espec_ppal) // the main specialty: one of the server's list
        device.tapItem("Pediatría")
        device.step("tap Aceptar") // the dialog's word confirms the new specialty
        device.settle()
        assertEquals(null, device.dialog) // the loading dialog closed on the server's answer
        device.step("back")
        device.settle()
        device.click(R.id.ir_perfil) // the profile again, from the server
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Pediatría", "Cardiología")))
        assertEquals("Pediatría", app.getSharedPreferences("loginPrefs", 0).getString("especialidad", "")) // the app's profile synced in the background
        device.click(R.id.ll_edit_espec_ppal) // a secondary specialty made the main one is no longer a secondary
        device.tapItem("Cardiología")
        device.step("tap Aceptar")
        device.settle()
        device.step("back")
        device.settle()
        device.click(R.id.ir_perfil)
        assertEquals("", device.top!!.findViewById<android.widget.TextView>(R.id.user_espec_secun).text.toString())
        device.click(R.id.ll_edit_pass)
        device.step("type old_password=fendalor123")
        device.step("type re_new_password=nueva2026")
        device.step("type new_password=nueva2026")
        device.click(R.id.boton_ok)
        assertEquals("Contraseña actualizada.", ShadowToast.getTextOfLatestToast()) // the server's answer
        assertEquals("nueva2026", app.getSharedPreferences("loginPrefs", 0).getString("password", ""))
        device.step("back")
        device.settle()

        device.click(R.id.btn_logout)
        val tapped = System.nanoTime()
        device.dialog!!.findViewById<android.view.View>(R.id.boton_ok).performClick()
        assertTrue(System.nanoTime() - tapped < 1_000_000_000) // the tap returns at once: the log out's one-second wait does not hold the main thread
        device.settle()
        assertEquals(FendalorFlutterActivity::class.java, device.top!!.javaClass) // the welcome screen again
        assertEquals("", app.getSharedPreferences("loginPrefs", 0).getString("username", ""))
    }
}
