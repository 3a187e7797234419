/*
 * Registers Navigation Compose destinations for the Ficha screens, the notes editor, the
 * presentations screens and two medicine lists, and provides NavController extensions that build
 * the matching route strings. Each navigateTo function formats a path whose segments and query
 * keys must line up with the pattern declared by its NavGraphBuilder counterpart, where typed
 * navArguments parse the values back out of the back-stack entry. navigateToFichaMedica opens a
 * MedicamentDataSource first to decide between the medicine screen and a combination or
 * active-ingredient fallback. The presentations route carries a flag, derived from the user's
 * country, that selects one of two screens.
 */
package com.cymezo.core.fendalor.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.FichaCombinacionScreen
import com.cymezo.core.fendalor.views.medicamentos.FichaMedicaScreen
import com.cymezo.core.fendalor.views.medicamentos.FichaPaScreen
import com.cymezo.core.fendalor.views.medicamentos.ListaMedicamentosCombScreen
import com.cymezo.core.fendalor.views.medicamentos.ListaMedicamentosPAScreen
import com.cymezo.core.fendalor.views.notas.NotesEditorScreen
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesScreen
import com.cymezo.core.fendalor.views.presentaciones.latam.PresentacionesLatamScreen
import com.fendalor.uicomponents.AppState

import org.json.JSONObject

/**
 * FICHA is the prefix used when navigating, while FICHA_MEDICA is the registered pattern, so
 * "$FICHA/$medId" only resolves while both share the "fichamedica" text.
 */
const val FICHA = "fichamedica"
const val FICHA_MEDICA = "fichamedica/{id}"
const val FICHA_ARG = "id"
/**
 * navigateToFichaPa and navigateToFichaCombi write "fichamedica_pa/" and "fichamedica_combi/" as
 * literals instead of using these constants, so renaming either route means editing those literals
 * too.
 */
const val FICHA_PA = "fichamedica_pa/{id}"
const val FICHA_PA_ARG = "id"
const val FICHA_COMBI = "fichamedica_combi/{id}"
const val FICHA_COMBI_ARG = "id"

const val NOTA = "nota"
const val NOTA_CONTENT_ID = "contentId"
const val NOTA_CONTENT_TYPE = "contentType"
const val NOTA_CONTENT_TITLE = "contentTitle"

const val PRESENTACIONES = "presentaciones"
const val PRESENTACIONES_ID = "id"
const val PRESENTACIONES_TYPE = "type"
const val PRESENTACIONES_IS_LATAM = "isLatam"

const val LISTA_MEDICAMENTOS_PA = "lista_medicamentos_pa"
const val LISTA_MEDICAMENTOS_PA_ARG  = "id"

const val LISTA_MEDICAMENTOS_COMB = "lista_medicamentos_comb"
const val LISTA_MEDICAMENTOS_COMB_ARG  = "id"

fun NavController.navigateToNota(
    navOptions: NavOptions? = null,
    contentId: Int = 0,
    contentType: String = "",
    contentTitle: String = ""
) {
    // Values are interpolated as given, e.g. contentId 5, contentType "med", contentTitle "X"
    // gives "nota?contentId=5&contentType=med&contentTitle=X", which must match the query keys
    // declared in notaScreen.
    navigate("$NOTA?$NOTA_CONTENT_ID=$contentId&$NOTA_CONTENT_TYPE=$contentType&$NOTA_CONTENT_TITLE=$contentTitle", navOptions)
}

fun NavGraphBuilder.notaScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    // The three arguments are query parameters, so the pattern keys here and the keys written by
    // navigateToNota must stay identical.
    composable(
        route = "$NOTA?$NOTA_CONTENT_ID={$NOTA_CONTENT_ID}&$NOTA_CONTENT_TYPE={$NOTA_CONTENT_TYPE}&$NOTA_CONTENT_TITLE={$NOTA_CONTENT_TITLE}",
        arguments = listOf(
            navArgument(NOTA_CONTENT_ID) { type = NavType.IntType },
            navArgument(NOTA_CONTENT_TYPE) { type = NavType.StringType },
            navArgument(NOTA_CONTENT_TITLE) { type = NavType.StringType }
        )
    ) {
        val contentId = requireNotNull(it.arguments).getInt(NOTA_CONTENT_ID)
        // The !! makes the screen throw if either string argument is missing from the bundle.
        val contentType = requireNotNull(it.arguments).getString(NOTA_CONTENT_TYPE)!!
        val contentTitle = requireNotNull(it.arguments).getString(NOTA_CONTENT_TITLE)!!
        //Pantalla notas
        NotesEditorScreen(contentId = contentId, contentType = contentType, contentTitle = contentTitle,
                          navController = navController,
                          onComposing = preLoad)
    }
}

/**
 * Picks the destination for medicine medId using the NavController's context to reach the
 * database; priPA and priComb hold fallback ids, where 0 means none was found.
 */
fun NavController.navigateToFichaMedica(navOptions: NavOptions? = null, medId: Int) {

    val priPA: Int
    val priComb: Int
    // Validación datos
    var medicamentDs: MedicamentDataSource? = null
    // Any exception from the data source or a navigate call is caught, and the catch still
    // navigates to the plain medicine route so the user lands somewhere.
    try {
        medicamentDs = MedicamentDataSource(context)
        medicamentDs.open()
        if (medicamentDs.tieneFicha(medId)) { // Si el medicamento tiene ficha
            navigate("$FICHA/$medId", navOptions)
        } else {
            // Si no tiene enviamos traza de ello y obtenemos una alternativa válida
            val jsonParamsMed = JSONObject()
            jsonParamsMed.put("id_medicamento", medId)
            // The redirect event is recorded before any fallback is attempted, so it is logged
            // even when neither fallback id exists.
            Utils.sendTrazaEvent("/Medicamentos/Ficha/Redirect", jsonParamsMed, context)
            priComb = medicamentDs.getIdCombinacion(medId)
            // A combination is preferred over an active ingredient; when both lookups return 0, no
            // navigation happens and the call returns silently.
            if (priComb != 0) { // Navegamos a la primera combinación del medicamento
                // The combination id travels through navigateToFichaCombi's parameter named medId
                // and reaches FichaCombinacionScreen as combinationId.
                navigateToFichaCombi(medId = priComb)
            } else {
                priPA = medicamentDs.getIdFisrtPAbyMedId(medId)
                if (priPA != 0) { // Navegamos al primer PA del medicamento
                    navigateToFichaPa(medId = priPA)
                }
            }

        }
    } catch (e: Exception) {
        LogFendalor.e("NavigationFicha", "navigateToFichaMedica", e)
        navigate("$FICHA/$medId", navOptions)
    } finally {
        // The finally block closes the source after navigation or an exception; the ?. call covers
        // the case where the constructor threw and medicamentDs stayed null.
        medicamentDs?.close()
    }
}


fun NavGraphBuilder.fichaMedicaScreen(
    navController: NavController,
    resolveUrl: (String) -> Unit,
    preLoad: (AppState) -> Unit
) {
    composable(
        route = FICHA_MEDICA,
        arguments = listOf(
            navArgument(FICHA_ARG) { type = NavType.IntType }
        )
    ) {
        val medId = requireNotNull(it.arguments).getInt(FICHA_ARG)
        FichaMedicaScreen(onComposing = preLoad,
                          medId = medId,
                          navController = navController,
                          resolveUrl = resolveUrl)
    }
}

fun NavController.navigateToFichaPa(navOptions: NavOptions? = null, medId: Int) {
    navigate("fichamedica_pa/$medId", navOptions)
}

fun NavGraphBuilder.fichaPaScreen(
    navController: NavController,
    resolveUrl: (String) -> Unit,
    preLoad: (AppState) -> Unit
) {
    composable(
        route = FICHA_PA,
        arguments = listOf(
            navArgument(FICHA_PA_ARG) { type = NavType.IntType }
        )
    ) {
        // This id arrives from navigateToFichaPa, including the fallback path of
        // navigateToFichaMedica.
        val paId = requireNotNull(it.arguments).getInt(FICHA_PA_ARG)
        FichaPaScreen(onComposing = preLoad,
                          paId = paId,
                          navController = navController,
                          resolveUrl = resolveUrl)
    }
}

fun NavController.navigateToFichaCombi(navOptions: NavOptions? = null, medId: Int) {
    navigate("fichamedica_combi/$medId", navOptions)
}

fun NavGraphBuilder.fichaCombinacionScreen(
    navController: NavController,
    resolveUrl: (String) -> Unit,
    preLoad: (AppState) -> Unit
) {
    composable(
        route = FICHA_COMBI,
        arguments = listOf(
            navArgument(FICHA_COMBI_ARG) { type = NavType.IntType }
        )
    ) {
        val combId = requireNotNull(it.arguments).getInt(FICHA_COMBI_ARG)
        FichaCombinacionScreen(onComposing = preLoad,
                  combinationId = combId,
                  navController = navController,
                  resolveUrl = resolveUrl)
    }
}

/**
 * Exactly one product is used, with precedence drug, then combination, then activeIngredient;
 * extra arguments are ignored.
 */
fun NavController.navigateToPresentaciones(
    navOptions: NavOptions? = null,
    drug: Medicamento? = null,
    combination: CombinacionPA? = null,
    activeIngredient: PrincipioActivo? = null
) {
    var isLatam = false
    // Any country value other than "ES" selects the Latam presentations screen.
    if (SettingsConstants.getCountryUser(context) != "ES") {
        isLatam = true
    }

    var id = 0
    var type = 0
    if(drug != null) {
        id = drug.id
        type = 1
    } else if(combination != null) {
        id = combination.id
        // Type codes are 1 for a drug and 8 for a combination, while an active ingredient keeps
        // the initial 0; for example a combination with id 42 in Spain yields
        // "presentaciones/42/8?isLatam=false".
        type = 8
    } else if(activeIngredient?.id != null) {
        // The ?.id check above means an active ingredient whose id is null falls through to the
        // exception instead of failing on the !!.
        id = activeIngredient.id!!
    } else {
        // Thrown when no product, or only an active ingredient without an id, was passed; callers
        // must supply one.
        throw java.lang.IllegalArgumentException("No product received")
    }
    navigate("$PRESENTACIONES/$id/$type?$PRESENTACIONES_IS_LATAM=$isLatam", navOptions)
}

fun NavGraphBuilder.presentacionesScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    // id and type are path segments and isLatam is a query parameter parsed as BoolType, matching
    // the string built in navigateToPresentaciones.
    composable(
        route = "$PRESENTACIONES/{${PRESENTACIONES_ID}}/{${PRESENTACIONES_TYPE}}?$PRESENTACIONES_IS_LATAM={$PRESENTACIONES_IS_LATAM}",
        arguments = listOf(
            navArgument(PRESENTACIONES_ID) { type = NavType.IntType },
            navArgument(PRESENTACIONES_TYPE) { type = NavType.IntType },
            navArgument(PRESENTACIONES_IS_LATAM) { type = NavType.BoolType }
        )
    ) {
        val contentId = requireNotNull(it.arguments).getInt(PRESENTACIONES_ID)
        val contentType = requireNotNull(it.arguments).getInt(PRESENTACIONES_TYPE)
        val isLatam = requireNotNull(it.arguments).getBoolean(PRESENTACIONES_IS_LATAM)
        // The flag computed at navigation time, not the current setting, decides which screen is
        // composed.
        if(isLatam) {
            PresentacionesLatamScreen(productId = contentId,
                                          productType = contentType,
                                          navController = navController,
                                          onComposing = preLoad)
        } else {
            PresentacionesScreen(productId = contentId,
                                          productType = contentType,
                                          navController = navController,
                                          onComposing = preLoad)
        }
    }
}

fun NavController.navigateToListaMedicamentosPA(navOptions: NavOptions? = null, paId: Int) {
    navigate("$LISTA_MEDICAMENTOS_PA/$paId", navOptions)
}

fun NavGraphBuilder.listaMedicamentosPAScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    composable(
        route = "$LISTA_MEDICAMENTOS_PA/{${LISTA_MEDICAMENTOS_PA_ARG}}",
        arguments = listOf(
            navArgument(LISTA_MEDICAMENTOS_PA_ARG) { type = NavType.IntType }
        )
    ) {
        val id = requireNotNull(it.arguments).getInt(LISTA_MEDICAMENTOS_PA_ARG)
        ListaMedicamentosPAScreen(paId = id, navController = navController, onCompose = preLoad)
    }
}

/**
 * Although named paId, this id fills the combination list route and reaches
 * ListaMedicamentosCombScreen under the same parameter name.
 */
fun NavController.navigateToListaMedicamentosComb(navOptions: NavOptions? = null, paId: Int) {
    navigate("$LISTA_MEDICAMENTOS_COMB/$paId", navOptions)
}

fun NavGraphBuilder.listaMedicamentosCombScreen(
    navController: NavController,
    preLoad: (AppState) -> Unit
) {
    composable(
        route = "$LISTA_MEDICAMENTOS_COMB/{${LISTA_MEDICAMENTOS_COMB_ARG}}",
        arguments = listOf(
            navArgument(LISTA_MEDICAMENTOS_COMB_ARG) { type = NavType.IntType }
        )
    ) {
        val id = requireNotNull(it.arguments).getInt(LISTA_MEDICAMENTOS_COMB_ARG)
        ListaMedicamentosCombScreen(paId = id, navController = navController,
                                    onCompose = preLoad)
    }
}
