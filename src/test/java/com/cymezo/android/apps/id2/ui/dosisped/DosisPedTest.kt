package com.cymezo.android.apps.id2.ui.dosisped

import android.view.View
import android.widget.TextView
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.HomeActivityLegacy
import com.cymezo.android.apps.id2.model.entities.dosisped.Dose
import com.cymezo.android.apps.id2.model.entities.dosisped.DoseUtils
import com.cymezo.android.apps.id2.model.entities.dosisped.Presentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/**
 * Pediatric doses (drawer item 203): the inhaled and special tabs opened by their buttons; an active ingredient picked
 * by search, the weight set, the dose read, and its calculation detail opened.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DosisPedTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun doseByWeight() {
        val device = startToHome()
        (device.top as HomeActivityLegacy).onNavItemSelected(203)
        device.settle()
        assertEquals(PediatricDosisActivity::class.java, device.top!!.javaClass)
        device.step("tap Dosis inhaladas")
        device.settle()
        assertTrue(device.texts().toString(), "Salbutamol" in device.texts() && "Adrenalina" !in device.texts())
        device.step("tap Dosis especiales")
        device.settle()
        assertTrue(device.texts().toString(), "Adrenalina" in device.texts() && "Salbutamol" !in device.texts())
        device.top!!.findViewById<View>(R.id.boton_pediatricas).performClick()
        device.step("type texto_buscado=ibu")
        device.settle()
        device.tapItem("Ibuprofeno")
        device.step("pick 20 mg/ml")
        device.settle()
        device.step("slide weight=37")
        device.settle()
        // 5-10 mg/kg/day of 20 mg/ml every 6-8 h, in ml
        val dose = device.top!!.findViewById<TextView>(R.id.textview_dose).text.toString()
        assertTrue(dose, dose.contains(" ml/6 h") && dose.contains(" ml/8 h"))
        assertTrue(dose, dose.contains(" ml de ")) // no drop equivalence (-1): the amounts in ml, not in drops
        device.step("tap Detalle de los cálculos")
        device.settle()
        assertEquals(VerCalculosActivity::class.java, device.top!!.javaClass)
    }
}

/** The dose rules (DoseUtils): daily dose by weight, per administration by interval, tablets and the precaution flag. */
class DoseUtilsTest {
    private fun dose(dtd: Float, perKg: Int, units: String) = Dose().apply {
        minDtd = dtd; maxDtd = dtd; doseKg = perKg; unitsDtd = units
        minWeight = 5; maxWeight = 60; minInterval = 8; maxInterval = 8; unitsInterval = "h"
    }

    private fun presentation(concentration: Float, unit: String, volume: Float, admin: String) = Presentation().apply {
        this.concentration = concentration; concentrationUnit = unit; this.volume = volume; volumeUnit = "ml"
        administration = admin; gotasEquiv = -1
    }

    private fun pauta(d: Dose, p: Presentation, weight: String): String {
        val utils = DoseUtils.getInstance()
        utils.setDose(d)
        utils.setPresentation(p)
        utils.calcularDosisTotalDiariaPeso(weight)
        return utils.calcularPautaDosificacion()
    }

    @Test
    fun perKgDoseOfASyrupInMillilitres() {
        // 30 mg/kg/day at 10 kg = 300 mg = 15 ml of 100 mg / 5 ml a day, every 8 h: 5 ml
        assertEquals("5.0 ml/8 h ó 5.0 ml/8 h\n(5 ml de oral de 100 mg / 5 ml cada 8 h ó 5 ml de oral de 100 mg / 5 ml cada 8 h)",
            pauta(dose(30f, 1, "mg"), presentation(100f, "mg", 5f, "Oral"), "10 kgs"))
        assertEquals(false, DoseUtils.getInstance().isPrecaucionDosis)
    }

    @Test
    fun tabletsInGramsCountAndHalfTabletsAreAPrecaution() {
        // 1500 mg a day every 8 h: 500 mg, one tablet of 0.5 g (converted to mg)
        assertEquals("500.0 mg/8 h ó 500.0 mg/8 h\n(1 de comprimido de 500 mg cada 8 h ó 1 de comprimido de 500 mg cada 8 h)",
            pauta(dose(1500f, 0, "mg"), presentation(0.5f, "g", -1f, "Comprimido"), "10 kgs"))
        assertEquals(false, DoseUtils.getInstance().isPrecaucionDosis)
        // 750 mg a day: 250 mg, half a tablet
        pauta(dose(750f, 0, "mg"), presentation(500f, "mg", -1f, "Comprimido"), "10 kgs")
        assertEquals(true, DoseUtils.getInstance().isPrecaucionDosis)
    }
}
