/*
 * Checks the topic viewer through the app's screens, its link dispatcher and its database
 * adapters. The first two tests navigate from startToHome into a GTAM topic and into the vaccine
 * search. The third calls despacharLink directly on a bare activity after
 * VisorTemasConfig.inicializar, then reads the started intents and the web view's last loaded URL.
 * The fourth writes a small GTAM database by hand and queries it through the index and section
 * adapters.
 */
package com.taldedor.android.stwidoctus.visortemas

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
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
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDIndicesNavegacionAdapter
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDSeccionesAdapter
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File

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
        // The abbreviations button belongs to the topic screen. Its page lists each abbreviation
        // in bold, followed by its meaning.
        device.top!!.findViewById<View>(R.id.btn_action_abbr).performClick()
        device.settle()
        assertTrue(device.pages().any { "<strong>VO:</strong> vía oral" in it })

        // Each link step follows a link by its text in the section's page. Each target is checked,
        // then back returns to the section for the next link.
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
        // The video screen receives its address as the uri extra, so the extra is compared rather
        // than a page.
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
        // Setting the query without submitting it (false) is enough for the list to filter once
        // the screen settles.
        device.views().filterIsInstance<SearchView>().first().setQuery("gripe", false)
        device.settle()
        val textos = device.texts()
        assertTrue(textos.contains("Vacuna frente a la gripe"))
        assertFalse(textos.contains("Calendario de vacunación infantil"))
    }

    /** Links in a topic's text: another module's scheme opens with that module's database; a bad id opens nothing; web links are left to the page; a PDF goes to the viewer. */
    @Test
    fun enlacesDelContenido() {
        // A plain activity built by Robolectric serves as the context. Its shadow records the
        // intents started from it.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // The config is initialised with every VT_CONTEXTOS value before any dispatch.
        VisorTemasConfig.inicializar(activity, VT_CONTEXTOS.values().toList())
        val dispatcher = VisorTemasDeeplinkDispatcher()
        // A vaccine-scheme link sent from a GTAM topic counts as handled. It starts ActivityTemas
        // with the vaccine database's ordinal and the id 33 taken from the path.
        assertTrue(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "fendaLorVACUNAS://Patologia/33", null))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityTemas::class.java.name, intent.component!!.className)
        assertEquals(VT_CONTEXTOS.VACUNAS.ordinal, intent.getIntExtra("vt_contextoDB", -1))
        assertEquals(33L, intent.getLongExtra("vt_contenidoId", 0))
        // A non-numeric id is still reported as handled, yet no activity is started.
        assertTrue(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "fendaLorGTAM://Patologia/x", null))
        assertNull(shadowOf(activity).nextStartedActivity)
        // An https link that is not a PDF returns false, which leaves it to the page.
        assertFalse(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "https://www.guia.example/neumonia", null))
        val web = WebView(activity)
        // The extension check ignores case and the query string, so guia.PDF?v=2 still counts. The
        // whole address is percent-encoded into the viewer's url parameter and loaded on the given
        // web view.
        assertTrue(dispatcher.despacharLink(VT_CONTEXTOS.GTAM, activity, "https://www.guia.example/guia.PDF?v=2", web))
        assertEquals("https://docs.google.com/viewer?embedded=true&url=https%3A%2F%2Fwww.guia.example%2Fguia.PDF%3Fv%3D2", shadowOf(web).lastLoadedUrl)
    }

    /** A navigation index lists its entries by their orden; media/1 finds the image content holding media/1, not media/12. */
    @Test
    fun indiceEnOrdenYMediaPorSuId() {
        val app = RuntimeEnvironment.getApplication()
        // The GTAM database file is created in the installation directory the adapters use,
        // holding just the tables created below.
        val db = SQLiteDatabase.openOrCreateDatabase(File(DBUtils.getInstallationDirectory(app), VT_CONTEXTOS.GTAM.dbName).apply { parentFile!!.mkdirs() }, null)
        db.execSQL("CREATE TABLE indices_navegacion (id_indice_navegacion INTEGER PRIMARY KEY, parent_id_indice_navegacion INTEGER, titulo TEXT, orden INTEGER, deeplink TEXT, id_icono INTEGER)")
        db.execSQL("CREATE TABLE iconos (id_icono INTEGER PRIMARY KEY, icono TEXT)")
        // The rows are inserted out of order: Pediatría has orden 2 and Adultos has orden 1, both
        // under parent 0, so a list in id order would fail.
        db.execSQL("INSERT INTO indices_navegacion VALUES (1,0,'Pediatría',2,NULL,NULL),(2,0,'Adultos',1,NULL,NULL)")
        db.execSQL("CREATE TABLE semi_contenido (id_contenido INTEGER PRIMARY KEY, titulo TEXT)")
        db.execSQL("CREATE TABLE semi_secciones (id_seccion INTEGER PRIMARY KEY, contenido_html TEXT, id_contenido INTEGER)")
        db.execSQL("CREATE TABLE semi_contenido_has_tipos_contenidos (contenido_id_contenido INTEGER, tipo_contenido INTEGER)")
        db.execSQL("INSERT INTO semi_contenido VALUES (10,'Radiografía'),(11,'Otoscopia')")
        // Content 10 holds media/12 and content 11 holds media/1, so a search for media/1 that
        // matched by prefix could return 10.
        db.execSQL("INSERT INTO semi_secciones VALUES (1,'<img src=fendaLorGTAM://media/12>',10),(2,'<img src=fendaLorGTAM://media/1>',11)")
        // Both rows carry the same tipo_contenido, so only the media id separates them.
        db.execSQL("INSERT INTO semi_contenido_has_tipos_contenidos VALUES (10,6),(11,6)")
        // The database is closed before the adapters open the same file.
        db.close()

        // The result of open() is cast back to the adapter class so its queries can be called.
        val indices = BDIndicesNavegacionAdapter(app, VT_CONTEXTOS.GTAM).open() as BDIndicesNavegacionAdapter
        val cursor = indices.findContenidosDeIndiceNavegacion(0)
        // Reads titulo from each row until moveToNext returns false; the null then ends the
        // sequence.
        val titulos = generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("titulo")) else null }.toList()
        cursor.close()
        indices.close()
        assertEquals(listOf("Adultos", "Pediatría"), titulos)
        val secciones = BDSeccionesAdapter(app, VT_CONTEXTOS.GTAM).open() as BDSeccionesAdapter
        // 11 is the content whose section holds exactly media/1.
        assertEquals(11L, secciones.findContenidoImagenDeMedia(1))
        secciones.close()
    }
}
