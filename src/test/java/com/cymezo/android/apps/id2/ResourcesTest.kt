package com.cymezo.android.apps.id2

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.cymezo.core.fendalor.databinding.ActivitySetupBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The resource pipeline: strings resolve, and every checked-in view binding inflates its layout. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // one sandbox for every test: a JVM loads Robolectric's native runtime once
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResourcesTest {
    @Test
    fun stringResolves() {
        assertEquals("Fendalor", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }

    /** Each binding's inflate() finds every view it binds, of its type: a missing or mistyped view throws. */
    @Test
    fun everyBindingInflates() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val classes = System.getProperty("java.class.path").split(File.pathSeparator).map(::File)
            .first { File(it, "com/cymezo/core/fendalor/databinding/ActivitySetupBinding.class").exists() }
        val bindings = classes.walk().filter { it.parentFile.name == "databinding" && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.') }.toList()
        assertTrue(bindings.size > 200)
        val failures = bindings.mapNotNull { name ->
            try {
                Class.forName(name).getMethod("inflate", LayoutInflater::class.java).invoke(null, LayoutInflater.from(activity))
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
