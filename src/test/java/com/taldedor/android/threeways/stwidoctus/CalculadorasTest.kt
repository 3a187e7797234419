/*
 * Robolectric tests that open each clinical calculator through the app's own navigation, act on
 * its views as a user would, and compare the shown text with resource strings or hand-worked
 * numbers. The top-level helpers are internal, so the rules tests in the same package share them.
 * abrir comes first and returns the calculator activity. teclear, pulsar, marcar, mujer and elegir
 * each act on a view and then run the main looper, so posted recomputation has happened before
 * texto, html or dialogo read the result. childPughDevuelve6 drives a second activity started for
 * a result and hands that result back to its caller.
 */
package com.taldedor.android.threeways.stwidoctus

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.time.Duration

/**
 * Clinical calculators: each opened as the app opens a tool (NavigationCore.goHerramientaActivity with the
 * tool's id, from the tools list, search, favourites or a fendalor://herramientas/ID link), values typed, result read
 * and checked against the value worked out by hand from the calculator's rule.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalculadorasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * With CD4 150 the first result text shows, with the fourth as second line; at 350 the second
     * text shows and the second line is hidden.
     */
    @Test
    fun tarIniciarPorCD4() {
        val a = abrir(217)
        // The expected texts come from the calculator's own string array, so the test follows the
        // resource's wording; the indexes are positions in that array.
        val textos = a.resources.getStringArray(R.array.stw_tariniciar_resultados)
        teclear(a, R.id.stw_tariniciar_compound_cd4, "150")
        assertEquals(textos[0], texto(a, R.id.stw_result_content))
        assertEquals(textos[3], texto(a, R.id.stw_result_content_second_line))
        teclear(a, R.id.stw_tariniciar_compound_cd4, "350")
        assertEquals(textos[1], texto(a, R.id.stw_result_content))
        assertEquals(View.GONE, a.findViewById<View>(R.id.stw_result_content_second_line).visibility)
    }

    /**
     * 150/95 with no situation switched on gives the array's second text, with its fourth as
     * second line.
     */
    @Test
    fun htaTtoGrado1SinSituaciones() {
        val a = abrir(221)
        val textos = a.resources.getStringArray(R.array.stw_htatto_resultados)
        teclear(a, R.id.stw_htatto_compound_sistolica, "150")
        teclear(a, R.id.stw_htatto_compound_diastolica, "95")
        assertEquals(textos[1], texto(a, R.id.stw_result_content))
        assertEquals(textos[3], texto(a, R.id.stw_result_content_second_line))
    }

    /**
     * 8: class B; 12 typed and the keyboard's action key, the field keeping the focus: C; the Child-Pugh button (found by
     * its word) opens Child-Pugh, whose score 6 comes back on Back: A.
     */
    @Test
    fun cirrosisChildPugh8EsClaseB() {
        val a = abrir(213)
        val clases = a.resources.getStringArray(R.array.stw_cirrosis_resultados)
        teclear(a, R.id.stw_cirrosis_compound_child_pugh, "8")
        assertEquals(clases[1], texto(a, R.id.stw_result_content))
        val campo = a.findViewById<STWCompound>(R.id.stw_cirrosis_compound_child_pugh).findViewById<EditText>(R.id.stw_compound_edittext)
        // Unlike teclear, this path gives the field the focus and fires the keyboard's Done
        // action, so the recomputation runs from the editor action rather than from
        // validarWarnings.
        campo.requestFocus()
        campo.setText("12")
        campo.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The result is updated by posted work, so it is checked only after the looper has run.
        idle()
        assertEquals(clases[2], texto(a, R.id.stw_result_content))
        // The button is found by its content description, as a screen reader would find it, so no
        // view id is needed.
        pulsar(a, porDescripcion(a, "Child-Pugh").id)
        childPughDevuelve6(a)
        assertEquals(clases[0], texto(a, R.id.stw_result_content))
    }

    /** 186 × 1.0^-1.154 × 50^-0.203 = 84.07 for a man; × 0.742 = 62.38 for a woman; creatinine 1.05 (a 0 after the point): 58.96. */
    @Test
    fun mdrd4() {
        val a = abrir(185)
        teclear(a, R.id.stw_mdrd4_compound_edad, "50")
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "1")
        assertEquals("84.07", texto(a, R.id.stw_result_content_second_line).substringBefore(' '))
        mujer(a, R.id.stw_mdrd4_hombre_mujer)
        assertEquals("62.38", texto(a, R.id.stw_result_content_second_line).substringBefore(' '))
        // The woman's factor still applies: 186 × 1.05^-1.154 × 50^-0.203 × 0.742 gives 58.96.
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "1.05")
        assertEquals("58.96", texto(a, R.id.stw_result_content_second_line).substringBefore(' '))
    }

    /** 3.78·ln 2 + 11.2·ln 1.5 + 9.57·ln 1.2 + 6.43 = 15.34 → 16, 10–19 points: 6 % mortality. */
    @Test
    fun meld() {
        val a = abrir(187)
        teclear(a, R.id.stw_meld_compound_edad, "50")
        teclear(a, R.id.stw_meld_compound_bilirrubina, "2")
        teclear(a, R.id.stw_meld_compound_inr, "1.5")
        teclear(a, R.id.stw_meld_compound_creatinina, "1.2")
        // The label found by the word "INR" sits inside the INR compound, so the text a user reads
        // belongs to that field.
        assertEquals(R.id.stw_meld_compound_inr, (porPalabra(a, "INR").parent as View).id)
        assertEquals(a.getString(R.string.stw_meld_results_puntuacion) + ": 16", texto(a, R.id.stw_result_1))
        // The mortality is the part after the last ": " of the second result line.
        assertEquals("6.0 %", texto(a, R.id.stw_result_2).substringAfterLast(": "))
        // The dialysis switch is found by its visible label rather than its id.
        pulsar(a, porPalabra(a, "Diálisis").id) // creatinine taken as 4.0: 26.86 → 27
        assertEquals(a.getString(R.string.stw_meld_results_puntuacion) + ": 27", texto(a, R.id.stw_result_1))
    }

    /** Bilirubin 2.5 (2) + albumin 3.0 (2) + INR 1.5 (1) + slight ascites (2) + no encephalopathy (1) = 8: class B. */
    @Test
    fun childPugh() {
        val a = abrir(172)
        // Both labels are found before the INR switch is turned on, so the prothrombin time field
        // is the one shown at first.
        assertEquals(R.id.stw_child_compound_albumina, (porPalabra(a, "Albúmina").parent as View).id)
        assertEquals(R.id.stw_child_compound_tiempo, (porPalabra(a, "Tiempo de protrombina").parent as View).id)
        teclear(a, R.id.stw_child_compound_bilirrubina, "2.5")
        teclear(a, R.id.stw_child_compound_albumina, "3")
        marcar(a, R.id.stw_switch_child_inr_tiempo)
        teclear(a, R.id.stw_child_compound_inr, "1.5")
        elegir(a, R.id.stw_child_select_ascitis, "Leve")
        assertEquals(a.getString(R.string.stw_child_results_total) + ": 8", texto(a, R.id.stw_result_1))
        assertEquals(a.getString(R.string.stw_child_results_B), texto(a, R.id.stw_result_2))
    }

    /** D'Agostino 2008's worked examples: the woman 10.48 %, the man 15.62 %. */
    @Test
    fun riesgoCardiovascular() {
        // The two parts follow the published worked examples. The sex is changed through the radio
        // group, and a switch is turned off with pulsar, because marcar asserts that it ends up
        // checked.
        val a = abrir(201)
        mujer(a, R.id.stw_rcv_hombre_mujer)
        teclear(a, R.id.stw_rcv_compound_edad, "61")
        teclear(a, R.id.stw_rcv_compound_colesterol_total, "180")
        teclear(a, R.id.stw_rcv_compound_colesterol_hdl, "47")
        teclear(a, R.id.stw_rcv_compound_presion, "124")
        marcar(a, R.id.stw_switch_rcv_fumador)
        assertEquals("Puntuación 0.77", texto(a, R.id.stw_result_content))
        assertEquals("Riesgo cardiovascular a 10 años 10.48%", texto(a, R.id.stw_result_content_second_line))
        // Child 0 of the radio group is the man; mujer uses child 1.
        a.findViewById<RadioGroup>(R.id.stw_rcv_hombre_mujer).getChildAt(0).performClick()
        teclear(a, R.id.stw_rcv_compound_edad, "53")
        teclear(a, R.id.stw_rcv_compound_colesterol_total, "161")
        teclear(a, R.id.stw_rcv_compound_colesterol_hdl, "55")
        teclear(a, R.id.stw_rcv_compound_presion, "125")
        // Smoking was checked for the woman, so one click turns it off.
        pulsar(a, R.id.stw_switch_rcv_fumador) // off
        marcar(a, R.id.stw_switch_rcv_tratamiento)
        marcar(a, R.id.stw_switch_rcv_diabetes)
        assertEquals("15.62%", texto(a, R.id.stw_result_content_second_line).substringAfterLast(' '))
    }

    @Test
    fun diabetesDiagnosticoPorGlucemiaBasal() {
        val a = abrir(222)
        // A fasting glucose of 130 alone is enough for the diabetes text.
        teclear(a, R.id.stw_diabetesdgco_compound_glucosa, "130")
        assertEquals(a.getString(R.string.stw_diabetesdgco_result_diabetes), texto(a, R.id.stw_result_content))
        teclear(a, R.id.stw_diabetesdgco_compound_hemoglobina, "5.5")
        // The HbA1c is typed first, so the normal glucose is judged together with a normal HbA1c
        // and still yields a text.
        teclear(a, R.id.stw_diabetesdgco_compound_glucosa, "90") // normal, with a normal HbA1c: still a result
        assertEquals(a.getString(R.string.stw_diabetesdgco_result_glucemia5), texto(a, R.id.stw_result_content))
    }

    @Test
    fun htaClasificacion150_95EsGrado1() {
        val a = abrir(220)
        teclear(a, R.id.stw_htadgco_compound_sistolica, "150")
        teclear(a, R.id.stw_htadgco_compound_diastolica, "95")
        assertEquals(a.getString(R.string.stw_htadgco_res_clasi4), texto(a, R.id.htadgco_result_1))
    }

    /** eGFR 45 with albumin/creatinine 120 (> 100, eGFR 30–59): the third case, referral. */
    @Test
    fun nefropatia() {
        val a = abrir(214)
        teclear(a, R.id.stw_nefropatia_compound_filtrado_glomerular, "45")
        teclear(a, R.id.stw_nefropatia_compound_cociente, "120")
        // Only the start of the line is compared, with the string's HTML markup removed by html.
        assertTrue(texto(a, R.id.stw_result_content_second_line).startsWith(html(a, R.string.stw_nefropatia_caso3p1)))
    }

    /** One core symptom and four others: the third case (moderate). */
    @Test
    fun depresion() {
        val a = abrir(212)
        // Each marcar also checks that the switch ended up checked, so a switch already on would
        // fail here.
        for (id in listOf(R.id.stw_switch_depresion_estado_animico, R.id.stw_switch_depresion_cambio_peso,
                R.id.stw_switch_depresion_insomnio, R.id.stw_switch_depresion_cansancio, R.id.stw_switch_depresion_culpa)) marcar(a, id)
        assertEquals(a.getString(R.string.stw_depresion_caso3_grado), texto(a, R.id.stw_depresion_grado_tx))
    }

    /** A woman of 55: breast (50–70) and colorectal screening, no recommendation of none. */
    @Test
    fun cribadoNeoplasias() {
        val a = abrir(224)
        mujer(a, R.id.stw_cribneoplasias_hombre_mujer)
        teclear(a, R.id.stw_cribneoplasias_compound_edad, "55")
        // At 55 the second result block, the breast screening, is shown and the "no screening"
        // text is hidden.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.stw_cribneoplasias_resultado2).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.stw_cribneoplasias_no_recomienda_cribado).visibility)
    }

    /** Tenofovir (TDF) with eGFR 40 (30–49): 300 mg every 48 h. */
    @Test
    fun arvInsuficienciaRenal() {
        val a = abrir(209)
        elegir(a, R.id.stw_arvrenal_select_arv, "Tenofovir (TDF)")
        teclear(a, R.id.stw_arvrenal_compound_filtrado_glomerular, "40")
        assertEquals("300 " + a.getString(R.string.stw_arvrenal_result_mg_48), texto(a, R.id.stw_result_content))
    }

    /** Darunavir with Child-Pugh 7 (5–9): no dose change, use with caution. */
    @Test
    fun arvInsuficienciaHepatica() {
        val a = abrir(219)
        elegir(a, R.id.stw_arvhepa_select_arv, "Darunavir")
        teclear(a, R.id.stw_arvhepa_compound_child_pugh, "7")
        assertEquals(a.getString(R.string.stw_arvhepa_results_no_ajustar_dosis), texto(a, R.id.stw_result_content))
        assertEquals(a.getString(R.string.stw_arvhepa_results_usar_con_precaucion), texto(a, R.id.stw_result_content_second_line))
    }

    @Test
    fun arvEfectosSecundariosDeNevirapina() {
        val a = abrir(218)
        elegir(a, R.id.stw_efsecundarios_select_arv, "Nevirapina")
        assertTrue(texto(a, R.id.stw_efsecundarios_graves).contains(html(a, R.string.stw_efsecundarios_graves_reaccion)))
    }

    @Test
    fun dislipemiaAtorvastatina() {
        val a = abrir(226)
        elegir(a, R.id.stw_dislipemia_select_medicamento, "Atorvastatina")
        assertEquals(a.getString(R.string.stw_dislipemia_atrovastatina_habitual), texto(a, R.id.stw_dislipemia_tx_habitual))
    }

    /** On monotherapy with HbA1c 8 % (target < 7 %): the next step, dual therapy. */
    @Test
    fun diabetesTratamiento() {
        val a = abrir(223)
        elegir(a, R.id.stw_diabetestto_select_tratamiento, "Monoterapia")
        teclear(a, R.id.stw_diabetestto_compound_hba1c, "8")
        // Index 3 of the results array is the text for moving from monotherapy to dual therapy.
        assertEquals(a.resources.getStringArray(R.array.stw_diabetestto_resultados)[3], texto(a, R.id.stw_result_content))
    }

    @Test
    fun opioidesNotaDeMetadona() {
        val a = abrir(210)
        pulsar(a, porDescripcion(a, "Interacciones: metadona").id)
        assertTrue(dialogo().contains(html(a, R.string.stw_opioides_interacciones_metadona_nota1)))
    }

    @Test
    fun tarPautasNota() {
        val a = abrir(216)
        // The note's image button is found by its description "Pauta 6"; the dialog it opens must
        // contain the note's first paragraph.
        pulsar(a, porDescripcion(a, "Pauta 6").id)
        assertTrue(dialogo().contains(html(a, R.string.stw_tarpautas_nota6_p1)))
    }

    @Test
    fun vitaminaDTratamientoDeLaDeficiencia() {
        val a = abrir(225)
        // A tap on the seventh block opens the dialog that holds the deficiency treatment text.
        pulsar(a, R.id.vitaminad_bloque7)
        assertTrue(dialogo().contains(html(a, R.string.stw_vitaminad_deficiencia1)))
    }

    @Test
    fun cribadoDepresionPoblacion() {
        val a = abrir(211)
        // The population tab is chosen first, so the "Notas" button found afterwards is the one on
        // that tab.
        pulsar(a, R.id.stw_cribdepresion_btn_poblacion)
        pulsar(a, porDescripcion(a, "Notas").id)
        assertTrue(dialogo().contains(html(a, R.string.stw_cribdepresion_poblacion_nota_p1)))
    }

    @Test
    fun nefrotoxicidadNotaDeTubulopatia() {
        val a = abrir(215)
        pulsar(a, porDescripcion(a, "Notas").id)
        assertTrue(dialogo().contains(html(a, R.string.stw_nefrotoxicidad_tubulopatia_nota)))
    }
}

/**
 * A getter, so every use reads the application Robolectric holds for the running test.
 */
private val app get() = RuntimeEnvironment.getApplication()

/**
 * Advances the main looper's clock by ms, 100 by default, and runs every task that falls due,
 * including delayed ones.
 */
internal fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Opens tool [idTool] as the app does (NavigationCore.goHerramientaActivity) and starts the activity that answers. */
internal fun abrir(idTool: Int): Activity {
    // A bare Activity is only the starting context NavigationCore needs to start the tool.
    val origen = Robolectric.buildActivity(Activity::class.java).create().get()
    NavigationCore(origen).goHerramientaActivity(idTool)
    // Robolectric records the started intent instead of launching it; the test launches it itself
    // below.
    val intent = shadowOf(origen).nextStartedActivity
    // Every tool opened here must be started with this action, which routes it to the calculators'
    // activity.
    assertEquals("com.cymezo.android.apps.fendalor.pediatrico.HERRAMIENTA_VIH", intent.action)
    // The intent is resolved against the manifest; the !! fails the test when no activity answers
    // the intent.
    val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
    @Suppress("UNCHECKED_CAST")
    val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>,
        intent.setComponent(ComponentName(info.packageName, info.name))).setup().get()
    // A longer idle lets the calculator finish its first layout and posted initialisation.
    idle(500)
    return activity
}

/** Types [valor] key by key into the compound's field and leaves it, as the user does. */
internal fun teclear(a: Activity, compound: Int, valor: String) {
    // Clearing first and then appending one character at a time lets text watchers see each
    // keystroke; an empty valor only clears the field.
    val c = a.findViewById<STWCompound>(compound)
    c.findViewById<EditText>(R.id.stw_compound_edittext).run { setText(""); valor.forEach { append("$it") } }
    c.validarWarnings() // what losing the focus runs
    idle()
}

/** The shown switch or label a person finds by [palabra], the word it begins with (a field's label is in its compound). */
internal fun porPalabra(a: Activity, palabra: String): TextView =
    vistas(a.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.startsWith(palabra) }

/** The shown image button a person (or a screen reader) finds by its word [palabra], its content description. */
internal fun porDescripcion(a: Activity, palabra: String): View =
    vistas(a.window.decorView).first { it.isShown && it.contentDescription?.toString() == palabra }

/**
 * Walks the view tree depth-first, each parent before its children, so first() in porPalabra and
 * porDescripcion returns the earliest match in tree order.
 */
private fun vistas(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { vistas(g.getChildAt(it)) } } ?: emptySequence())

/**
 * Child-Pugh, opened by [a] for its score (startActivityForResult): bilirubin 1.5 (1), albumin 3 (2), INR 1.5 (1), no
 * ascites and no encephalopathy (1 + 1): 6; Back hands the score over to [a].
 */
internal fun childPughDevuelve6(a: Activity) {
    // The shadow records the intent and request code that [a] started for a result; when nothing
    // was started this is null and the next line fails.
    val pedido = shadowOf(a).nextStartedActivityForResult
    // The caller's request intent is given to MainActivity, which decides from it which calculator
    // to show.
    val child = Robolectric.buildActivity(MainActivity::class.java, pedido.intent)
    // The calling activity is set before setup, so the child already has a caller when it reads
    // its start.
    shadowOf(child.get()).setCallingActivity(a.componentName)
    val c = child.setup().get()
    // Only the typed values and the INR switch are set; ascites and encephalopathy stay at their
    // first options, which score 1 each.
    teclear(c, R.id.stw_child_compound_bilirrubina, "1.5")
    teclear(c, R.id.stw_child_compound_albumina, "3")
    marcar(c, R.id.stw_switch_child_inr_tiempo)
    teclear(c, R.id.stw_child_compound_inr, "1.5")
    // Back is sent as a key event, so the activity's own key handling sets the result and
    // finishes.
    c.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    assertTrue(c.isFinishing)
    // The child's result code and data are delivered to [a] under the original request, as Android
    // does when the child finishes.
    shadowOf(a).receiveResult(pedido.intent, shadowOf(c).resultCode, shadowOf(c).resultIntent)
    idle(600) // the caller sets the value after 500 ms
}

/**
 * Clicks the view by id, then idles so whatever the click posted has run before anything is
 * checked.
 */
internal fun pulsar(a: Activity, id: Int) {
    a.findViewById<View>(id).performClick()
    idle()
}

/**
 * Fails the test when the click leaves the switch unchecked, so marcar is only for switches that
 * start off.
 */
internal fun marcar(a: Activity, id: Int) = pulsar(a, id).also { assertTrue(a.findViewById<CompoundButton>(id).isChecked) }

/**
 * Relies on the woman being the group's second button.
 */
internal fun mujer(a: Activity, id: Int) {
    (a.findViewById<RadioGroup>(id).getChildAt(1) as RadioButton).performClick()
    idle()
}

/** Picks the combo's option [opcion], as the user does from its list. */
internal fun elegir(a: Activity, id: Int, opcion: String) = elegir(a.findViewById<Spinner>(id), opcion)

/**
 * Selects the first position whose item equals opcion; first() throws when no item matches, so a
 * misspelt option fails the test. Idling afterwards lets the selection listener run.
 */
internal fun elegir(combo: Spinner, opcion: String) {
    combo.setSelection((0 until combo.count).first { combo.getItemAtPosition(it) == opcion })
    idle()
}

/**
 * The view's current text as a plain String, so it can be compared with resource strings.
 */
internal fun texto(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

/**
 * Turns a resource string's HTML into plain text, the form the views show, so the two can be
 * compared.
 */
internal fun html(a: Activity, id: Int) = Html.fromHtml(a.getString(id)).toString()

/** The texts of the dialog on the screen. */
internal fun dialogo(): String {
    // The most recent dialog Robolectric saw must still be showing, or the check fails.
    val d = ShadowDialog.getLatestDialog()
    assertTrue(d.isShowing)
    // Collects the text of every TextView below the dialog's root, buttons included; views that
    // hold no text add nothing. The texts are joined with newlines, so contains() finds a text in
    // any of them.
    fun textos(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { textos(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
    return textos(d.window!!.decorView).joinToString("\n")
}
