/*
 * Hosts the search screen: it returns a ComposeView whose composition is disposed with the view
 * tree's lifecycle, refreshes the toolbar on each resume, and asks its Koin-provided view model to
 * load the saved search history once the view exists.
 */
package com.cymezo.core.fendalor.views.buscador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.blankj.utilcode.util.ColorUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.tools.FendalorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class BuscadorFragment : FendalorFragment() {

    private val buscadorScreenViewModel by viewModel<BuscadorScreenViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition follows the fragment's view lifecycle, so it is torn down when the view
        // is destroyed, even if the fragment stays alive on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun onResume() {
        super.onResume()
        // Title and colour are set on every resume rather than once, so they are reapplied after
        // returning from a screen that changed the shared toolbar.
        setTitleToolbar(resources.getString(R.string.ID_1100_titulo_controller))
        setToolbarColor(ColorUtils.getColor(R.color.background_2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so returning from the back stack reloads the history
        // list.
        buscadorScreenViewModel.startSearchUI()
    }
}
