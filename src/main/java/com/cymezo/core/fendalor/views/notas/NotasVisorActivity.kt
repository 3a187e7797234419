/*
 * Hosts the notes viewer. It reads the content_id, content_type, content_title and has_ficha
 * extras from the launching intent and copies them under the same keys into the arguments of a
 * NotasVisorFragment placed in R.id.container. The toolbar home arrow goes back, and menu_home
 * opens the home activity. Through FendalorCallback, loadFragment swaps the container's fragment
 * with a back-stack entry, while loadAccion does nothing with any action.
 */
package com.cymezo.core.fendalor.views.notas

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.tools.FendalorActivity
import com.cymezo.core.fendalor.tools.FendalorCallback

class NotasVisorActivity : FendalorActivity(), FendalorCallback {
    companion object {
        protected const val TAG = "NotasVisorActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        initializeToolbar()

        // A missing content_id becomes 0 and a missing has_ficha becomes false. Missing string
        // extras stay null and are passed on as null.
        var contentId = intent.getIntExtra("content_id", 0)
        var contentType = intent.getStringExtra("content_type")
        var contentTitle = intent.getStringExtra("content_title")
        var has_ficha = intent.getBooleanExtra("has_ficha", false)

        val bundle = Bundle()
        bundle.putInt("content_id", contentId)
        bundle.putString("content_type", contentType)
        bundle.putString("content_title", contentTitle)
        bundle.putBoolean("has_ficha", has_ficha)

        var notasVisorFragment = NotasVisorFragment()
        notasVisorFragment.arguments = bundle
        // This first fragment is placed without a back-stack entry, so the back stack holds only
        // fragments loaded later through loadFragment.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                notasVisorFragment
            )
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow runs the normal back handling, which pops fragments added by loadFragment
        // before it leaves the activity.
        if(item.getItemId() == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        else if (item.getItemId() == R.id.menu_home) {
            navigation.goHomeActivity()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
    override fun loadFragment(mfragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Uses add when the container is empty and replace otherwise. Either way the change goes
        // on the back stack, so back returns to the previous fragment.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) transaction.replace(
            R.id.container,
            mfragment
        ) else transaction.add(R.id.container, mfragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
    override fun loadAccion(accion: String, bundle: Bundle) {}
}
