package com.taldedor.android.threeways.stwidoctus

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Clinical calculators (issue 10): MainActivity opened as NavigationCore opens it, values typed, result read. */
@RunWith(RobolectricTestRunner::class)
class CalculadorasTest {
    private val app = RuntimeEnvironment.getApplication()

    /** MainApplication sets process-wide singletons (Koin, Picasso) that outlive one test's application. */
    @After
    fun soltar() {
        stopKoin()
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** Sends the app's own HERRAMIENTA_VIH intent for [idTool] and starts the activity that answers it. */
    private fun abrir(idTool: Int): Activity {
        // a device always has a keyboard; STWCompound reads its name on creation
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME")
        val origen = Robolectric.buildActivity(Activity::class.java).create().get()
        NavigationCore(origen).goHerramientaVIHActivity(idTool)
        val intent = shadowOf(origen).nextStartedActivity
        assertEquals("com.cymezo.android.apps.fendalor.pediatrico.HERRAMIENTA_VIH", intent.action)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>,
            intent.setComponent(ComponentName(info.packageName, info.name))).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    /** Types [valor] into the compound's field and leaves it, as the user does. */
    private fun teclear(a: Activity, compound: Int, valor: String) {
        val c = a.findViewById<STWCompound>(compound)
        c.findViewById<EditText>(R.id.stw_compound_edittext).setText(valor)
        c.validarWarnings() // what losing the focus runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun texto(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun tarIniciarPorCD4() {
        val a = abrir(217)
        val textos = a.resources.getStringArray(R.array.stw_tariniciar_resultados)
        teclear(a, R.id.stw_tariniciar_compound_cd4, "150")
        assertEquals(textos[0], texto(a, R.id.stw_result_content))
        assertEquals(textos[3], texto(a, R.id.stw_result_content_second_line))
        teclear(a, R.id.stw_tariniciar_compound_cd4, "350")
        assertEquals(textos[1], texto(a, R.id.stw_result_content))
        assertEquals(View.GONE, a.findViewById<View>(R.id.stw_result_content_second_line).visibility)
    }

    @Test
    fun htaTtoGrado1SinSituaciones() {
        val a = abrir(221)
        val textos = a.resources.getStringArray(R.array.stw_htatto_resultados)
        teclear(a, R.id.stw_htatto_compound_sistolica, "150")
        teclear(a, R.id.stw_htatto_compound_diastolica, "95")
        assertEquals(textos[1], texto(a, R.id.stw_result_content))
        assertEquals(textos[3], texto(a, R.id.stw_result_content_second_line))
    }

    @Test
    fun cirrosisChildPugh8EsClaseB() {
        val a = abrir(213)
        teclear(a, R.id.stw_cirrosis_compound_child_pugh, "8")
        assertEquals(a.resources.getStringArray(R.array.stw_cirrosis_resultados)[1], texto(a, R.id.stw_result_content))
    }
}
