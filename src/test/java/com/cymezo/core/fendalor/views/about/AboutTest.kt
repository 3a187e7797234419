/*
 * Opens the side menu's about entry and checks its three pages: a legal page loaded from a URL, an
 * about page given as text, and the contact screen whose mail button starts an activity. Each page
 * is entered by tapping its item and left with back followed by settle, so the next tap finds the
 * about list again.
 */
package com.cymezo.core.fendalor.views.about

import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.startToHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/** About, contact and legal: the side menu's "Sobre fendaLor", its pages from the catalogue, the mail to support. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun sobreFendalorMuestraLasPaginasLegalesYElContacto() {
        val device = startToHome()
        // Passing false opens the drawer without its animation, so the menu items are in place at
        // once and settle only runs pending work.
        device.top!!.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        device.settle()
        device.tapItem("Sobre Fendalor")
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Quiénes somos", "Aviso legal", "Contáctanos")))

        device.tapItem("Aviso legal") // a page with its url
        assertEquals(LegalActivity::class.java, device.top!!.javaClass)
        assertEquals(listOf("https://public.medinfo.example/aviso-legal"), device.pages())
        device.step("back")
        device.settle()
        device.tapItem("Quiénes somos") // a page with its text only
        // This page is shown from its text rather than an address, so the single page is matched
        // on a phrase of it.
        assertTrue(device.pages().single().contains("fendaLor es una aplicación"))
        device.step("back")
        device.settle()

        device.tapItem("Contáctanos")
        assertEquals(ContactanosActivity::class.java, device.top!!.javaClass)
        assertTrue(device.texts().toString(), device.texts().contains("Correo")) // the mail icon's word
        device.top!!.findViewById<android.view.View>(R.id.btn_mail).performClick()
        // The started intent carries the mail intent under EXTRA_INTENT, and peek reads it without
        // taking it off Robolectric's queue of started activities.
        val mail = shadowOf(device.app).peekNextStartedActivity().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:soporte@contacto.example", mail.data.toString())
    }
}
