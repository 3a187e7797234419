package com.cymezo.android.apps.id2.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.cymezo.android.apps.id2.navigation.NavigationHelper
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.tools.ToolsWebActivity
import com.fendalor.uicomponents.share.WebView
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** Links the pediatric app answers (the manifest's idp:// filter and its URL dispatcher), dispatched by UrlsOpenFendalorActivity. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinksTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** A link to a tool (the old form, action=viewContent) opens the tool's page. */
    @Test
    fun toolLinkOpensTheTool() {
        val device = startToHome()
        // a link tapped in another app: the system finds the app's activity for it
        device.top!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("idp://action=viewContent&contentType=herramienta&contentId=228")).addCategory(Intent.CATEGORY_BROWSABLE))
        device.settle()
        assertEquals(ToolsWebActivity::class.java, device.top!!.javaClass)
        assertTrue(device.texts().contains("Índice de masa corporal"))
        // a link of the new type: the medicine's sheet
        device.top!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("idp://med/101")).addCategory(Intent.CATEGORY_BROWSABLE))
        device.settle()
        assertTrue(device.texts().contains("Paracetamol Cinfa 1 g comprimidos EFG"))
        device.step("open idp://med/999") // not in the catalogue: its sheet closes (its menu built first), the app goes on
        device.settle()
        assertTrue(device.texts().contains("Paracetamol Cinfa 1 g comprimidos EFG"))
        // the documented form, with parameters after the content's id
        device.step("open idp://action=viewContent&contentType=herramienta&contentId=228&targetPanel=1&target=out")
        device.settle()
        assertEquals(ToolsWebActivity::class.java, device.top!!.javaClass)
        device.step("open idp://gtam/indice_navegacion/abc") // no index id: nothing opens, the app goes on
        device.settle()
        device.step("open idp://gtam/indice_navegacion/12?origen=push") // nor with parameters after it
        device.settle()
        NavigationHelper(device.top!!).linkResolution("med/101") // a link without a scheme: not one of the app's, the app goes on
        // a page to open in the app: the user's id goes only to the app's own hosts
        device.step("open idp://action=openUrl&url=https://www.sitio.example/encuesta?uid=[UID]")
        device.settle()
        assertEquals(listOf("https://www.sitio.example/encuesta?uid=[UID]"), device.pages())
        device.step("open idp://action=openUrl&url=https://public.medinfo.example/encuesta?uid=[UID]")
        device.settle()
        assertEquals(listOf("https://public.medinfo.example/encuesta?uid=1001"), device.pages())
        // the main app's scheme is not this app's: no activity of it takes a fendalor:// link
        val other = Intent(Intent.ACTION_VIEW, Uri.parse("fendalor://pa/1")).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(device.app.packageName)
        assertTrue(device.app.packageManager.queryIntentActivities(other, 0).isEmpty())
    }

    /** An HTML page composed again with another link handler: its links go to that handler. */
    @Test
    fun anHtmlPagesLinksGoToItsLatestHandler() {
        val handled = mutableListOf<String>()
        var handler by mutableStateOf<(android.webkit.WebView?, WebResourceRequest?) -> Boolean?>({ _, _ -> handled += "first"; true })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { WebView(html = "<a href='idp://med/101'>Paracetamol</a>", onShouldOverrideUrlLoading = handler) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        handler = { _, request -> handled += request!!.url.toString(); true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val view = views(activity.window.decorView).filterIsInstance<android.webkit.WebView>().single()
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("idp://med/101")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        view.webViewClient.shouldOverrideUrlLoading(view, tap)
        assertEquals(listOf("idp://med/101"), handled)
    }

    @Test
    fun tryingTheNewVersionRestartsTheAppOnTheLegacyHomeOfThePediatricApp() {
        val device = startToHome()
        // the web's "try the new version" link, as the app's URL dispatcher gets it
        device.top!!.startActivity(Intent(device.app.packageName + ".URL_DISPATCHER", Uri.parse("https://www.fendalor.example/app/try-new-version")))
        device.settle()
        Thread.sleep(6500)
        for (step in listOf("tap continuar", "tap Aceptar")) {
            device.step(step)
            device.settle()
        }
        assertTrue(device.app.getSharedPreferences("versionPrefs", 0).getBoolean("theme", false)) // the choice is kept
        assertEquals(HomeActivityLegacy::class.java, device.top!!.javaClass)
    }
}
