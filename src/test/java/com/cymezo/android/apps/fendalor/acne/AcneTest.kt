/*
 * Robolectric tests that open the acne module from the home screen through startToModule and then
 * drive it by the texts it shows: they list and open items and check the pages it loads. One test
 * instead works on the module's preferences, installation directory and search data source
 * directly. StandInServer is started once for the whole class, before any test runs.
 */
package com.cymezo.android.apps.fendalor.acne

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.webkit.WebView
import com.cymezo.android.apps.fendalor.acne.download.DownloadAcneProcessService
import com.cymezo.android.apps.fendalor.acne.io.db.buscador.BuscadorAcneDataSource
import com.cymezo.android.apps.fendalor.acne.views.homeacne.AcneHome
import com.cymezo.android.apps.id2.startToModule
import com.cymezo.android.apps.id2.ui.tools.ToolsWebActivity
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.views.medicamentos.fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import standin.server.StandInServer

/** The acne module: opened from the home screen as the app opens it, its database from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AcneTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Runs once before any test of the class; JvmStatic places the method on the class
            // itself so JUnit can call it.
            StandInServer.start()
        }
    }

    /** From the home screen: the module's action (its database downloaded by the start) opens its home. */
    private fun openAcne() = startToModule(AcneHome::class.java) { goModuloAcneActivity() }

    @Test
    fun openingTheModuleInstallsItsDatabaseAndShowsItsHome() {
        val device = openAcne()
        val texts = device.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Acné Expert", "Guía práctica de manejo del acné", "Actualidad",
            "Documentación en consulta", "Respuestas de expertos", "Algoritmo de tratamiento", "Dosificación de isotretinoína", "Educación al paciente")))

        // a newer version whose zip arrives cut short: the installed database is kept as it was
        val installed = File(DBUtils.getInstallationDirectory(device.app), AcnePreferences.DATABASE_NAME)
        // The installed database's bytes, compared byte for byte after the failed update.
        val before = installed.readBytes()
        // A path in the temp directory named with this process's id, holding the version 4 zip;
        // its full content is read before it is cut.
        val zip = File(System.getProperty("java.io.tmpdir"), "standin-${ProcessHandle.current().pid()}/acne-4.zip")
        val served = zip.readBytes()
        // The recorded version is set to 3 so that the assertion after the service runs shows it
        // was not moved on.
        AcnePreferences().setVersionDB(device.app, "3")
        // Keeps the first half of the bytes, e.g. 1000 bytes become 500, so the archive is
        // incomplete.
        zip.writeBytes(served.copyOf(served.size / 2))
        try {
            device.app.startService(Intent(device.app, DownloadAcneProcessService::class.java))
            device.settle()
        } finally {
            // The full zip is written back even if the service or settle throws.
            zip.writeBytes(served)
        }
        assertTrue(before.contentEquals(installed.readBytes()))
        assertEquals("3", AcnePreferences().getVersionDB(device.app))
    }

    @Test
    fun docAlertsOfTheModuleListAndOpen() {
        val device = openAcne()
        device.step("tap Actualidad")
        device.settle()
        device.tapItem("Isotretinoína oral")
        // fragment() yields the current fragment's class, compared by its simple name.
        assertEquals("DocalertDetailFragment", device.fragment()?.simpleName)
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Isotretinoína oral: actualización") })
    }

    @Test
    fun documentOpensInTheViewerAndIsSharedByMail() {
        val device = openAcne()
        device.step("tap Documentación en consulta")
        device.settle()
        assertTrue(device.texts().containsAll(listOf("Guía de práctica clínica del acné", "Escala de gravedad GAGS")))
        device.tapItem("Escala de gravedad GAGS")
        val web = device.views().filterIsInstance<WebView>().single()
        // The expected value carries the document's percent-encoded address as a query parameter
        // of an embedded viewer address.
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fapi.medinfo.example%2Ffiles%2Facne%2Fgags.pdf", url)
        // No page actually loads under Robolectric, so the page-finished callback is fired by
        // hand.
        shadowOf(web).webViewClient.onPageFinished(web, url) // the page loads
        device.settle()
        // another screen over the viewer and back: the document is loaded again
        device.top!!.startActivity(Intent(device.top, Activity::class.java))
        device.settle()
        device.top!!.finish()
        device.settle()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, url) // the page loads again
        device.settle()
        device.step("tap Compartir")
        device.settle()
        device.step("type Correo=colega@hospital.example")
        device.step("tap Aceptar")
        device.settle()
        // The toast is the only outcome of the share that the test checks.
        assertEquals("El email se ha enviado correctamente", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun expertAnswerThroughItsCategoriesWithItsBibliography() {
        val device = openAcne()
        device.step("tap Respuestas de expertos")
        device.settle()
        device.tapItem("Tratamiento sistémico")
        assertTrue(device.texts().containsAll(listOf("Isotretinoína", "Antibióticos orales")))
        device.tapItem("Isotretinoína")
        val texts = device.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("\"¿Qué controles analíticos requiere la isotretinoína?\"", "Dr. Jorge Ramos")))
        device.step("tap Ficha técnica de isotretinoína")
        device.settle()
        // Exactly one page was opened from the bibliography link, compared as a one-element list.
        assertEquals(listOf("https://api.medinfo.example/files/acne/isotretinoina.pdf"), device.pages())
    }

    @Test
    fun vademecumTreeLeadsToItsDocuments() {
        val device = openAcne()
        // The banner has no text to tap, so it is clicked through its view id.
        device.top!!.findViewById<View>(R.id.banner).performClick() // the home's vademecum banner
        device.settle()
        device.tapItem("Vademécum de tratamientos")
        device.tapItem("Tratamiento tópico")
        device.tapItem("Retinoides tópicos")
        val texts = device.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Retinoides tópicos", "Adapaleno 0,1 % gel")))
    }

    @Test
    fun treatmentAlgorithmToolOpens() {
        val device = openAcne()
        device.step("tap Algoritmo de tratamiento")
        device.settle()
        assertEquals(ToolsWebActivity::class.java, device.top!!.javaClass)
        assertTrue(device.texts().toString(), device.texts().contains("Algoritmo de tratamiento del acné"))
        // first throws if no loaded page contains the index file name.
        val page = device.pages().first { it.contains("algoritmoacneIndex.html") }
        assertTrue(page, File(page.removePrefix("file://").substringBefore('?')).exists())
    }

    @Test
    fun moduleSearchFindsAndOpensAnAnswer() {
        val device = openAcne()
        device.step("tap Buscar en Acné Expert")
        device.settle()
        device.step("type texto_buscado=isotretinoina")
        device.settle()
        assertTrue(device.texts().containsAll(listOf("Dosificación de isotretinoína", "Isotretinoína: información para pacientes")))
        device.tapItem("¿Qué controles analíticos")
        assertTrue(device.texts().contains("Dr. Jorge Ramos"))
    }

    /** What the opener and the search rest on, on an acne.db made from the stand-in's module SQL: installed or not, and the types searched. */
    @Test
    fun installedVersionAndSearchTypes() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = AcnePreferences()
        // Writes the version straight into the preferences file, so the next check shows that the
        // preferences alone do not count.
        app.getSharedPreferences("acnePreferences", 0).edit().putString("acneVersionDB", "3").commit()
        assertEquals("", prefs.getVersionDB(app)) // no database file: not installed, whatever the preferences hold
        // Parent directories are created so that openOrCreateDatabase can make the file.
        val file = File(DBUtils.getInstallationDirectory(app), AcnePreferences.DATABASE_NAME).apply { parentFile!!.mkdirs() }
        // The SQL file is split on ";\n", lines starting with "--" are dropped and each non-empty
        // statement is run. For example, "-- t\nCREATE TABLE a(b)" becomes "CREATE TABLE a(b)".
        // use closes the database afterwards.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            File("stubs/server/data/modules/acne.sql").readText().split(";\n")
                .map { it.lines().filterNot { l -> l.startsWith("--") }.joinToString("\n").trim() }.filter { it.isNotEmpty() }.forEach(db::execSQL)
        }
        assertEquals("3", prefs.getVersionDB(app)) // installed: the older key while the current one is empty
        // Once set, the current key is read back in place of the older one.
        prefs.setVersionDB(app, "4")
        assertEquals("4", prefs.getVersionDB(app))

        val search = BuscadorAcneDataSource(app).apply { open() }
        // Type 1 is requested but yields no result, so the expected set holds only 4, 9, 15 and
        // 16.
        val all = search.getSearch("Isotretinoína", intArrayOf(1, 4, 9, 15, 16)).map { it.tipoVinculante }.toSet()
        // The query is unaccented and lower-case, while the expected answer text carries the
        // accent.
        val answers = search.getSearch("isotretinoina", intArrayOf(16)).map { it.displayText }
        search.close()
        assertEquals(setOf(4, 9, 15, 16), all)
        assertEquals(listOf("¿Qué controles analíticos requiere la isotretinoína?"), answers)
    }
}
