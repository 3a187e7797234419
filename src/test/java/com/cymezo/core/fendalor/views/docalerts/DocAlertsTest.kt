package com.cymezo.core.fendalor.views.docalerts

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.domain.docalerts.FilterDocAlertUseCaseParams
import com.cymezo.core.fendalor.domain.docalerts.FilterDocAlertsUseCase
import com.cymezo.core.fendalor.domain.docalerts.GetDocAlertUseCase
import com.cymezo.core.fendalor.domain.docalerts.GetDocAlertUseCaseParams
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.entities.carrousel.SliderItem
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertsAdapter
import com.cymezo.core.fendalor.views.home.adapter.CarruselAdapter
import com.cymezo.core.fendalor.views.indice.drawer
import com.cymezo.core.fendalor.views.indice.click
import com.cymezo.core.fendalor.views.indice.go
import com.cymezo.core.fendalor.views.indice.shows
import com.cymezo.core.fendalor.views.indice.standIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.runBlocking
import java.util.LinkedList
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** Doc alerts: the home's alert read (marked at the server), the list, its search, an alert opened and shared, one without picture. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocAlertsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun readListSearchOpenAndShare() {
        val device = startToHome()
        val pager = device.views().filterIsInstance<ViewPager>().first() // the home's carousel: unread alerts, sponsored or not
        val shown = (0 until pager.adapter!!.count).flatMap { pager.currentItem = it; device.settle(); device.texts() }
        assertTrue(shown.toString(), shown.contains("Isotretinoína oral: actualización del programa de prevención de embarazos"))
        pager.currentItem = 0
        device.settle()
        device.go("tap Nueva vacuna frente al virus respiratorio sincitial") // the home's carousel
        val alert = standIn("docalerts/getDocalert", "nid" to "5003")
        assertTrue(alert, alert.contains("\"leido\":1"))
        device.views().filterIsInstance<ViewPager>().first().currentItem = 1 // the news pager's next internal alert: 5005, without picture
        device.settle()
        device.shows("Sociedad de urgencias pediátricas") // its text, and the default picture (the pager's setDefaultImagen)
        assertEquals(setOf(true), device.views().filter { it.id == R.id.docalert_image }.map { (it as ImageView).drawable != null }.toSet())
        device.go("back")

        device.drawer(301) // Actualización científica (Pediatría)
        device.shows("Isotretinoína oral: actualización del programa de prevención de embarazos")
        device.go("tap Bronquiolitis aguda: actualización del manejo en urgencias") // opened, without picture
        device.shows("Sociedad de urgencias pediátricas")
        device.go("back")
        device.click(R.id.ll_buscador)
        device.go("type texto_buscado=anticoagulacion", "type texto_buscado=", "type texto_buscado=anticoagulacion") // the same text again after emptying the field
        device.go("tap Nuevas recomendaciones de anticoagulación")
        device.shows("Rev Esp Cardiol")
        device.step("tap Compartir") // the share icon
        val share = shadowOf(device.app).peekNextStartedActivity()
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Nuevas recomendaciones de anticoagulación en fibrilación auricular"))

        // a favourite alert found by the alert list's text search shows as favourite
        val found = runBlocking {
            KoinJavaComponent.get<FavoritoDataSource>(FavoritoDataSource::class.java)
                .createFavorito(listOf(Favorito(id_contenido = 5001, tipoContenido = "docalert", seccion = "docalert", activated = 1)))
            KoinJavaComponent.get<FilterDocAlertsUseCase>(FilterDocAlertsUseCase::class.java)
                .executeInBackground(FilterDocAlertUseCaseParams("fibrilación", emptyList()))
        }
        assertEquals(listOf(true), found.filter { it.id == 5001 }.map { it.isFAv })
        // an alert neither stored nor on the server: opening it fails with the server's answer, not a null
        val missing = runCatching { runBlocking { KoinJavaComponent.get<GetDocAlertUseCase>(GetDocAlertUseCase::class.java).executeInBackground(GetDocAlertUseCaseParams(5999)) } }
        assertTrue(missing.toString(), missing.exceptionOrNull() is retrofit2.HttpException)

        // the carousel (in random order) with an external alert before an internal one: a tap opens that internal one
        val carousel = CarruselAdapter(device.top!!, LinkedList(listOf(DocAlert(id = 5004, alertaExterna = 1), DocAlert(id = 5003)).map { SliderItem().apply { dataObject = it } }), NavigationCore(device.top!!))
        (carousel.instantiateItem(FrameLayout(device.top!!), 1) as View).performClick()
        val viewer = shadowOf(device.app).nextStartedActivity
        assertEquals(listOf(5003), viewer.getIntegerArrayListExtra("ids")!!.drop(viewer.getIntExtra("current", -1)).take(1))

        // an alert list's row reused for an alert without publication shows none, not the earlier alert's
        val rows = DocalertsAdapter(device.top!!, 0, listOf(DocAlert(id = 5001, title = "A", publishing = "Rev Esp Cardiol 2024;77:1-10"), DocAlert(id = 5002, title = "B")))
        val row = rows.getView(1, rows.getView(0, null, FrameLayout(device.top!!)), FrameLayout(device.top!!))
        assertEquals("", row.findViewById<TextView>(R.id.publicacion).text.toString())
    }
}
