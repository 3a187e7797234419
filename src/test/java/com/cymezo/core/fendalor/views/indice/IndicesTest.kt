package com.cymezo.core.fendalor.views.indice

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.menu.NavDrawerItem
import com.cymezo.core.fendalor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.device.Device
import standin.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** Therapeutic indexes (medicines menu): ATC, pharmacological activity, pathologies and laboratories down to the medicines. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IndicesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun browseEachIndexDownToItsMedicines() {
        val device = startToHome()
        device.go("tap Medicamentos")
        assertTrue(device.texts().toString(), "Ver principios activos" !in device.texts()) // the button acts only in the lists below
        device.go("tap Clasificación ATC")
        device.titled("Clasificación ATC")
        device.go("tap SISTEMA NERVIOSO", "tap ANALGÉSICOS", "tap OTROS ANALGÉSICOS", "tap ANILIDAS")
        device.shows("Paracetamol")
        device.go("tap Ver medicamentos")
        device.shows("Paracetamol Cinfa 1 g comprimidos EFG")
        device.go("tap Inicio", "tap Medicamentos", "tap Clasificación ATC", "tap SISTEMA NERVIOSO", "tap ANALGÉSICOS", "tap OPIOIDES", "tap OPIOIDES EN")
        device.shows("Paracetamol + Codeína")
        device.go("tap Inicio", "tap Medicamentos", "tap Clasificación ATC", "tap SISTEMA NERVIOSO", "tap Ver principios activos") // a middle level's button
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Paracetamol", "Paracetamol + Codeína")))

        device.go("tap Inicio", "tap Medicamentos", "tap Actividad farmacológica", "tap Cardiología", "tap Anticoagulantes orales")
        device.shows("Acenocumarol")
        device.go("tap Ver medicamentos")
        device.shows("Sintrom 4 mg comprimidos")

        device.go("tap Inicio", "tap Medicamentos", "tap Patologías")
        device.titled("Especialidad - Patologías")
        device.go("tap Reumatología", "tap Artrosis")
        device.shows("Ibuprofeno")

        device.go("tap Inicio", "tap Medicamentos", "tap Laboratorios", "tap Laboratorios Cinfa")
        device.shows("Omeprazol Cinfa 20 mg cápsulas duras gastrorresistentes EFG")
    }
}

// Steps shared by the core screens' tests (indexes, search, doc alerts, favourites, notes).

/** Each step as a person takes it, waiting for the screen to settle after each; a list's row is tapped as a list does. */
internal fun Device.go(vararg steps: String) = steps.forEach { if (it.startsWith("tap ")) tapItem(it.removePrefix("tap ")) else { step(it); settle() } }

/** Fails unless the screen shows [text]. */
internal fun Device.shows(text: String) {
    val texts = texts()
    assertTrue("\"$text\" not in $texts", texts.any { it.contains(text) })
}

/** Fails unless the toolbar's title is [title]. */
private fun Device.titled(title: String) = assertEquals(title, top!!.findViewById<TextView>(R.id.toolbar_title).text.toString())

/** Taps the view [id] (of the dialog when one is up), as a finger on its unlabelled row or button. */
internal fun Device.click(id: Int) {
    (dialog?.findViewById<View>(id) ?: top!!.findViewById(id)).performClick()
    settle()
}

/** Taps the toolbar's menu item [id]. */
internal fun Device.menu(id: Int) {
    views().filterIsInstance<Toolbar>().first().menu.performIdentifierAction(id, 0)
    settle()
}

/** Opens the home's side menu and taps its entry [id] (the main app lists favourites and notes there). */
internal fun Device.drawer(id: Int) {
    views().filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
    settle()
    val list = views().filterIsInstance<AdapterView<*>>().first { it.count > 0 && it.adapter.getItem(0) is NavDrawerItem }
    val position = (0 until list.count).first { (list.adapter.getItem(it) as NavDrawerItem).let { e -> e.id == id && e.type == 1 } }
    list.performItemClick(null, position, list.getItemIdAtPosition(position))
    settle()
}

/** What the stand-in's REST API answers the signed-in user (uid 1001) at [path], as the app asks it. */
internal fun standIn(path: String, vararg params: Pair<String, String>): String {
    val c = URL("https://api.medinfo.example/services/rest/$path").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.outputStream.use { out -> out.write((params.toList() + ("uid" to "1001")).joinToString("&") { "${it.first}=${it.second}" }.toByteArray()) }
    return c.inputStream.bufferedReader().readText()
}
