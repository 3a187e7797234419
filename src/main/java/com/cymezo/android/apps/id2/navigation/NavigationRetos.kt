/*
 * Registers the challenge list, challenge detail and image-zoom destinations in a Compose
 * navigation graph, and gives NavController helpers that build the matching route strings. Each
 * helper's string has to fit the pattern in its route constant, because navigation matches the
 * concrete string against that pattern. Each destination reads its typed arguments back from the
 * back stack entry and hands them, with the shared preLoad callback, to its screen.
 */
package com.cymezo.android.apps.id2.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.cymezo.android.apps.id2.ui.reto.ChallengeImageZoomScreen
import com.cymezo.android.apps.id2.ui.reto.RetoDetailScreen
import com.cymezo.android.apps.id2.ui.reto.RetosScreen
import com.fendalor.uicomponents.AppState

const val retoIdArg = "retoID"
const val RETO_DETAIL_ALIAS_ROUTE = "reto/{$retoIdArg}"

const val retoOverrideCorrectPercentageArg = "overrideCorrectPercentage"
const val RETOS_DETAIL_ROUTE =
    "retos/{$retoIdArg}?overrideCorrectPercentage={$retoOverrideCorrectPercentageArg}"
const val RETOS_ROUTE = "retos?idVinculante={idVinculante}&searchLabel={searchLabel}"
/**
 * The pattern ends in a bare "?" with no query parameters, while navigateToZoomScreen builds
 * "challengeImageZoom/<id>" without it.
 */
const val CHALLENGE_IMAGE_ZOOM_ROUTE = "challengeImageZoom/{retoID}?"



fun NavController.navigateToRetosScreen(
    navOptions: NavOptions? = null,
    idVinculante: Int = 0,
    displayText: String = "",
) {
    // Uri.encode keeps characters in the label from breaking the query, so "a&b" travels as
    // "a%26b" rather than starting a new parameter.
    this.navigate("retos?idVinculante=$idVinculante&searchLabel=${Uri.encode(displayText)}", navOptions)
}

fun NavGraphBuilder.retosScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    composable(
        RETOS_ROUTE, arguments = listOf(
            navArgument("idVinculante") {
                type = NavType.IntType
                defaultValue = 0
            },
            navArgument("searchLabel") {
                type = NavType.StringType
                defaultValue = ""
            })
    ) {
        // The fallback of 0 matches the navArgument default, so a missing id and an explicit 0
        // behave the same.
        val idVinculante = it.arguments?.getInt("idVinculante") ?: 0
        val searchLabel = it.arguments?.getString("searchLabel") ?: ""
        RetosScreen(
            navController = navController,
            initialSearch = searchLabel,
            idVinculante = idVinculante,
            onComposing = preLoad
        )
    }
}

fun NavController.navigateToRetoDetailScreen(
    navOptions: NavOptions? = null,
    challengeId: Int = 0,
    overrideCorrectPercentage: Int = -1
) {
    // The default of -1 means "no override", so challengeId = 12 produces
    // "retos/12?overrideCorrectPercentage=-1", and the destination then passes null to the screen.
    navigate(
        "retos/$challengeId?overrideCorrectPercentage=$overrideCorrectPercentage",
        navOptions
    )
}

/**
 * Configure Navigation - Challenges
 */
fun NavGraphBuilder.retoDetailScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    composable(
        RETOS_DETAIL_ROUTE,
        arguments = listOf(
            navArgument(retoIdArg) { type = NavType.IntType },
            navArgument(retoOverrideCorrectPercentageArg) {
                type = NavType.IntType
            }
        )
    ) {
        val overrideCorrectPercentage =
            it.arguments?.getInt(retoOverrideCorrectPercentageArg)
        // The non-null assertion relies on the id being a path segment, which the route pattern
        // requires before it can match.
        RetoDetailScreen(
            navController = navController,
            challengeId = it.arguments?.getInt(retoIdArg)!!,
            overrideCorrectPercentage = if (overrideCorrectPercentage == -1) null else overrideCorrectPercentage,
            onComposing = preLoad
        )
    }
}

fun NavGraphBuilder.retoAliasDetailScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    composable(
        RETO_DETAIL_ALIAS_ROUTE,
        arguments = listOf(
            navArgument(retoIdArg) { type = NavType.IntType },
        )
    ) {
        // The singular "reto/{id}" alias opens the same detail screen, but it never carries an
        // override.
        RetoDetailScreen(
            navController = navController,
            challengeId = it.arguments?.getInt(retoIdArg)!!,
            overrideCorrectPercentage = null,
            onComposing = preLoad
        )
    }
}

fun NavGraphBuilder.challengeImageZoomScreen(
    preLoad: (AppState) -> Unit
) {
    composable(
        CHALLENGE_IMAGE_ZOOM_ROUTE,
        arguments = listOf(
            navArgument(retoIdArg) { type = NavType.IntType },
        )
    ) {
        ChallengeImageZoomScreen(
            challengeId = it.arguments?.getInt(retoIdArg)!!,
            onComposing = preLoad
        )
    }
}

/**
 * The id arrives as a String, but the destination declares it IntType, so it must be an integer
 * string.
 */
fun NavController.navigateToZoomScreen(retoId: String) {
    navigate("challengeImageZoom/$retoId")
}
