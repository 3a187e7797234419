/*
 * Hosts the password-change screen as Compose content inside a FendalorFragment. onCreate enables
 * the options menu. onCreateView builds the ComposeView. onResume reapplies the toolbar title and
 * colour. The menu callbacks empty the menu and treat any selection as a back press.
 */
package com.cymezo.core.fendalor.views.perfil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.tools.FendalorFragment

class CambiarContrasenaFragment : FendalorFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNotLogoToolbar(false)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen is Compose content inside a plain view, so the toolbar and menu handling
        // inherited from FendalorFragment still apply.
        return ComposeView(requireContext()).apply {

            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment instance.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The first callback is a no-op. The second hands navigation to the activity's
                // back handling.
                CambiarCOntrasenaScreen({}, { requireActivity().onBackPressed() })
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on each resume, so the title and colour are restored whenever this fragment
        // returns to the foreground.
        setTitleToolbar(StringUtils.getString(R.string.ID_4400_contrasena))
        setToolbarColor(ColorUtils.getColor(R.color.color_background_base_alt))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item triggers a back press and returns true, so no other handler receives the
        // selection.
        requireActivity().onBackPressed()
        return true
    }

}
