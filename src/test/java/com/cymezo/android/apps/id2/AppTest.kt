package com.cymezo.android.apps.id2

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.cymezo.android.apps.id2.navigation.NavigationHelper
import com.cymezo.android.apps.id2.ui.FendalorFlutterActivity
import com.cymezo.android.apps.id2.ui.share_session.ShareSessionActivity
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.loopj.android.http.RequestParams
import com.loopj.android.http.TextHttpResponseHandler
import com.sun.net.httpserver.HttpServer
import cz.msebera.android.httpclient.Header
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
import standin.device.Device
import standin.server.StandInServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Partner apps, a shared session, the background sync and the session cookie across an app restart. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun theMenuOpensTheFendalorAppInTheStoreWhenItIsNotInstalled() {
        val device = startToHome()
        NavigationCore(device.top!!).openFendalorApp() // the drawer's "fendaLor" item
        val intent = shadowOf(device.app).peekNextStartedActivity()
        assertEquals(Uri.parse("market://details?id=com.cymezo.android.apps.fendalor"), intent.data)
    }

    @Test
    fun partnerAppLinksOpenTheAppOrElseItsStorePage() {
        val app = RuntimeEnvironment.getApplication()
        NavigationHelper(app).loadAccion("kcvih://home", null) // not installed: its store page
        assertEquals(Uri.parse("market://details?id=com.cymezo.android.apps.fendalor.kcentervih"), shadowOf(app).nextStartedActivity.data)
        NavigationHelper(app).loadAccion("idp://home", null) // this pediatric app itself, installed: it opens
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun aSessionSharedFromTheWebIsApprovedInTheApp() {
        val device = startToHome()
        // the web page asks to share the signed-in user's session and shows this link
        val connection = URL("https://app.service.example/api/user/session-share-request").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("usermail=medico@fendalor.example&password=fendalor123".toByteArray()) }
        val share = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        val link = share["link"].asString.replace("fendalor://", "idp://") // in this app's own scheme
        device.top!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        device.settle()
        assertEquals(ShareSessionActivity::class.java, device.top!!.javaClass)
        device.step("tap Sí, continuar")
        device.settle()
        assertNotEquals(ShareSessionActivity::class.java, device.top!!.javaClass) // approved, the screen closes
        @Suppress("UNCHECKED_CAST")
        val requests = StandInServer.api().javaClass.getDeclaredField("shareRequests").apply { isAccessible = true }
            .get(StandInServer.api()) as Map<String, JsonObject>
        assertEquals("approved", requests[share["id"].asString]!!["status"].asString)
    }

    @Test
    fun theSyncRunsItsStepsOneAfterTheOtherToTheLast() {
        val device = startToHome()
        val prefs = device.app.getSharedPreferences("versionPrefs", 0)
        for (step in listOf("lastCheckSession", "lastUserBlockedUpdate", "lastUpdate", "lastMyDocalertsUpdate"))
            assertTrue(step, prefs.getLong(step, 0) > 0)
    }

    @Test
    fun theSessionCookieSurvivesARestartOfTheApp() {
        val device = startToHome()
        val cookie = SessionCookie().getDrupalSessionCookie()
        assertNotNull(cookie)
        // a new process: the app starts again over the same storage (DeviceInstrumentation clears its singletons)
        InstrumentationRegistry.getInstrumentation().callApplicationOnCreate(device.app)
        val again = Device()
        again.boot()
        assertNotEquals(FendalorFlutterActivity::class.java, again.top!!.javaClass) // not asked to sign in again
        assertEquals(cookie!!.value, SessionCookie().getDrupalSessionCookie()!!.value)
        // another user's sign-in kept, the app starts again: the REST client's requests go with that user's session, not the kept one
        val connection = URL("https://api.medinfo.example/services/rest/user/login.json").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("username=pediatra@fendalor.example&password=pediatria1".toByteArray()) }
        val login = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        SessionCookie().saveDrupalSessionCookie(login["session_name"].asString, login["sessid"].asString) // as the sign-in does
        InstrumentationRegistry.getInstrumentation().callApplicationOnCreate(device.app)
        val profile = restPost("https://api.medinfo.example/services/rest/perfilusuario/getPerfil.json", Utils.TIMEOUT).get(10, TimeUnit.SECONDS)
        assertTrue(profile, profile.contains("\"nombre\":\"Luis\""))
    }

    /** A post waiting longer than another made before it runs on the client's pool keeps its own timeout. */
    @Test
    fun aPostKeepsItsTimeoutWhenAnotherIsMadeBeforeItRuns() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> Thread.sleep(2000); exchange.sendResponseHeaders(200, 2); exchange.responseBody.use { it.write("ok".toByteArray()) } }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/"
            val next = CountDownLatch(1)
            val answer = restPost(url, 5000) { next.await() } // it runs once the next post is made
            restPost(url, 1000)
            next.countDown()
            assertEquals("ok", answer.get(10, TimeUnit.SECONDS))
        } finally {
            server.stop(0)
        }
    }

    /** Log-out, then another user (no access codes) signs in: the REST calls carry that user's session alone; a personal code added in the profile opens its module. */
    @Test
    fun afterALogOutTheNextSignInCarriesOnlyItsOwnSession() {
        val device = startToHome()
        for (step in listOf("tap Configuración", "tap Cerrar sesión", "tap Sí", "signin pediatra@fendalor.example pediatria1", "tap Descargar ahora")) {
            device.step(step)
            device.settle()
        }
        Thread.sleep(6500) // the sponsor screen's button waits 6 s
        device.step("tap continuar")
        device.settle()
        assertFalse(device.texts().toString(), device.texts().contains("Acceso patrocinado")) // the first user's code's pop-up
        assertTrue(device.texts().toString(), device.texts().contains("Medicamentos")) // the home
        device.step("tap Configuración")
        device.settle()
        device.top!!.findViewById<android.view.View>(com.cymezo.core.fendalor.R.id.ir_perfil).performClick() // the profile of a user with no picture
        device.settle()
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Luis Martín Ruiz") })
        assertNotNull(device.top!!.findViewById<android.widget.ImageView>(com.cymezo.core.fendalor.R.id.img_photo).drawable) // the default picture
        assertEquals(0, SettingsConstants.getAccesoZonaCodigo(device.app, "acne"))
        for ((code, answer) in listOf("NOEXISTE" to "El código no existe.", "ACNE2025" to "Código activado: Módulo de acné")) {
            listOf("tap Añadir código personal", "type prom_code=$code", "tap Aceptar").forEach(device::step)
            device.settle()
            assertEquals(null, device.dialog) // "Cargando…" closed on the server's answer
            assertEquals(answer, ShadowToast.getTextOfLatestToast())
        }
        assertEquals(1, SettingsConstants.getAccesoZonaCodigo(device.app, "acne")) // the added code opens the acne module
        for (step in listOf("tap Seleccionar especialidad principal", "tap Cardiología", "tap Aceptar")) { // the profile's sync alone runs on the server's answer
            device.step(step)
            device.settle()
        }
        assertEquals("", SettingsConstants.getPhotoUser(device.app)) // its JSON null picture: no picture, not "null"
    }
}

/** A POST by the app's REST client waiting up to [timeout] ms: its reply's text, or its failure; [onStart] runs on the client's pool before the request. */
private fun restPost(url: String, timeout: Int, onStart: () -> Unit = {}): CompletableFuture<String> {
    val answer = CompletableFuture<String>()
    FendalorRestClient.getInstance().post(url, RequestParams(), object : TextHttpResponseHandler() {
        init { setUsePoolThread(true) }
        override fun onStart() = onStart()
        override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?) { answer.complete(responseString) }
        override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) { answer.complete(throwable.toString()) }
    }, timeout)
    return answer
}
