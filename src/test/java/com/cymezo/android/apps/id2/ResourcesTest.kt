package com.cymezo.android.apps.id2

import android.view.LayoutInflater
import com.cymezo.core.fendalor.databinding.ActivitySetupBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resource pipeline: a string and a layout of the app resolve through the application context. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun stringAndLayoutResolve() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Fendalor", app.getString(R.string.app_name))
        val root = LayoutInflater.from(app).inflate(com.cymezo.core.fendalor.R.layout.activity_setup, null)
        assertEquals(root, ActivitySetupBinding.bind(root).root)
    }
}
