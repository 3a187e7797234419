package com.cymezo.core.fendalor.views.config

import android.view.View
import android.webkit.WebView
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.FendalorFlutterActivity
import com.cymezo.core.fendalor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.device.Device
import standin.server.StandInServer

/** Taps the view [id] (of the dialog when one is up), as a finger on its unlabelled row or button. */
internal fun Device.click(id: Int) {
    (dialog?.findViewById<View>(id) ?: top!!.findViewById(id)).performClick()
    settle()
}

/** The web views on the screen. */
internal fun Device.webViews(): List<WebView> {
    fun all(v: View): List<View> = if (v is android.view.ViewGroup && v !is WebView) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
    return all(top!!.window.decorView).filterIsInstance<WebView>().filter { it.isShown }
}

/** Profile and settings (issue 7): catalogue version, manual update, terms, profile, password change, logout. */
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
    fun ajustesPerfilContrasenaYCierreDeSesion() {
        val device = startToHome()
        val app = device.app
        device.step("tap Configuración")
        device.settle()
        assertTrue(device.texts().toString(), device.texts().contains("283011")) // the stand-in's catalogue version

        device.click(R.id.btn_update) // manual update: the server has no newer catalogue
        assertTrue(device.texts().contains(app.getString(R.string.ID_4100_alert_db_actualizada)))
        device.step("tap Aceptar")
        device.settle()

        device.click(R.id.terminos)
        assertEquals(app.getString(R.string.ID_0000_terminos), shadowOf(device.webViews().single()).lastLoadedUrl)
        device.step("back")
        device.settle()

        device.click(R.id.ir_perfil)
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Dr./Dra. Ana García López", "Medicina familiar y comunitaria")))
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
        device.click(R.id.boton_ok)
        assertEquals(FendalorFlutterActivity::class.java, device.top!!.javaClass) // the welcome screen again
        assertEquals("", app.getSharedPreferences("loginPrefs", 0).getString("username", ""))
    }
}
