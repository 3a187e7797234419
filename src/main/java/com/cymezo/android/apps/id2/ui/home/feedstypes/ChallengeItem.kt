/*
 * Renders a challenge feed entry by wrapping RetoItem in a Column: the caller's modifier styles
 * the wrapper, while RetoItem gets the challenge and NavController.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.android.apps.id2.ui.reto.RetoItem

@Composable
fun ChallengeItem(
    modifier: Modifier = Modifier,
    challenge: SimplifiedChallengeModel,
    navController: NavController
) {
    Column(modifier = modifier) {
        // The NavController is passed through unchanged, so RetoItem handles any navigation.
        RetoItem(challenge , navController)
    }
}

@LightDarkPreview
@Composable
fun PreviewChallengeItem() {
    // The model is built from positional arguments, so their order must match the
    // SimplifiedChallengeModel constructor.
    ChallengeItem(challenge = SimplifiedChallengeModel(
        1,
        "Some challenge",
        false,
        false,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        listOf(),
        listOf(),
        listOf(),
        "",
        ""
    ),
        navController = rememberNavController()
    )
}
