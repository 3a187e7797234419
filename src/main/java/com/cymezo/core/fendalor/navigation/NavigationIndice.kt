/*
 * Registers the Compose destinations for browsing indexes (ATC levels, pharmacological
 * specialities, pathologies and laboratories) and the drug and active-ingredient list they lead
 * to. It also defines NavController extensions that build the matching route strings. Each
 * NavGraphBuilder function reads its route's arguments from the back stack entry and passes them,
 * with click callbacks, to a screen. Those callbacks call the navigate helpers, which write values
 * back into path segments and query parameters. The hierarchical screens reopen themselves one
 * level deeper while an item's isFinal() returns 0, and otherwise hand off to the pamed list.
 * Argument keys are private constants at the end and must match the placeholder names in the route
 * templates.
 */
package com.cymezo.core.fendalor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import android.net.Uri

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.indice.NavIndex
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.cymezo.core.fendalor.model.entities.indice.PaMed
import com.cymezo.core.fendalor.views.indice.ATCListScreen
import com.cymezo.core.fendalor.views.indice.ATCnextLevelScreen
import com.cymezo.core.fendalor.views.indice.EspecialidadFarmaNextLevelScreen
import com.cymezo.core.fendalor.views.indice.EspecialidadFarmaScreen
import com.cymezo.core.fendalor.views.indice.LaboratoriosListScreen
import com.cymezo.core.fendalor.views.indice.LaboratoriosMedListScreen
import com.cymezo.core.fendalor.views.indice.PaMedListScreen
import com.fendalor.uicomponents.AppState

// ATC
const val ATC_ROUTE = "atc"
/**
 * nivel, id and parent are required path segments, and title is an optional query parameter.
 * navigateToATCNext fills them in this order.
 */
const val ATC_NEXT_ROUTE = "atc_next/{nivel}/{id}/{parent}?title={title}"
fun NavController.navigateToATC(navOptions: NavOptions? = null) = navigate(ATC_ROUTE, navOptions)
fun NavGraphBuilder.atcListScreen(
    navController: NavController, preLoad: (appState: AppState) -> Unit,
) {
    composable(route = ATC_ROUTE) {
        ATCListScreen(
            onComposing = { preLoad(it) },
            onclick = { navController.navigateToATCNext(it) },
        )
    }
}


/**
 * The level is incremented before navigating, so an item with nivel "2" produces atc_next/3/...
 * item.nivel must be a numeric string, because toInt() throws NumberFormatException otherwise.
 */
fun NavController.navigateToATCNext(item: NavigationIndex, navOptions: NavOptions? = null) {
    navigate("atc_next/${item.nivel.toInt() + 1}/${item.id}/${item.parent_id}?title=${item.name}", navOptions)
}

/**
 * Items whose isFinal() is 0 open another atc_next level. Any other item goes straight to the
 * pamed list through navigateToPaMedATC, which uses the item's own tipo and unincremented nivel.
 */
fun NavGraphBuilder.atcNextScreen(navController: NavController, preLoad: (appState: AppState) -> Unit) {
    // getString with a default of "" returns empty text for a missing key, so each !! below can
    // only throw if the entry has no arguments bundle at all.
    composable(
        route = ATC_NEXT_ROUTE,
        arguments = listOf(
            navArgument(nivelArg) { type = NavType.StringType },
            navArgument(idArg) { type = NavType.StringType },
            navArgument(parentArg) { type = NavType.StringType },
            navArgument(titleArg) { type = NavType.StringType },
        ),
    ) { navBackStackEntry ->
        val nivel = navBackStackEntry.arguments?.getString(nivelArg, "")!!
        val id = navBackStackEntry.arguments?.getString(idArg, "")!!
        val parent = navBackStackEntry.arguments?.getString(parentArg, "")!!
        val title = navBackStackEntry.arguments?.getString(titleArg, "")!!

        // onListaPaClick subtracts 1 from nivel because navigateToATCNext added 1 on the way in.
        // For example, an item at level 2 opens this screen with nivel 3, and the drug list gets
        // level 2 again. The current id goes in both the id segment and parent_label.
        ATCnextLevelScreen(
            title = title,
            id = id,
            parentId = parent,
            nivel = nivel,
            onItemClick = {
                if (it.isFinal() == 0) { navController.navigateToATCNext(it) }
                else { navController.navigateToPaMedATC(it) }
            },
            onListaPaClick = {
                navController.navigate("pamed/atc/${(nivel.toInt() - 1)}/$parent/$id/${Uri.encode(title)}?parent_label=${id}&label=true")
            },
            onComposing = { preLoad(it) }
        )
    }
}

/**
 * The name is Uri-encoded because a slash or question mark in it would split or end the path
 * segment. parent_label, filtro_lab and title_screen are left out, so the pamed screen sees null
 * for the last two and uses its default title.
 */
fun NavController.navigateToPaMedATC(item: NavigationIndex, navOptions: NavOptions? = null) {
    navigate("pamed/${item.tipo}/${item.nivel}/${item.parent_id}/${item.id}/${Uri.encode(item.name)}?label=true", navOptions)
}
/**
 * This is the same route as the ATC variant but with label=false. title is appended as given and
 * becomes title_screen.
 */
fun NavController.navigateToPaMedFarma(item: NavigationIndex, title: String, navOptions: NavOptions? = null) {
    navigate("pamed/${item.tipo}/${item.nivel}/${item.parent_id}/${item.id}/${Uri.encode(item.name)}?title_screen=$title&label=false", navOptions)
}

// PA_MED
const val PA_MED_ROUTE = "pamed/{tipo}/{nivel}/{parent}/{id}/{title}?label={label}&parent_label={parent_label}&filtro_lab={filtro_lab}&title_screen={title_screen}"

/**
 * No query string is sent, so on the pamed screen label takes its declared default false, and
 * filtro_lab and title_screen read as null.
 */
fun NavController.navigateToPaMed(
    tipo: String, nivel: String, parent: String, id: String, title: String, navOptions: NavOptions? = null,
) { navigate("pamed/$tipo/$nivel/$parent/$id/${Uri.encode(title)}", navOptions) }

/**
 * This variant sets label=true and carries a laboratory filter plus an explicit screen title
 * through the query string.
 */
fun NavController.navigateToPaMed(
    item: NavigationIndex, filtroLab: String?, titleScreen: String, navOptions: NavOptions? = null,
) { navigate("pamed/${item.tipo}/${item.nivel}/${item.parent_id}/${item.id}/${Uri.encode(item.name)}?label=true&filtro_lab=${filtroLab}&title_screen=$titleScreen", navOptions) }

fun NavGraphBuilder.paMedListScreen(
    navController: NavController, preLoad: (appState: AppState) -> Unit,
) {
    // Only label, filtro_lab and title_screen may be absent: label is a BoolType with default
    // false, and the other two are nullable. The five path arguments must all be present for the
    // route to match.
    composable(
        route = PA_MED_ROUTE,
        arguments = listOf(
            navArgument(tipoArg) { type = NavType.StringType },
            navArgument(nivelArg) { type = NavType.StringType },
            navArgument(parentArg) { type = NavType.StringType },
            navArgument(idArg) { type = NavType.StringType },
            navArgument(titleArg) { type = NavType.StringType },
            navArgument(labelArg) { type = NavType.BoolType; defaultValue = false },
            navArgument(filtroLabArg) { type = NavType.StringType; nullable = true },
            navArgument(titleScreenArg) { type = NavType.StringType; nullable = true },
        ),
    ) { navBackStackEntry ->
        val tipo = navBackStackEntry.arguments?.getString(tipoArg, "")!!
        val nivel = navBackStackEntry.arguments?.getString(nivelArg, "")!!
        val parent = navBackStackEntry.arguments?.getString(parentArg, "")!!
        val id = navBackStackEntry.arguments?.getString(idArg, "")!!
        val title = navBackStackEntry.arguments?.getString(titleArg, "")!!
        // Because label declares a default, getBoolean already yields false when the query omits
        // it. The ?: true only applies when there is no arguments bundle.
        val label = navBackStackEntry.arguments?.getBoolean(labelArg) ?: true
        val filtroLab = navBackStackEntry.arguments?.getString(filtroLabArg)
        // When no title_screen is passed, as with navigateToPaMedATC or the plain navigateToPaMed,
        // the title comes from the ID_1500_titulo_controller string resource.
        val titleScreen = navBackStackEntry.arguments?.getString(titleScreenArg) ?: StringUtils.getString(R.string.ID_1500_titulo_controller)

        // Clicked items are routed by tipo: 0 opens navigateToFichaPa, 1 opens
        // navigateToFichaMedica, and any other value opens navigateToFichaCombi, each with the
        // item's id.
        PaMedListScreen(
            showIDLabel = label,
            id = id,
            title = title,
            titleScreen = titleScreen,
            parentId = parent,
            nivel = nivel,
            tipo = tipo,
            filtroLab = filtroLab,
            sendEventMedicamento = {},
            sendEventPa = {},
            onComposing = preLoad,
            onItemClick = {
                if (it.tipo == 0) { navController.navigateToFichaPa(medId = it.id) }
                else if (it.tipo == 1) { navController.navigateToFichaMedica(medId = it.id) }
                else {  navController.navigateToFichaCombi(medId = it.id) }
            },
        )
    }
}

// FARMA
const val FARMA_ROUTE = "farma"
/**
 * Unlike PA_MED_ROUTE, title_screen is a required path segment here. Every one of the six segments
 * must be non-empty for the route to match.
 */
const val FARMA_NEXT_ROUTE = "farma/{tipo}/{nivel}/{id}/{parent}/{title}/{title_screen}"
fun NavController.navigateToFarma(navOptions: NavOptions? = null) = navigate(FARMA_ROUTE, navOptions)
fun NavGraphBuilder.farmaScreen(navController: NavController, preLoad: (appState: AppState) -> Unit,) {
    composable(route = FARMA_ROUTE) {
        EspecialidadFarmaScreen(
            onclick = { navController.navigateToFarmaNext(it) },
            onComposing = preLoad
        )
    }
}

/**
 * This works like navigateToATCNext: nivel is incremented and tipo is kept unchanged, so
 * speciality and pathology items stay on their own index type. title_screen is always filled from
 * the ID_4000_actividad_farmacologica resource.
 */
fun NavController.navigateToFarmaNext(item: NavigationIndex, navOptions: NavOptions? = null) {
    navigate("farma/${item.tipo}/${(item.nivel.toInt() + 1)}/${item.id}/${item.parent_id}/${Uri.encode(item.name)}/${StringUtils.getString(R.string.ID_4000_actividad_farmacologica)}", navOptions)
}

/**
 * Items whose isFinal() is 0 descend one more farma level. Other items open pamed with label=false
 * and the title the screen supplies as the second callback argument.
 */
fun NavGraphBuilder.farmaNextScreen(navController: NavController, preLoad: (appState: AppState) -> Unit) {
    composable(
        route = FARMA_NEXT_ROUTE,
        arguments = listOf(
            navArgument(tipoArg) { type = NavType.StringType },
            navArgument(nivelArg) { type = NavType.StringType },
            navArgument(idArg) { type = NavType.StringType },
            navArgument(parentArg) { type = NavType.StringType },
            navArgument(titleArg) { type = NavType.StringType },
            navArgument(titleScreenArg) { type = NavType.StringType },
        ),
    ) { navBackStackEntry ->
        val tipo = navBackStackEntry.arguments?.getString(tipoArg, "")!!
        val nivel = navBackStackEntry.arguments?.getString(nivelArg, "")!!
        val id = navBackStackEntry.arguments?.getString(idArg, "")!!
        val parent = navBackStackEntry.arguments?.getString(parentArg, "")!!
        val title = navBackStackEntry.arguments?.getString(titleArg, "")!!

        // onListaPaClick follows the same rule as ATC. It passes nivel - 1 to restore the item's own
        // level, uses label=false, and passes the screen title it receives as title_screen.
        EspecialidadFarmaNextLevelScreen(
            title = title,
            id = id,
            parentId = parent,
            nivel = nivel,
            tipo = tipo,
            onItemClick = { item, title ->
                if (item.isFinal() == 0) { navController.navigateToFarmaNext(item) }
                else { navController.navigateToPaMedFarma(item, title) }
            },
            onListaPaClick = { navController.navigate("pamed/$tipo/${nivel.toInt() - 1}/$parent/$id/${Uri.encode(title)}?parent_label=${id}&label=false&title_screen=$it") },
            onComposing = preLoad,
            )
    }
}

// PATOLOGIAS
const val PATOLOGIAS_ROUTE = "patologias"
fun NavController.navigateToPatologias(navOptions: NavOptions? = null) = navigate(PATOLOGIAS_ROUTE, navOptions)
/**
 * patologiasScreen passes INDEX_TYPE_PATO as tipoIndice so that EspecialidadFarmaScreen lists the
 * pathology index instead of the default.
 */
const val INDEX_TYPE_FARMA = "esp-af"
const val INDEX_TYPE_PATO = "esp-pat"
/**
 * This reuses the speciality screen and its farma_next navigation. Pathology items therefore
 * continue through the same farma routes, told apart only by the tipo they carry.
 */
fun NavGraphBuilder.patologiasScreen(navController: NavController, preLoad: (appState: AppState) -> Unit,) {
    composable(route = PATOLOGIAS_ROUTE) {
        EspecialidadFarmaScreen(
            tipoIndice = INDEX_TYPE_PATO,
            onclick = { navController.navigateToFarmaNext(it)},
            onComposing = preLoad,
        )
    }
}

// LABORATORIOS
const val LABORATORIOS_ROUTE = "laboratorios"
/**
 * Both the laboratory id and its encoded name are required path segments.
 */
const val LABORATORIOS_DETAIL_ROUTE = "laboratorios_detail/{id}/{nombrelab}"
fun NavController.navigateToLaboratorios(navOptions: NavOptions? = null) = navigate(LABORATORIOS_ROUTE, navOptions)
/**
 * Each clicked NavIndex item is sent to the detail route through the NavIndex overload below.
 */
fun NavGraphBuilder.laboratoriosScreen(navController: NavController, preLoad: (appState: AppState) -> Unit,) {
    composable(route = LABORATORIOS_ROUTE) {
        LaboratoriosListScreen(onclick = { navController.navigateToLaboratoriosDeatil(it) }, onComposing = preLoad)
    }
}

// LABORATORIOS_DETAIL
fun NavController.navigateToLaboratoriosDeatil(item: NavIndex, navOptions: NavOptions? = null) {
    // Only the name is encoded. The id is placed as is and must later parse as an Int on the
    // detail screen.
    navigate("laboratorios_detail/${item.id}/${Uri.encode(item.name)}", navOptions)
}

/**
 * This overload serves callers that hold a raw id and name instead of a NavIndex item, and builds
 * the same route.
 */
fun NavController.navigateToLaboratoriosDeatil(id: Int, name: String, navOptions: NavOptions? = null) {
    navigate("laboratorios_detail/${id}/${Uri.encode(name)}", navOptions)
}

fun NavGraphBuilder.laboratoriosDetailScreen(navController: NavController, preLoad: (appState: AppState) -> Unit) {
    composable(
        route = LABORATORIOS_DETAIL_ROUTE,
        arguments = listOf(
            navArgument(idArg) { type = NavType.StringType },
            navArgument(nombrelabArg) { type = NavType.StringType },
        ),
    ) { navBackStackEntry ->
        val id = navBackStackEntry.arguments!!.getString(idArg)!!
        // Unlike the other destinations, getString has no default here. A missing id or nombrelab
        // therefore makes the !! throw instead of giving empty text.
        val nombrelab = navBackStackEntry.arguments!!.getString(nombrelabArg)!!

        // id arrives as a string and is converted with toInt(), and clicked medicines open
        // navigateToFichaMedica with their id also converted by toInt().
        LaboratoriosMedListScreen(
            labId = id.toInt(),
            nombreLab = nombrelab,
            onCLick = { navController.navigateToFichaMedica(medId = it.id.toInt()) },
            onComposing = preLoad
        )
    }
}

/**
 * Each key must equal a placeholder name in the route templates above, because navArgument
 * declarations and getString lookups both match by these names.
 */
private const val idArg = "id"
private const val titleArg = "title"
private const val nivelArg = "nivel"
private const val tipoArg = "tipo"
private const val labelArg = "label"
private const val parentArg = "parent"
private const val filtroLabArg = "filtro_lab"
private const val nombrelabArg = "nombrelab"
/**
 * title_screen is a path segment in FARMA_NEXT_ROUTE but an optional query parameter in
 * PA_MED_ROUTE.
 */
private const val titleScreenArg = "title_screen"
