/*
 * Opens medicine, active-ingredient and combination sheets through the home's tiles or
 * NavigationCore, then checks the fragment or activity shown and its texts and pages. Most tests
 * start from startToHome with the class's server running. The last test instead copies the
 * downloaded catalogue to the installed database path and records the fragments that goFichaMed
 * hands to a FendalorCallback, with no screen involved. The fragment extension at the end reports
 * the last visible fragment of the top activity, which the sheet assertions compare by class.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.medicamentos.PresentacionesActivity
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.tools.FendalorCallback
import com.cymezo.core.fendalor.views.indice.click
import com.cymezo.core.fendalor.views.indice.menu
import com.cymezo.core.fendalor.views.presentaciones.PresentacionDetail
import com.cymezo.core.fendalor.views.presentaciones.latam.PresentacionDetailLatam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPausedAsyncTask
import standin.device.Device
import standin.server.StandInServer
import java.io.File

/** Medicine, active-ingredient and combination sheets, their sections and presentations, from the start. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MedicamentosTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** The home's first tile ("Medicamentos"), then the laboratories index down to one medicine. */
    @Test
    fun fichaDeUnMedicamento() {
        val device = startToHome()
        device.top!!.findViewById<View>(com.cymezo.android.apps.id2.R.id.btn_uno).performClick()
        device.settle()
        // The method reference keeps the taps in order: the index, then the laboratory, then the
        // medicine's row, which opens FichaMedLegacy.
        listOf("Laboratorios", "Laboratorios Cinfa", "Paracetamol Cinfa 1 g").forEach(device::tapItem)
        assertEquals(FichaMedLegacy::class.java, device.fragment())
        val texts = device.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Paracetamol Cinfa 1 g comprimidos EFG", "Paracetamol",
            "Posología y forma de administración", "Presentaciones y precios")))
    }

    /** An active ingredient's sheet (as the medicine sheet's header opens it), then its medicines. */
    @Test
    fun fichaDeUnPrincipioActivoYSusMedicamentos() {
        val device = startToHome()
        // The top activity is cast to FendalorCallback, so the sheet is loaded into it as a
        // fragment. The sheet for id 2 is the one expected to show Ibuprofeno.
        NavigationCore(device.top!!).goFichaPA(device.top as FendalorCallback, 2)
        device.settle()
        assertEquals(FichaPA::class.java, device.fragment())
        assertTrue(device.texts().toString(), device.texts().contains("Ibuprofeno"))
        device.top!!.findViewById<View>(com.cymezo.core.fendalor.R.id.cabecera).performClick() // its back
        device.settle()
        assertEquals(FichaDorsoPA::class.java, device.fragment())
        // Back returns from the reverse side to the sheet, so its section rows can be tapped.
        device.step("back")
        device.settle()
        device.tapItem("Indicaciones terapéuticas")
        assertTrue(device.pages().toString(), device.pages().any { it.contains("Artrosis") }) // its pathology, by its patolo id
        device.step("back")
        device.settle()
        device.tapItem("Presentaciones")
        assertTrue(device.texts().toString(), device.texts().any { it.startsWith("Ibuprofeno Normon 600 mg comprimidos recubiertos EFG") })
    }

    /** A combination's sheet, then the medicines with that combination. */
    @Test
    fun fichaDeUnaCombinacionYSusMedicamentos() {
        val device = startToHome()
        NavigationCore(device.top!!).goFichaCombiPA(device.top as FendalorCallback, 1)
        device.settle()
        assertEquals(FichaCombi::class.java, device.fragment())
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Paracetamol + Codeína", "Posología y forma de administración")))
        device.tapItem("Posología") // the combination's own text (epigraph 689, through EpigrafeDefault)
        assertTrue(device.pages().toString(), device.pages().any { it.contains("1-2 comprimidos cada 6 horas") })
        device.step("back")
        device.settle()
        device.tapItem("Presentaciones")
        assertTrue(device.texts().toString(), device.texts().any { it.startsWith("Paracetamol/Codeína Normon 500 mg/30 mg comprimidos EFG") })
    }

    /** Sections of a medicine's sheet: posology, safety warnings and a plain one. */
    @Test
    fun epigrafes() {
        val device = startToHome()
        // Id 103 opens a sheet whose posology, safety-warning and indication sections are each
        // reached from the list and left with back.
        NavigationCore(device.top!!).goFichaMed(device.top as FendalorCallback, 103)
        device.settle()
        device.tapItem("Posología")
        assertTrue(device.pages().toString(), device.pages().any { it.contains("Dosis individualizada según INR") })
        device.step("back")
        device.settle()
        device.tapItem("Advertencias de seguridad")
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Riesgo de hemorragia: vigilar signos de sangrado.") })
        device.step("back")
        device.settle()
        device.tapItem("Indicaciones terapéuticas")
        assertTrue(device.pages().toString(), device.pages().any { it.contains("Tratamiento y profilaxis de las enfermedades tromboembólicas.") })
    }

    /** Spain: presentations and prices of a medicine, then one presentation's composition, financing and prices. */
    @Test
    fun presentacionesYPrecios() {
        val device = startToHome()
        NavigationCore(device.top!!).goFichaMed(device.top as FendalorCallback, 101)
        device.settle()
        assertTrue(device.texts().toString(), device.texts().contains("Ficha técnica")) // the catalogue's document button, within its dates
        device.tapItem("Presentaciones y precios")
        assertTrue(device.texts().toString(), device.texts().contains("PVP 2.55"))
        device.menu(com.cymezo.core.fendalor.R.id.menu_filtrar) // the same medicine's presentations in one community
        device.tapItem("Comunidades autónomas")
        (device.views().first { (it as? TextView)?.text == "Madrid" }.parent as ViewGroup).children.filterIsInstance<CheckBox>().first().performClick()
        // click looks btn_filtrar up in the dialog when one is showing. The price is then checked
        // again on the filtered list.
        device.click(com.cymezo.core.fendalor.R.id.btn_filtrar)
        assertTrue(device.texts().toString(), device.texts().contains("PVP 2.55"))
        device.tapItem("Paracetamol Cinfa 1 g")
        // The presentation detail is an activity of its own, not a fragment, so the top activity's
        // class is compared.
        assertEquals(PresentacionDetail::class.java, device.top!!.javaClass)
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Composición", "Paracetamol (1 g)", "Financiado", "Sí", "PVL", "1.60", "PVP", "2.55")))
    }

    /** Latin America: a Mexican user's presentations of a medicine, with its registry data. */
    @Test
    fun presentacionesLatam() {
        val device = startToHome()
        // The country is set to MX before any presentation screen opens, which makes
        // PresentacionDetailLatam the screen reached below.
        SettingsConstants.setCountryUser(device.top, "MX")
        // the presentations closed (turned, or destroyed by the system) while their list loads: the load ends without them
        val loads = PausedExecutorService()
        // From here on, AsyncTasks run on the paused executor, so their background work waits
        // until runAll.
        ShadowPausedAsyncTask.overrideExecutor(loads)
        val closed = Robolectric.buildActivity(PresentacionesActivity::class.java,
            Intent(device.top, PresentacionesActivity::class.java).putExtra("id", 101).putExtra("tipo", 1)).setup()
        // The background load finishes while the activity is still resumed. Its completion is
        // posted to the main looper, which has not run yet.
        loads.runAll()
        // Tearing the activity down before the main looper idles means the load's completion
        // arrives after destroy.
        closed.pause().stop().destroy()
        // The override is cleared so that later AsyncTasks, including those the navigation below
        // starts, do not wait on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(null)
        // Idling delivers the pending completion to the destroyed activity. An exception thrown
        // there would fail the test.
        shadowOf(Looper.getMainLooper()).idle()
        NavigationCore(device.top!!).goFichaMed(device.top as FendalorCallback, 101)
        device.settle()
        device.tapItem("Presentaciones")
        device.tapItem("Paracetamol Cinfa 1 g")
        assertEquals(PresentacionDetailLatam::class.java, device.top!!.javaClass)
        assertTrue(device.texts().toString(), device.texts().any { it.contains("123M2015 SSA") })
    }

    /** goFichaMed's branches: the medicine's own sheet; without one, its combination's; without a combination, its first active ingredient's. */
    @Test
    fun sinFichaPropiaAbreLaCombinacionOElPrimerPrincipioActivo() {
        val app = RuntimeEnvironment.getApplication()
        // The catalogue file from the start's temporary directory is copied to the path DBUtils
        // reports. The true argument overwrites any file already there.
        val db = File(DBUtils.getInstalledDatabasePath(app))
        db.parentFile!!.mkdirs()
        File(System.getProperty("java.io.tmpdir"), "standin-${ProcessHandle.current().pid()}/db.db").copyTo(db, true) // the catalogue the start downloads
        val opened = ArrayList<Fragment>()
        val callback = object : FendalorCallback {
            // Records each fragment instead of showing it, so the branch goFichaMed took can be
            // read from the fragment's class and its id argument.
            override fun loadFragment(fragment: Fragment) { opened += fragment }
            override fun loadAccion(accion: String?, params: Bundle?) {}
        }
        // There is one id per branch: 101 has its own sheet, 105 falls back to a combination, and
        // 107 falls back to an active ingredient, as the asserts below require.
        for (id in listOf(101, 105, 107)) NavigationCore(app).goFichaMed(callback, id)
        assertEquals(listOf(FichaMedLegacy::class.java, FichaCombi::class.java, FichaPA::class.java), opened.map { it.javaClass })
        // The ids show where each sheet points: the medicine's own id 101, then combination 1 and
        // active ingredient 7 for the other two.
        assertEquals(listOf(101, 1, 7), opened.map { it.requireArguments().getInt("id") })
    }
}

/** The class of the fragment showing in the top activity's container. */
fun Device.fragment(): Class<*>? =
    (top as FragmentActivity).supportFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass

