package com.cymezo.android.apps.id2.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.paging.compose.collectAsLazyPagingItems
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.home.FeedsViewModel
import com.cymezo.core.fendalor.common.SessionCookie
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.device.Device
import standin.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The home: this build is the pediatric app, which keeps the legacy home (the new one is for fendaLor only). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** The new home's feed (HomeSection's paging, out of this app's reach): the server's first page shows through the mediator and the paging. */
    @Test
    fun theFeedsFirstPageShows() {
        val connection = URL("https://api.medinfo.example/services/rest/user/login.json").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("username=medico@fendalor.example&password=fendalor123".toByteArray()) }
        val login = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        SessionCookie().saveDrupalSessionCookie(login["session_name"].asString, login["sessid"].asString) // as the sign-in does
        val model = KoinJavaComponent.get<FeedsViewModel>(FeedsViewModel::class.java)
        var titles = emptyList<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val items = model.pagingDataFlow.collectAsLazyPagingItems()
            titles = (0 until items.itemCount).map { i -> items[i].let { (it as? FeedTypeDomain.ScientificUpdate)?.title ?: it?.javaClass?.simpleName ?: "" } }
        }
        for (i in 1..5) if (titles.size < 4) Device().settle()
        assertEquals(listOf("Isotretinoína oral: actualización del programa de prevención de embarazos", "Nueva vacuna frente al virus respiratorio sincitial",
            "Challenge", "Challenge"), titles)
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
