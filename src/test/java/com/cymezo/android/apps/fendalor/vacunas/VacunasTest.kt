package com.cymezo.android.apps.fendalor.vacunas

import com.cymezo.android.apps.id2.startToModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.cymezo.android.apps.fendalor.vacunas.views.VacunasHome
import com.cymezo.android.apps.fendalor.vacunas.views.docalerts.DocalertsVacunasFragment
import com.cymezo.core.fendalor.tools.FendalorCallback
import com.cymezo.core.fendalor.views.medicamentos.fragment
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTemas
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VacunasTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /** Vaccines from the home menu's module link: database download, then its home, its search and its doc alert. */
    @Test
    fun abrirVacunasBuscarYDocalert() {
        val device = startToModule(VacunasHome::class.java) { goModuloVacunasActivity() }
        val home = device.texts() // the header and the menu, from vacunas.db
        assertTrue(home.toString(), home.containsAll(listOf("Calendarios y fichas de vacunas", "Patologías", "Actualidad", "Calendario de vacunación", "Consejero de vacunas")))

        device.step("tap Buscar vacunas")
        device.settle()
        device.step("type texto_buscado=calend")
        device.settle()
        device.tapItem("Calendario de vacunación del adulto")
        assertTrue(device.top is ActivityTemas)
        assertTrue(device.texts().contains("Adultos sanos"))
        device.step("back")
        device.settle()
        device.step("back")
        device.settle()

        device.step("tap Calendarios y fichas de vacunas") // the header links doc alert 5003
        device.settle()
        assertTrue(device.top is VacunasHome)
        assertTrue(device.texts().contains("Nueva vacuna frente al virus respiratorio sincitial"))
    }

    /** The module's doc alerts ("Actualidad"): synced for the module on the first visit, then listed by the module's name. */
    @Test
    fun docalertsDelModulo() {
        val device = startToModule(VacunasHome::class.java) { goModuloVacunasActivity() }
        (device.top as FendalorCallback).loadFragment(DocalertsVacunasFragment()) // none stored yet: it syncs them
        device.settle()
        (device.top as FendalorCallback).loadFragment(DocalertsVacunasFragment())
        device.settle()
        assertEquals(DocalertsVacunasFragment::class.java, device.fragment())
        assertTrue(device.texts().toString(), device.texts().contains("Nueva vacuna frente al virus respiratorio sincitial"))
    }
}
