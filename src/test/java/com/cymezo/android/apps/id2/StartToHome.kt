package com.cymezo.android.apps.id2

import android.app.Activity
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.utils.Utils
import org.junit.Assert.assertTrue
import standin.device.Device

/**
 * The program's start as a person goes through it (StartTest checks each step): [user] ("MAIL PASSWORD"; by default
 * the stand-in's user of this app: in the main app the one whose code opens the new home) signs in on the welcome
 * screen, the catalogue database downloads, the sponsor screen and its message, when the user's code has one, pass;
 * the device is left on the home screen. Test classes using it run with @ConscryptMode(OFF) and @GraphicsMode(NATIVE),
 * the server started.
 */
fun startToHome(user: String? = null): Device {
    val device = Device()
    device.boot()
    val signin = user ?: if (Utils.isFendalor(device.app)) "familia@fendalor.example fendalor3" else "medico@fendalor.example fendalor123"
    for (step in listOf("signin $signin", "tap Descargar ahora", "screen", "tap continuar", "tap Aceptar")) {
        if (step == "screen") Thread.sleep(6500) // the continue button waits 6 s when no banner loads
        if (step == "tap Aceptar" && "Aceptar" !in device.texts()) continue
        device.step(step)
        device.settle()
    }
    return device
}

/** From the home screen, a module as the app opens it: its database downloaded by the start (a service), its action opens its [home]. */
fun startToModule(home: Class<out Activity>, open: NavigationCore.() -> Unit): Device {
    val device = startToHome()
    NavigationCore(device.top!!).open()
    device.settle()
    assertTrue(home.isInstance(device.top))
    return device
}
