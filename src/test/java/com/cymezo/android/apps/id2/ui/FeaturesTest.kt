package com.cymezo.android.apps.id2.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionDescripcionActivity
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionesResultadosActivity
import com.cymezo.android.apps.id2.ui.multimedia.MediaDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.device.Device
import standin.server.StandInServer

/** Taps the list row showing [text] as a finger does: the list's item click (a row itself is not clickable). */
fun Device.tapItem(text: String) {
    fun all(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }
    val root = (dialog?.window ?: top!!.window).decorView
    for (list in all(root).filterIsInstance<AdapterView<*>>()) {
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (all(row).filterIsInstance<TextView>().any { it.text.contains(text, true) }) {
                val position = list.firstVisiblePosition + i
                list.performItemClick(row, position, list.getItemIdAtPosition(position))
                settle()
                return
            }
        }
    }
    step("tap $text")
    settle()
}

/** Opens [url] as a link tapped in another app: the system finds the app's activity for it. */
fun Device.openLink(url: String) {
    top!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE))
    settle()
}

/** Legacy screens: pathology guides (home action), multimedia (drawer item 104), interactions (home tile), the library (its link). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeaturesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun pathologyGuideFromItsIndex() {
        val device = startToHome()
        (device.top as HomeActivityLegacy).loadAccion("fendalor://patologias", Bundle())
        device.settle()
        device.tapItem("Especialidades")
        device.tapItem("Enfermedades infecciosas")
        device.show()
        device.tapItem("Manejo de la infección por el VIH")
        device.show()
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Diagnóstico") })
    }

    @Test
    fun multimediaBySpecialtyAndDetail() {
        val device = startToHome()
        (device.top as HomeActivityLegacy).onNavItemSelected(104)
        device.settle()
        device.tapItem("Reumatología")
        assertTrue(device.texts().none { it.contains("Cardiología") })
        device.tapItem("Radiografía de rodilla")
        assertEquals(MediaDetail::class.java, device.top!!.javaClass)
        assertTrue(device.texts().containsAll(listOf("Dr. Pérez", "Pinzamiento articular y osteofitos")))
    }

    @Test
    fun interactionsOfTwoActiveIngredients() {
        val device = startToHome()
        device.step("tap Interacciones")
        device.settle()
        for (pa in listOf("Acenocumarol", "Ibuprofeno")) {
            device.top!!.findViewById<View>(R.id.rl_buscador).performClick()
            device.settle()
            device.step("type =${pa.take(5)}")
            device.settle()
            device.show()
            device.tapItem(pa)
        }
        device.show()
        device.top!!.findViewById<View>(R.id.boton_results).performClick()
        device.settle()
        assertEquals(InteraccionesResultadosActivity::class.java, device.top!!.javaClass)
        device.tapItem("Ibuprofeno") // the interaction's row: its two active ingredients
        device.show()
        assertEquals(InteraccionDescripcionActivity::class.java, device.top!!.javaClass)
        val html = shadowOf(device.top!!.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Aumento del riesgo de hemorragia gastrointestinal."))
    }

    @Test
    fun libraryDocumentsOfACampaign() {
        val device = startToHome()
        device.openLink("idp://biblioteca/medicamento/301")
        device.show()
        assertTrue(device.texts().containsAll(listOf("Guía del paciente anticoagulado", "Tarjeta de control del INR")))
        device.tapItem("Guía del paciente anticoagulado")
        device.show()
    }
}
