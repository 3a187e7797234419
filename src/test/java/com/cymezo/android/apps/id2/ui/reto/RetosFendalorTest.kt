package com.cymezo.android.apps.id2.ui.reto

import android.os.Parcel
import android.os.Parcelable
import android.widget.RatingBar
import android.widget.TextView
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.domain.use_cases.retos.FilterRetosUseCaseParams
import com.cymezo.android.apps.id2.domain.use_cases.retos.FilterRetosUsecase
import com.cymezo.android.apps.id2.model.entities.reto.Reto
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.core.fendalor.model.db.DatabaseManager
import com.cymezo.core.fendalor.views.indice.drawer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking

/** Challenges (the main app's side menu, "Reto de la semana"): the list from the server, by specialty, a challenge, its answer and rating sent, the others' answers, its author. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RetosFendalorTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun server(field: String) = StandInServer.api().javaClass.getDeclaredField(field).apply { isAccessible = true }
        .get(StandInServer.api()) as Map<Int, Map<String, Any>>

    @Test
    fun listDetailAnswerAndStatistics() {
        val device = startToHome("medico@fendalor.example fendalor123") // the main app's legacy home
        device.drawer(303)
        device.step("tap Especialidades") // the challenges of one specialty
        device.tapItem("Cardiología")
        assertTrue(device.texts().toString(), device.texts().contains("Dra. Carmen Vidal") && "Dr. Pablo Ortega" !in device.texts())
        device.drawer(303)
        assertTrue(device.texts().contains("Dr. Pablo Ortega")) // the pediatric challenge's author, from getRetos
        val opens = DatabaseManager::class.java.getDeclaredField("mOpenCounter").apply { isAccessible = true }
        val openBefore = (opens.get(DatabaseManager.getInstance()) as AtomicInteger).get()
        val filtered = runBlocking { KoinJavaComponent.get<FilterRetosUsecase>(FilterRetosUsecase::class.java).executeInBackground(FilterRetosUseCaseParams("", listOf())) }
        assertTrue(filtered.any { it.author?.nombre == "Dr. Pablo Ortega" }) // the new home's list (RetosScreen), unfiltered
        assertEquals(openBefore, (opens.get(DatabaseManager.getInstance()) as AtomicInteger).get()) // the filter closed the database it opened
        device.tapItem("Dr. Pablo Ortega")
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Niño de 18 kg con fiebre") })
        device.step("tap 2,7 ml") // the right answer: its explanation, the rating, back to the challenge
        device.settle()
        val explanation = device.pages().joinToString()
        assertTrue(explanation, explanation.contains("2,7 ml de la solución") && explanation.contains("Pediamécum"))
        device.views().filterIsInstance<RatingBar>().single().rating = 4f
        device.settle()
        assertTrue(server("respuestas")[7002]!!.values.contains(12)) // answerReto
        assertTrue(server("valoraciones")[7002]!!.values.contains(4.0)) // valorarReto
        device.step("tap Aceptar")
        device.settle()
        device.step("tap Ver respuestas de otros médicos")
        device.settle()
        // the votes in the server's data: 5, 22 and 2 of 29
        val texts = device.texts()
        assertTrue(texts.toString(), listOf("17[.,]2%", "75[.,]9%", "6[.,]9%").all { p -> texts.any { Regex(p).matches(it) } })
        device.views().first { it.id == R.id.img_reto }.performClick() // the challenge's image, to zoom
        device.settle()
        assertTrue(device.top is TouchImageActivity && device.views().filterIsInstance<TouchImageView>().single().drawable != null)
        device.step("back")
        device.settle()
        device.views().first { it.id == R.id.name_author }.performClick() // the author
        device.settle()
        assertTrue(device.views().any { it.id == R.id.author_health_center && (it as TextView).text == "Centro de Salud Norte" })

        // a grid challenge parcelled (as in a saved Bundle) comes back as one, with its tile, and later values stay in place
        val parcel = Parcel.obtain()
        parcel.writeParcelable(Reto(2, 2, 3).apply { id = 7002 }, 0)
        parcel.writeInt(42)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<Parcelable>(Reto::class.java.classLoader)
        assertTrue(back is Reto && back.id == 7002 && back.columnSpan == 2 && back.rowSpan == 2 && back.position == 3)
        assertEquals(42, parcel.readInt())
        parcel.recycle()
    }
}
