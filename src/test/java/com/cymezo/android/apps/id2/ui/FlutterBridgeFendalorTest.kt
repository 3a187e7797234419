package com.cymezo.android.apps.id2.ui

import com.cymezo.android.apps.id2.startToHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File

/** The Dart home's calls into the app (main app), from the start of the user whose feature flags turn the Flutter home on. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlutterBridgeFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun theDartHomeReadsTheAppsDataKeepsItsRecentSearchesAndOpensANativeRoute() {
        val device = startToHome("flutter@fendalor.example flutter123")
        assertEquals(listOf("Flutter /"), device.texts())
        fun dart(call: String): Any? = device.step("dart $call").let { device.settle(); device.replies[call.substringBefore(' ')] }

        val user = dart("getUser") as Map<*, *>
        assertEquals(listOf("1004", "Marta", "flutter@fendalor.example"), listOf(user["id"], user["nombre"], user["email"]))
        assertTrue((dart("getCookies") as Map<*, *>).keys.single().toString().startsWith("SESS"))
        assertTrue(File(dart("getDrugsDatabasePath") as String).length() > 0)
        val installed = device.app.getSharedPreferences("versionPrefs", 0).getString("savedVersionDb", null)
        assertEquals(installed, ((dart("listInstallInfo") as Map<*, *>)["database"] as Map<*, *>)["version"])

        dart("""addRecentSearch {"searchResult":{"id":1,"title":"Paracetamol","type":"drug"}}""")
        dart("""addRecentSearch {"searchResult":{"id":2,"title":"Ibuprofeno","subtitle":"AINE","type":"active_ingredient"}}""")
        dart("""removeRecentSearch {"searchResult":{"id":1,"type":"drug"}}""")
        val types = """listRecentSearches {"types":["drug","active_ingredient"]}"""
        assertEquals(listOf(mapOf("id" to 2, "title" to "Ibuprofeno", "subtitle" to "AINE", "type" to "active_ingredient")), dart(types))
        dart("clearRecentSearches")
        assertEquals(emptyList<Any>(), dart(types))

        dart("""openNativeRoute {"route":"notificationsInbox"}""")
        assertTrue(device.top is HomeActivity)
        assertTrue("Alertas" in device.texts())
    }
}
