package com.cymezo.android.apps.id2.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.paging.compose.collectAsLazyPagingItems
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.home.FeedsViewModel
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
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

/** The main app's new home (HomeActivity), which its user's code and theme choice open from the start. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** The new home's feed (HomeSection's paging): the server's pages show, one after the other, through the mediator and the paging. */
    @Test
    fun theFeedsPagesShow() {
        val login = JsonParser.parseString(post("user/login", "username=medico@fendalor.example&password=fendalor123")).asJsonObject
        SessionCookie().saveDrupalSessionCookie(login["session_name"].asString, login["sessid"].asString) // as the sign-in does
        val model = KoinJavaComponent.get<FeedsViewModel>(FeedsViewModel::class.java)
        var titles = emptyList<String>()
        var alert: FeedTypeDomain.ScientificUpdate? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val items = model.pagingDataFlow.collectAsLazyPagingItems()
            titles = (0 until items.itemCount).map { i -> items[i].let { (it as? FeedTypeDomain.ScientificUpdate)?.title ?: it?.javaClass?.simpleName ?: "" } }
            alert = (0 until items.itemCount).firstNotNullOfOrNull { items[it] as? FeedTypeDomain.ScientificUpdate }
        }
        for (i in 1..5) if (titles.size < 6) Device().settle()
        assertEquals(listOf("Isotretinoína oral: actualización del programa de prevención de embarazos", "Nueva vacuna frente al virus respiratorio sincitial",
            "Challenge", "Challenge", "Paracetamol y riesgo hepático en ancianos frágiles", "Nuevas recomendaciones de anticoagulación en fibrilación auricular"), titles)
        // an update's star marks and unmarks the doc alert only, not a favourite of another type with the same number
        val id = alert!!.id
        val room = AppDatabase(activity).openHelper.writableDatabase
        room.execSQL("INSERT INTO mis_favoritos (contenido_id, section, contenido_title, contenido_type, is_on, timestamp, version) VALUES (?, 'asociacion', 'Asociación', 'asociacion', 1, 0, 1)", arrayOf(id))
        fun isOn() = listOf("docalert", "asociacion").map { t -> room.query("SELECT is_on FROM mis_favoritos WHERE contenido_id = ? AND contenido_type = ?", arrayOf(id, t)).use { if (it.moveToFirst()) it.getInt(0) else -1 } }
        for ((fav, on) in listOf(false to listOf(1, 1), true to listOf(0, 1), false to listOf(1, 0))) {
            model.toggleFavFeed(alert!!.copy(isFav = fav))
            for (i in 1..10) if (isOn() != on) Device().settle()
            assertEquals(on, isOn())
            if (fav) room.execSQL("UPDATE mis_favoritos SET is_on = 0 WHERE contenido_type = 'asociacion'")
        }
    }

    /**
     * The new home, reached from the start through NavigationCore.goHomeActivity (the user's code fendalor3, the theme
     * of the server's reply): the feed, the home's search, Explore's ATC index from the catalogue, Explore's calculators (a native one opens natively),
     * My office's favourites saved on the web and their search, the top bar's bell to the notification inbox and its challenge.
     */
    @Test
    fun theNewHomesTabs() {
        for (nid in listOf(101, 103)) post("favoritos/bookmark", "username=familia@fendalor.example&password=fendalor3&nid=$nid&type=medicamento")
        val device = startToHome()
        assertEquals(HomeActivity::class.java, device.top!!.javaClass)
        fun go(step: String): List<String> {
            if (step == "tap the bell") device.tapBell() else device.step(step)
            device.settle()
            return device.texts()
        }
        assertTrue(device.texts().any { it.startsWith("Isotretinoína oral: actualización") }) // the feed's first item
        val favs = { post("favoritos/getfavoritos", "username=familia@fendalor.example&password=fendalor3") }
        // the home's search (its bar shows no word): a result's sheet, whose star has its word; back shows the query still
        go("touch 160 92")
        go("type =ibu")
        go("tap Ibuprofeno")
        go("tap Favoritos")
        favs().let { assertTrue(it, "\"content_id\":\"2\"" in it) }
        assertTrue(go("back").containsAll(listOf("ibu", "Mostrando resultados")))
        go("back")
        // the interaction checker: its search closes once on the picked element, whose row copies its name with a notice
        go("tap Comprobador de interacciones")
        go("tap Busque un medicamento, principio activo o combinación")
        // its top bar's icon, the rightmost, opens the disclaimer
        device.tapBell(last = true)
        device.settle()
        assertTrue(device.texts().toString(), device.texts().contains("Información orientativa. Consulte siempre la ficha técnica."))
        go("back")
        go("type Buscar para añadir a interacciones=ibu")
        assertTrue(go("tap Ibuprofeno").contains("Resultados del comprobador de interacciones"))
        assertTrue(go("tap Ibuprofeno").contains("Texto copiado al portapapeles"))
        go("tap Aceptar")
        go("back")
        go("tap Explorar")
        assertTrue(go("tap Clasificación ATC").let { "N SISTEMA NERVIOSO" in it && "Clasificación ATC" in it }) // titled as Explore's row
        go("back")
        go("tap Calculadora")
        go("scroll Filtrado glomerular (MDRD-4)") // a native calculator (nativo 1) opens in its own activity, not as a blank page
        assertTrue(go("tap Filtrado glomerular (MDRD-4)").contains("Creatinina") && device.top is com.taldedor.android.threeways.stwidoctus.MainActivity)
        go("back")
        assertTrue(go("tap Mi consulta").containsAll(listOf("Paracetamol Cinfa 1 g comprimidos EFG", "Sintrom 4 mg comprimidos")))
        // a favourite's sheet: its star takes it off the favourites and adds it again; its active ingredient's sheet
        // settles (the sheet before it gone, its name shown), and back leaves it
        go("tap Paracetamol Cinfa 1 g comprimidos EFG")
        // a favourite of another type with the same number: the star changes only the medicine's
        val room = AppDatabase(device.app).openHelper.writableDatabase
        room.execSQL("INSERT INTO mis_favoritos (contenido_id, section, contenido_title, contenido_type, is_on, timestamp, version) VALUES (101, 'herramientas', 'Calculadora', 'herramientas', 1, 0, 1)")
        fun isOn() = listOf("medicamento", "herramientas").map { t -> room.query("SELECT is_on FROM mis_favoritos WHERE contenido_id = 101 AND contenido_type = '$t'").use { it.moveToFirst(); it.getInt(0) } }
        go("tap Favoritos")
        favs().let { assertTrue(it, "\"content_id\":\"101\"" !in it) }
        assertEquals(listOf(0, 1), isOn())
        room.execSQL("UPDATE mis_favoritos SET is_on = 0 WHERE contenido_type = 'herramientas'")
        go("tap Favoritos")
        favs().let { assertTrue(it, "\"content_id\":\"101\"" in it) }
        assertEquals(listOf(1, 0), isOn())
        room.execSQL("DELETE FROM mis_favoritos WHERE contenido_type = 'herramientas'")
        val pa = go("tap Paracetamol")
        assertTrue(pa.toString(), "Paracetamol" in pa && "Paracetamol Cinfa 1 g comprimidos EFG" !in pa)
        assertTrue("Paracetamol Cinfa 1 g comprimidos EFG" in go("back"))
        go("back")
        val found = go("type Buscar en mis medicamentos=sint")
        assertTrue("Sintrom 4 mg comprimidos" in found && "Paracetamol Cinfa 1 g comprimidos EFG" !in found)
        assertTrue(go("tap the bell").any { it.startsWith("Reto de la semana") })
        assertTrue(go("tap Reto de la semana").contains("Dra. Carmen Vidal")) // the message opens its challenge (7001)
    }
}

/** Posts a form to the stand-in's REST API, as the web or another device does; the reply. */
private fun post(op: String, form: String): String {
    val connection = URL("https://api.medinfo.example/services/rest/$op.json").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write(form.toByteArray()) }
    return connection.inputStream.bufferedReader().readText()
}

/** Taps the leftmost icon of the new home's top bar, which have no label: the home's bell (or the rightmost, [last]). */
private fun Device.tapBell(last: Boolean = false) {
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    val root = views().filterIsInstance<ViewRootForTest>().first().semanticsOwner.rootSemanticsNode
    val icons = nodes(root).filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
    val bar = icons.minBy { it.boundsInRoot.top }.boundsInRoot
    icons.filter { it.boundsInRoot.top < bar.bottom }.let { row -> if (last) row.maxBy { it.boundsInRoot.left } else row.minBy { it.boundsInRoot.left } }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
