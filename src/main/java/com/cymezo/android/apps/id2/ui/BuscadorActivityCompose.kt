/*
 * Shows one of three search fragments in the activity's container, chosen by the "screen" intent
 * extra; only the default fragment gets arguments. The toolbar title is set at creation and set
 * again, with its colour, on each resume. Any options-menu selection hides the keyboard and then
 * navigates back.
 */
package com.cymezo.android.apps.id2.ui

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.ColorUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.views.buscador.BuscadorFragment
import com.cymezo.core.fendalor.views.buscador.BuscadorFragmentLegacy
import com.cymezo.core.fendalor.views.docalerts.BuscadorDocalertsFragment

class BuscadorActivityCompose : FendalorCallbackHelper() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        initializeToolbar()
        setTitleToolbar(resources.getString(R.string.ID_1100_titulo_controller))
        setNotLogoToolbar(false, false)

        // A missing "screen" extra gives null, which matches neither path below and so reaches the
        // default branch; a missing "buscar" becomes 0.
        val screen = intent.getStringExtra("screen")
        val buscar = intent.getIntExtra("buscar", 0)

        if ("/Docalerts" == screen) {
            supportFragmentManager.beginTransaction().replace(R.id.container, BuscadorDocalertsFragment()).commit()
        } else if ("/General" == screen) {
            supportFragmentManager.beginTransaction().replace(R.id.container, BuscadorFragmentLegacy()).commit()
        } else {
            // Only this branch forwards screen and buscar, so BuscadorFragment can read them from
            // its arguments.
            val arguments = Bundle()
            arguments.putString("screen", screen)
            arguments.putInt("buscar", buscar)

            val modulosFragment = BuscadorFragment()
            modulosFragment.arguments = arguments

            supportFragmentManager.beginTransaction().replace(R.id.container, modulosFragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()

        setTitleToolbar(resources.getString(R.string.ID_1100_titulo_controller))
        setToolbarColor(ColorUtils.getColor(R.color.background_2))
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Every menu item, the toolbar's home item included, is treated as back and reported handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        hideSoftKeyboard(this)
        onBackPressed()
        return true
    }

    override fun hideSoftKeyboard(activity: Activity) {
        // With no focused view, currentFocus!! throws and the empty catch swallows it, so nothing
        // is hidden and nothing crashes.
        try {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }

    }
}
