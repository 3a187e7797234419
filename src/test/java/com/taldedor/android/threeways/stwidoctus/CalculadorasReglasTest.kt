package com.taldedor.android.threeways.stwidoctus

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound
import com.taldedor.android.threeways.stwidoctus.enumeraciones.UNIDADES
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** The rules the calculators rest on: missing data, out-of-range warnings, score boundaries, units, returning a value. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalculadorasReglasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    private fun faltanDatos(a: Activity) = a.findViewById<View>(R.id.stw_result_placeholder).visibility == View.VISIBLE &&
        a.findViewById<View>(R.id.stw_result_panel).visibility == View.GONE

    /** Until every datum is there the "faltan datos" view shows; a cleared datum takes the shown result away. */
    @Test
    fun faltanDatos() {
        val a = abrir(185)
        assertTrue(faltanDatos(a))
        teclear(a, R.id.stw_mdrd4_compound_edad, "50")
        assertTrue(faltanDatos(a))
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "1")
        assertFalse(faltanDatos(a))
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "")
        assertTrue(faltanDatos(a))

        val c = abrir(172) // Child-Pugh by INR: no INR, no score
        teclear(c, R.id.stw_child_compound_bilirrubina, "1.5")
        teclear(c, R.id.stw_child_compound_albumina, "3.6")
        marcar(c, R.id.stw_switch_child_inr_tiempo)
        assertTrue(faltanDatos(c))
    }

    /**
     * A value out of the calculator's range asks first: MDRD-4 is for adults; "No" clears the age, no result; an age
     * being typed is checked before a tap computes; creatinine 16 (over 15) gets the generic warning.
     */
    @Test
    fun valorFueraDeRangoPideConfirmacion() {
        val a = abrir(185)
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "1")
        teclear(a, R.id.stw_mdrd4_compound_edad, "15")
        assertTrue(dialogo().contains(a.getString(R.string.stw_mdrd4_menores)))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val edad = a.findViewById<STWCompound>(R.id.stw_mdrd4_compound_edad).findViewById<EditText>(R.id.stw_compound_edittext)
        assertEquals("", edad.text.toString())
        assertTrue(faltanDatos(a))
        // Age 16 being typed (the field keeps the focus: Robolectric's getCurrentFocus is the shadow's), then a tap
        shadowOf(a).setCurrentFocus(edad)
        edad.setText("16")
        mujer(a, R.id.stw_mdrd4_hombre_mujer)
        assertTrue(dialogo().contains(a.getString(R.string.stw_mdrd4_menores)))
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "16")
        assertTrue(dialogo().contains("El valor introducido está fuera del rango habitual. ¿Desea mantenerlo?"))
    }

    /** Class limits: A below 7, B 7 to 9, C from 10; in primary biliary cholangitis bilirubin up to 4 scores 1. */
    @Test
    fun childPughClases() {
        val a = abrir(172)
        fun total() = texto(a, R.id.stw_result_1).substringAfterLast(' ').toInt() to texto(a, R.id.stw_result_2)
        teclear(a, R.id.stw_child_compound_bilirrubina, "1.5") // 1
        teclear(a, R.id.stw_child_compound_albumina, "3.6") // 1
        marcar(a, R.id.stw_switch_child_inr_tiempo)
        teclear(a, R.id.stw_child_compound_inr, "1.5") // 1
        elegir(a, R.id.stw_child_select_ascitis, "Leve") // 2, no encephalopathy 1
        assertEquals(6 to a.getString(R.string.stw_child_results_A), total())
        teclear(a, R.id.stw_child_compound_albumina, "3") // 2
        assertEquals(7 to a.getString(R.string.stw_child_results_B), total())
        elegir(a, R.id.stw_child_select_encefalopatia, "Grado I-II") // 2
        elegir(a, R.id.stw_child_select_ascitis, "Moderada") // 3
        assertEquals(9 to a.getString(R.string.stw_child_results_B), total())
        teclear(a, R.id.stw_child_compound_bilirrubina, "2.5") // 2
        assertEquals(10 to a.getString(R.string.stw_child_results_C), total())
        marcar(a, R.id.stw_switch_child_cirrosis) // 2.5 ≤ 4: 1
        assertEquals(9 to a.getString(R.string.stw_child_results_B), total())
    }

    /** MELD: values under 1 count as 1 (6.43 → 7), dialysis counts creatinine as 4 (19.70 → 20), ages 12–17 with an exception score 30. */
    @Test
    fun meldReglas() {
        val a = abrir(187)
        teclear(a, R.id.stw_meld_compound_edad, "50")
        teclear(a, R.id.stw_meld_compound_bilirrubina, "0.5")
        teclear(a, R.id.stw_meld_compound_inr, "0.9")
        teclear(a, R.id.stw_meld_compound_creatinina, "0.7")
        assertEquals("7", texto(a, R.id.stw_result_1).substringAfterLast(": "))
        assertEquals("1.9 %", texto(a, R.id.stw_result_2).substringAfterLast(": "))
        marcar(a, R.id.stw_switch_meld_dializado)
        assertEquals("20", texto(a, R.id.stw_result_1).substringAfterLast(": "))
        assertEquals("19.6 %", texto(a, R.id.stw_result_2).substringAfterLast(": "))
        assertEquals(View.GONE, a.findViewById<View>(R.id.grupo_meld_excepcion).visibility)
        teclear(a, R.id.stw_meld_compound_edad, "15")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.grupo_meld_excepcion).visibility)
        marcar(a, R.id.stw_switch_meld_acidemia)
        assertEquals("30", texto(a, R.id.stw_result_1).substringAfterLast(": "))
        assertEquals("52.6 %", texto(a, R.id.stw_result_2).substringAfterLast(": "))
    }

    /** Blood pressure classes at their lower limits, below normal, and a diastolic above the systolic. */
    @Test
    fun htaClasesEnSusLimites() {
        val a = abrir(220)
        for ((tas, tad, clase) in listOf(Triple("180", "70", R.string.stw_htadgco_res_clasi6), Triple("160", "70", R.string.stw_htadgco_res_clasi5),
                Triple("140", "70", R.string.stw_htadgco_res_clasi4), Triple("139", "89", R.string.stw_htadgco_res_clasi3),
                Triple("120", "70", R.string.stw_htadgco_res_clasi2), Triple("119", "79", R.string.stw_htadgco_res_clasi1),
                Triple("79", "60", R.string.stw_htadgco_res_clasi0))) {
            teclear(a, R.id.stw_htadgco_compound_sistolica, tas)
            teclear(a, R.id.stw_htadgco_compound_diastolica, tad)
            assertEquals("$tas/$tad", a.getString(clase), texto(a, R.id.htadgco_result_1))
        }
        teclear(a, R.id.stw_htadgco_compound_sistolica, "90")
        teclear(a, R.id.stw_htadgco_compound_diastolica, "100")
        assertEquals(a.getString(R.string.stw_htadgco_warning_tas_tad), texto(a, R.id.stw_result_placeholder))
        assertTrue(faltanDatos(a))
    }

    /** A value typed in another unit reaches the formula in the default one: creatinine 88.4 µmol/L is 1 mg/dL. */
    @Test
    fun unidades() {
        val a = abrir(185)
        teclear(a, R.id.stw_mdrd4_compound_edad, "50")
        val unidades = a.findViewById<STWCompound>(R.id.stw_mdrd4_compound_creatinina).findViewById<Spinner>(R.id.stw_compound_spinner)
        elegir(unidades, a.getString(R.string.stw_unit_umol_l))
        teclear(a, R.id.stw_mdrd4_compound_creatinina, "88.4")
        assertEquals("84.07", texto(a, R.id.stw_result_content_second_line).substringBefore(' '))
        // HbA1c: IFCC = 10.93 × NGSP − 23.5; 7 % is 53.01 mmol/mol and back; pairs not tabulated give nothing
        assertEquals(53.01f, UNIDADES.convertir(UNIDADES.PERCENT, UNIDADES.MMOL_MOL, 7)!!.toFloat(), 0.005f)
        assertEquals(7f, UNIDADES.convertir(UNIDADES.MMOL_MOL, UNIDADES.PERCENT, 53.01f)!!.toFloat(), 0.005f)
        assertNull(UNIDADES.convertir(UNIDADES.YEARS, UNIDADES.MG_DL, 1))
    }

    /**
     * Returning a value to a caller: the hepatic ARV calculator opens Child-Pugh for its score (stw.requestcode 2);
     * Back hands the score over and the caller computes with it.
     */
    @Test
    fun childPughDevuelveSuPuntuacion() {
        val a = abrir(219)
        elegir(a, R.id.stw_arvhepa_select_arv, "Darunavir")
        pulsar(a, R.id.stw_arvhepa_btn_launch_calc)
        childPughDevuelve6(a)
        assertEquals(6, a.findViewById<STWCompound>(R.id.stw_arvhepa_compound_child_pugh).datoInt)
        assertEquals(a.getString(R.string.stw_arvhepa_results_no_ajustar_dosis), texto(a, R.id.stw_result_content))
    }
}
