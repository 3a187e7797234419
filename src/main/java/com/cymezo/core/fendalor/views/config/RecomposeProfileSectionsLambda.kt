/*
 * Stores the fourteen arguments of one recomposeProfileSections call. Because it is a function of
 * Composer and Int, it can be handed over as the restart block for that call.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.runtime.Composer

// Restarts the profile sections composable with its captured arguments on recomposition.
class RecomposeProfileSectionsLambda(val firstStringCallback: (String) -> Unit, val firstAction: () -> Unit, val secondStringCallback: (String) -> Unit, val thirdStringCallback: (String) -> Unit, val firstBooleanCallback: (Boolean) -> Unit, val secondAction: () -> Unit, val secondBooleanCallback: (Boolean) -> Unit, val thirdAction: () -> Unit, val fourthAction: () -> Unit, val fifthAction: () -> Unit, val viewModel: ProfileScreenViewModel, val changedFlags: Int, val changedFlagsHigh: Int, val defaultFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Every stored value goes through unchanged in constructor order. Only the composer and
        // the Int supplied by the caller differ between runs.
        return recomposeProfileSections(firstStringCallback, firstAction, secondStringCallback, thirdStringCallback, firstBooleanCallback, secondAction, secondBooleanCallback, thirdAction, fourthAction, fifthAction, viewModel, changedFlags, changedFlagsHigh, defaultFlags, composer, force)
    }
}
