/*
 * Sends the Dart home's method calls through the device's "dart" step and reads each result from
 * device.replies, keyed by the method name. A single test runs in a fixed order: user and install
 * data, then the recent-search store, then a native route and in-app links. The recent-search
 * calls share one store, so each listing depends on the adds, removes and clears before it.
 */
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
        // These credentials start a user whose first screen shows only the text "Flutter /".
        val device = startToHome("flutter@fendalor.example flutter123")
        assertEquals(listOf("Flutter /"), device.texts())
        // Sends "dart <call>", settles, and returns the reply stored under the text before the
        // first space. For example, an addRecentSearch call with JSON yields the key
        // "addRecentSearch", and "getUser", which has no space, is its own key.
        fun dart(call: String): Any? = device.step("dart $call").let { device.settle(); device.replies[call.substringBefore(' ')] }

        val user = dart("getUser") as Map<*, *>
        assertEquals(listOf("1004", "Marta", "flutter@fendalor.example"), listOf(user["id"], user["nombre"], user["email"]))
        // single() throws unless exactly one cookie comes back.
        assertTrue((dart("getCookies") as Map<*, *>).keys.single().toString().startsWith("SESS"))
        // File.length() is 0 for a missing file, so this checks the path names a non-empty file.
        assertTrue(File(dart("getDrugsDatabasePath") as String).length() > 0)
        val installed = device.app.getSharedPreferences("versionPrefs", 0).getString("savedVersionDb", null)
        val info = dart("listInstallInfo") as Map<*, *>
        // The database version reported to Dart must equal the version saved in versionPrefs.
        assertEquals(installed, (info["database"] as Map<*, *>)["version"])
        // the modules' versions, as the profile lists them
        assertEquals(listOf("2.8.4(12)", "2.8.4(4)", "2.8.4(7)"), listOf("modulo_vacunas", "acne", "gtam").map { (info[it] as Map<*, *>)["version"] })

        dart("""addRecentSearch {"searchResult":{"id":1,"title":"Paracetamol","type":"drug"}}""")
        dart("""addRecentSearch {"searchResult":{"id":2,"title":"Ibuprofeno","subtitle":"AINE","type":"active_ingredient"}}""")
        // The removal carries only id and type, so entries are matched on those two fields,
        // without a title.
        dart("""removeRecentSearch {"searchResult":{"id":1,"type":"drug"}}""")
        val types = """listRecentSearches {"types":["drug","active_ingredient"]}"""
        // Map equality needs exactly these four keys, with the id as an Int: 2 passes, a Long 2
        // would not. Paracetamol (id 1) was removed, so only Ibuprofeno is left.
        assertEquals(listOf(mapOf("id" to 2, "title" to "Ibuprofeno", "subtitle" to "AINE", "type" to "active_ingredient")), dart(types))
        // This entry has no id; it is identified by its level ids instead.
        dart("""addRecentSearch {"searchResult":{"title":"Artrosis","type":"pathology_drug_navigation_index","id_level1":"2","id_level2":"20"}}""")
        // Filtering by this one type leaves out the Ibuprofeno entry still stored.
        assertEquals(listOf("Artrosis"), (dart("""listRecentSearches {"types":["pathology_drug_navigation_index"]}""") as List<*>).map { (it as Map<*, *>)["title"] })
        dart("clearRecentSearches")
        // After a clear, listing returns an empty list rather than null.
        assertEquals(emptyList<Any>(), dart(types))

        dart("""openNativeRoute {"route":"notificationsInbox"}""")
        // The native route must replace the Dart screen with HomeActivity.
        assertTrue(device.top is HomeActivity)
        assertTrue("Alertas" in device.texts())
        // a link for this user opens its target in the V3 home: here the combination's sheet
        device.step("open fendalor://comb/1")
        device.settle()
        assertTrue(device.top is HomeActivity && "Paracetamol + Codeína" in device.texts())
        device.tapItem("Posología y forma de administración") // its posology (epigraph 689)
        // Looked for in device.pages() rather than texts(); the page list is the failure message.
        assertTrue(device.pages().toString(), device.pages().any { it.contains("1-2 comprimidos cada 6 horas") })
        // one with a trailing slash opens its target too: here the active ingredient's sheet
        device.step("open fendalor://pa/1/")
        device.settle()
        assertTrue(device.texts().toString(), device.top is HomeActivity && "Paracetamol" in device.texts())
    }
}
