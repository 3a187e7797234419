package com.cymezo.android.apps.id2.ui.reto

import android.os.Bundle
import com.cymezo.android.apps.id2.startToHome
import com.cymezo.android.apps.id2.ui.HomeActivityLegacy
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** Challenges (home action fendalor://reto/list): the list from the server, a challenge, its answer. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RetosTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun listDetailAndAnswer() {
        val device = startToHome()
        (device.top as HomeActivityLegacy).loadAccion("fendalor://reto/list", Bundle())
        device.settle()
        assertTrue(device.texts().contains("Dr. Pablo Ortega")) // the pediatric challenge's author, from getRetos
        device.step("tap Dr. Pablo Ortega")
        device.settle()
        device.show()
        assertTrue(device.texts().toString(), device.texts().any { it.contains("Niño de 18 kg con fiebre") })
        val before = device.texts()
        device.step("tap 2,7 ml")
        device.settle()
        device.show()
        assertTrue(device.texts().toString(), device.texts() != before && device.texts().any { it.contains("%") })
    }
}
