package com.cymezo.core.fendalor.views.noticias

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.UrlsOpenFendalorActivity
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.ui.FendalorPdfDwActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** Sponsor news and the web and PDF viewers. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoticiasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** The side menu's news item lists the catalogue's sponsor news; a news item opens its page in the app's web view. */
    @Test
    fun noticiasDelPatrocinadorAbrenSuPagina() {
        val device = startToHome()
        device.top!!.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        device.settle()
        device.tapItem("Noticias")
        device.tapItem("Jornada de actualización en dolor")
        assertEquals(UrlsOpenFendalorActivity::class.java, device.top!!.javaClass) // the app's link dispatcher, showing the web view
        assertEquals(listOf("https://api.medinfo.example/noticias/1"), device.pages())
    }

    /** A PDF link (as a sheet's PDF button sends it) is downloaded from the server and shown. */
    @Test
    fun visorPdfDescargaYMuestraElDocumento() {
        val device = startToHome()
        NavigationCore(device.top!!).goFendalorPdfActivity("https://api.medinfo.example/files/ficha-tecnica-101.pdf", "Ficha técnica")
        device.settle()
        assertEquals(FendalorPdfDwActivity::class.java, device.top!!.javaClass)
        assertTrue(device.texts().toString(), device.texts().contains("Ficha técnica"))
        // a link whose server answers with a page, not a PDF: "Descargando" closes with the error
        NavigationCore(device.top!!).goFendalorPdfActivity("https://api.medinfo.example/files/ficha-tecnica-101.html", "Ficha técnica")
        device.settle()
        assertEquals(null, device.dialog)
        assertEquals("Error al abrir el pdf", ShadowToast.getTextOfLatestToast())
    }
}
