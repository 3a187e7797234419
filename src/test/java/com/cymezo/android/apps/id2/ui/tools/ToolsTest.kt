package com.cymezo.android.apps.id2.ui.tools

import android.view.View
import android.webkit.WebView
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.BuscadorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** Calculators (legacy home's tile): search, categories, a category's tools, a tool's HTML page from the downloaded tools. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsTest {
    /**
     * The server must be running before any test signs in through startToHome, so it starts once
     * per class, and JUnit needs that class hook to be static.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun searchCategoryAndToolPage() {
        val device = startToHome()
        device.step("tap Más accesos") // the pediatric home's third tile: the calculators and the modules
        device.settle()
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Calculadoras", "Acné Expert", "TEAM", "Vacunas")))
        device.step("tap Calculadoras")
        device.settle()
        assertTrue(device.texts().containsAll(listOf("Medicina familiar y comunitaria", "Pediatría")))
        device.step("tap Todas")
        device.settle()
        assertTrue(device.texts().any { it.startsWith("Aclaramiento de creatinina") }) // all tools, by name
        // Going back to the categories tab before searching means the back step after the search
        // returns to the category list that is tapped below.
        device.step("tap Categorías")
        device.settle()

        device.step("tap Buscar calculadoras")
        device.settle()
        assertEquals(BuscadorActivity::class.java, device.top!!.javaClass)
        device.step("type =masa")
        device.settle()
        assertTrue(device.texts().any { it.contains("Índice de masa corporal") })
        device.step("back")
        device.settle()

        device.tapItem("Pediatría")
        assertTrue(device.texts().containsAll(listOf("Índice de masa corporal", "Dosis pediátricas")))
        // A category's list must leave out the other categories' tools, so absence is checked as
        // well as presence.
        assertTrue(device.texts().none { it.contains("Aclaramiento") }) // a family medicine tool
        device.tapItem("Índice de masa corporal")
        val tool = device.top as ToolsWebActivity
        // Robolectric's WebView shadow keeps the last URL given to loadUrl without rendering
        // anything, so the tool's page is checked by its address.
        val url = shadowOf(tool.findViewById<WebView>(R.id.webview_calc)).lastLoadedUrl
        // The query string is cut off before matching, so only the page's path decides, and the
        // URL itself is the failure message.
        assertTrue(url, url.substringBefore('?').endsWith("/imcIndex.html"))
        device.step("tap Información")
        assertEquals(View.VISIBLE, tool.findViewById<WebView>(R.id.webview_info).visibility)
    }

    /** A category lists only the tools it opens as pages: the native calculators (Child-Pugh) only in the full list. */
    @Test
    fun aCategoryListsOnlyItsPageTools() {
        val device = startToHome()
        for (step in listOf("tap Más accesos", "tap Calculadoras", "tap Medicina familiar y comunitaria")) device.step(step).also { device.settle() }
        assertTrue(device.texts().toString(), device.texts().contains("Aclaramiento de creatinina (Cockcroft-Gault)") && "Child-Pugh" !in device.texts())
    }
}
