package com.taldedor.android.stwidoctus.visortemas

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.SearchView
import com.cymezo.android.apps.id2.enums.VT_CONTEXTOS
import com.cymezo.android.apps.id2.ui.HomeActivityLegacy
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityBuscador
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTablas
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTemas
import com.taldedor.android.stwidoctus.visortemas.activities.FendalorVideoFullActivity
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasConfig
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasDeeplinkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VisorTemasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** GTAM's adults area: a topic's index, its bibliography, a section's text, its abbreviations, its links (table, topic, video). */
    @Test
    fun temaPorAreaSeccionesYEnlaces() {
        val device = startToHome()
        NavigationCore(device.top!!).goModuloGtamActivity()
        device.settle()
        device.step("tap Adultos")
        device.settle()
        device.tapItem("Neumonía adquirida en la comunidad")
        assertTrue(device.top is ActivityTemas)
        assertTrue(device.texts().containsAll(listOf("Tratamiento empírico", "Alternativas", "Bibliografía")))

        device.tapItem("Bibliografía")
        assertTrue(device.pages().any { "https://www.guia.example/neumonia" in it })
        device.step("back")
        device.settle()
        device.tapItem("Tratamiento empírico")
        assertTrue(device.pages().any { "Amoxicilina 1 g VO cada 8 horas" in it })
        device.top!!.findViewById<View>(R.id.btn_action_abbr).performClick()
        device.settle()
        assertTrue(device.pages().any { "<strong>VO:</strong> vía oral" in it })

        device.step("link tabla de dosis")
        device.settle()
        assertTrue(device.top is ActivityTablas)
        assertTrue(device.pages().any { "1 g cada 8 h" in it })
        device.step("back")
        device.settle()
        device.step("link infección urinaria")
        device.settle()
        assertTrue(device.texts().contains("Infección urinaria no complicada"))
        device.step("back")
        device.settle()
        device.step("link vídeo")
        device.settle()
        assertTrue(device.top is FendalorVideoFullActivity)
        assertEquals("https://api.medinfo.example/videos/neumonia.mp4", device.top!!.intent.getStringExtra("uri"))
    }

    /** What fendalor://vacunas/patologias opens: the vaccine module's topics of type PATOLOGIA, and a search among them. */
    @Test
    fun temasPorTipoYBusqueda() {
        val device = startToHome()
        (device.top as HomeActivityLegacy).loadAccion("fendalor://vacunas/patologias", null)
        device.settle()
        assertTrue(device.top is ActivityBuscador)
        assertTrue(device.texts().containsAll(listOf("Calendario de vacunación del adulto", "Calendario de vacunación infantil", "Vacuna frente a la gripe")))
        device.views().filterIsInstance<SearchView>().first().setQuery("gripe", false)
        device.settle()
        val textos = device.texts()
        assertTrue(textos.contains("Vacuna frente a la gripe"))
        assertFalse(textos.contains("Calendario de vacunación infantil"))
    }

    /** Links in a topic's text: another module's scheme opens with that module's database; a bad id opens nothing; web links are left to the page; a PDF goes to the viewer. */
    @Test
    fun enlacesDelContenido() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        VisorTemasConfig.inicializar(activity, VT_CONTEXTOS.values().toList())
        val dispatcher = VisorTemasDeeplinkDispatcher()
        assertTrue(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "fendaLorVACUNAS://Patologia/33", null))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityTemas::class.java.name, intent.component!!.className)
        assertEquals(VT_CONTEXTOS.VACUNAS.ordinal, intent.getIntExtra("vt_contextoDB", -1))
        assertEquals(33L, intent.getLongExtra("vt_contenidoId", 0))
        assertTrue(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "fendaLorGTAM://Patologia/x", null))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "https://www.guia.example/neumonia", null))
        val web = WebView(activity)
        assertTrue(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "https://www.guia.example/guia.PDF?v=2", web))
        assertEquals("https://docs.google.com/viewer?embedded=true&url=https%3A%2F%2Fwww.guia.example%2Fguia.PDF%3Fv%3D2", shadowOf(web).lastLoadedUrl)
    }
}
