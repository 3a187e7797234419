/*
 * Embeds the DebugFragment_Preview composable in a Fragment opened from ConfigFragmentv3's debug
 * callback. It uses the same toolbar and menu handling as that screen: the menu is emptied, the
 * colour and a fixed title are applied on resume, and any item press goes back.
 */
package com.cymezo.core.fendalor.views.config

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
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.tools.FendalorFragment

open class DebugScreenFragment : FendalorFragment() {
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

        return ComposeView(requireContext()).apply {
            // The composition is disposed when this fragment's view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                DebugFragment_Preview()
            }
        }

    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onResume() {
        super.onResume()

        setToolbarColor(ColorUtils.getColor(R.color.background_2))
        // The title is a literal string rather than a string resource, so it does not change with
        // the device locale.
        setTitleToolbar("Debug Screen")

    }

    /**
     * As in ConfigFragmentv3, every item press sets the logo flag to true and goes back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        setNotLogoToolbar(true)
        requireActivity().onBackPressed()
        return super.onOptionsItemSelected(item)
    }



}
