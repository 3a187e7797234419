/*
 * Serves the home screen as a ComposeView whose composition is disposed when the view tree's
 * lifecycle is destroyed. Toolbar state is set through inherited calls, on each resume and in a
 * section-name helper.
 */
package com.cymezo.android.apps.id2.ui.voyager.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class HomeFragment : com.cymezo.core.fendalor.tools.FendalorFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {

            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        }


    }

    private fun setSectionName(sectionName : String) {

        // An empty name still goes to setTitleToolbarAlt before setNotLogoToolbar(true, false); a
        // non-empty name calls setNotLogoToolbar(false, true) first, then sets the title.
        if (sectionName.isEmpty()) setTitleToolbarAlt(sectionName).also { setNotLogoToolbar(true, false) } else setNotLogoToolbar(false, true).also { _ ->
            setTitleToolbarAlt(sectionName)
        }
    }

    override fun onResume() {
        super.onResume()
        setNotLogoToolbar(true)
    }

}
