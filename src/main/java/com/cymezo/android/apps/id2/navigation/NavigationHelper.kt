/*
 * Routes in-app action strings and links to the right screen, activity, external app or web view.
 * Links go first through linkResolution, which decodes them and splits them into internal deep
 * links for manageUrlInterna or web-style URLs for manageUrlExterna. Both handlers parse IDs from
 * the path or query and then either navigate within the graph through the optional navController
 * or start activities through the shared NavigationCore. Anything that ends up as a web page
 * passes through openFendalorWebview, which sends PDFs to a separate viewer and substitutes the
 * user ID into app-host URLs. Tools and some zones are gated by an access code that must equal 1.
 */
package com.cymezo.android.apps.id2.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.enums.PANTALLAS
import com.cymezo.android.apps.id2.enums.VT_CONTEXTOS
import com.cymezo.android.apps.id2.ui.UrlsOpenFendalorActivity
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.VersionManager
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.cymezo.core.fendalor.navigation.INavigationHelper
import com.cymezo.core.fendalor.navigation.navigateToDocAlertDetailScreen
import com.cymezo.core.fendalor.navigation.navigateToFichaCombi
import com.cymezo.core.fendalor.navigation.navigateToFichaMedica
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.cymezo.core.fendalor.navigation.navigateToPaMed
import com.cymezo.core.fendalor.navigation.navigateToPaMedATC
import com.cymezo.core.fendalor.navigation.navigateToProfile
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * Implements INavigationHelper. Screens inside the navigation graph go through navController, and
 * standalone activities go through NavigationCore. When navController is null, most graph
 * navigations are silently skipped because they use safe calls.
 */
class NavigationHelper(
    val context: Context,
    val navController: NavController? = null,
) : INavigationHelper {
    /**
     * Built from the same context as this helper and used for every activity-based destination,
     * such as modules, web views, the PDF viewer and the home activity.
     */
    var navigation: NavigationCore = NavigationCore(context)

    fun loadAccion(accion: String, bundle: Bundle?) {
        LogFendalor.d("NavigationHelper", "Handling action: $accion")
        if (accion.lowercase(Locale.getDefault()).startsWith("fendalor")) {
            // A value of 0 means the action matched no PANTALLAS entry, so no access check applies
            // to it.
            var idAccion = 0
            for (p in PANTALLAS.entries) {
                // Each entry's action text resource is compared exactly against the action. On a
                // match, idZonaName is kept as the string resource that names the zone whose
                // access code is checked below.
                val stringAccion = StringUtils.getString(p.idTextAccion)
                if (stringAccion == accion) {
                    idAccion = p.idZonaName
                    break
                }
            }
            // openUrl actions are handed off whole and skip the zone check, even when they also
            // matched a PANTALLAS entry.
            if (accion.startsWith("fendalor://action=openUrl")) {
                navigation.goFendalorUrlDispatcher(accion)
                return
            }
            // navegacion a retos con filtrado por etiquetas
            if (accion.contains("fendalor://retos/etiqueta")) {
                // This branch requires a bundle carrying an int under filterIds and a string under
                // title, and it also requires navController. Without them, the non-null assertions
                // throw.
                val filterId: Int = bundle!!.getInt("filterIds")
                val label: String = bundle.getString("title")!!
                navController!!.navigateToRetosScreen(null, filterId, label)
                return
            } else if (idAccion == 0 || SettingsConstants.getAccesoZonaCodigo(
                    context,
                    StringUtils.getString(idAccion)
                ) == 1
            ) {
                // Only these exact strings do anything. Any other fendalor action that passes the
                // check falls into the empty else and is ignored.
                when (accion) {
                    "fendalor://vacunas" -> {
                        navigation.goModuloVacunasActivity()
                    }

                    "fendalor://acne" -> {
                        navigation.goModuloAcneActivity()
                    }

                    "fendalor://gtam" -> {
                        navigation.goModuloGtamActivity()
                    }

                    "fendalor://vacunas/patologias" -> {
                        NavigatorVisorTemas(context)
                            .setContextoDB(VT_CONTEXTOS.VACUNAS)
                            .showListaDeContenidosDeTipo(TIPO_CONTENIDO.PATOLOGIA)
                    }

                    else -> {
                    }

                }
            } else {
                Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, context)
            }
        } else if (accion.startsWith("kcvih://")) {
            Utils.openAPP(context, "com.cymezo.android.apps.fendalor.kcentervih")
        } else if (accion.startsWith("idp://")) {
            Utils.openAPP(context, "com.cymezo.android.apps.fendalor.pediatrico")
        } else if (accion.startsWith("semi://")) {
            Utils.openAPP(context, "com.taldedor.android.stwidoctus.idoctussemi")
        }
    }

    /**
     * The link is URL-decoded before parsing, so percent-encoded separators count as real ones.
     * The scheme is lowercased, and an absent scheme becomes an empty string.
     */
    override fun linkResolution(link: String, title: String?) {
        val uri = Uri.parse(Uri.decode(link))
        val scheme = uri.scheme.orEmpty().lowercase(Locale.getDefault())
        // Which app variant is running decides what counts as internal. In the pediatric app, only
        // scheme-less links are internal. In the other app, only the fendalor scheme is internal.
        // Every other link goes to the external handler.
        if (Utils.isFendalorPediatrico(context)) {
            LogFendalor.d(
                "NavigationHelper",
                "Handling link resolution: $uri for scheme: $scheme  on fendalor pediatria App"
            )
            if (scheme == "") {
                manageUrlInterna(uri.toString(), title)
            } else {
                manageUrlExterna(uri, title)
            }
        } else {
            LogFendalor.d(
                "NavigationHelper",
                "Handling link resolution: $uri for scheme: $scheme  on app fendalor App"
            )
            if (scheme == "fendalor") {
                manageUrlInterna(uri.toString(), title)
            } else {
                manageUrlExterna(uri, title)
            }
        }
    }

    /**
     * Routes web-style links by their second path segment. For example, a path of /x/md/123 gives
     * the segments [x, md, 123], so it opens the medication screen with ID 123. Any exception,
     * such as a missing segment or a non-numeric ID, is caught and logged, and nothing opens.
     */
    private fun manageUrlExterna(link: Uri, title: String?) {
        try {
            val pathSegment = link.pathSegments
            if (pathSegment.size > 1) {
                // Cases that end with return are fully handled here. An unmatched segment drops to
                // openUrlExterna below.
                when (pathSegment[1].lowercase(Locale.getDefault())) {
                    "md" -> {
                        val idmedicamento = pathSegment[2].toInt()
                        navController?.navigateToFichaMedica(null, idmedicamento)
                        return
                    }

                    "pa" -> {
                        val idpa = pathSegment[2].toInt()
                        navController?.navigateToFichaPa(null, idpa)
                        return
                    }

                    "reto" -> {
                        val idReto = pathSegment[2].toInt()
                        navController?.navigateToRetoDetailScreen(null, idReto)
                        return
                    }

                    "herramienta" -> {
                        if (SettingsConstants.getAccesoZonaCodigo(
                                context,
                                "herramientas"
                            ) == 1
                        ) {
                            val idHerramienta = pathSegment[2].toInt()
                            // Tool 206 is sent to goPediatricDosis(0). Every other ID is passed to
                            // both the graph screen and the tool activity.
                            if (idHerramienta == 206) {
                                navigation.goPediatricDosis(0)
                            } else {
                                navController?.navigateToCalcualdorasDetailInfoScreen(idHerramienta)
                                navigation.goHerramientaActivity(idHerramienta)
                            }
                        } else {
                            // Shown when the herramientas zone code is not 1, which means the tool
                            // is locked.
                            Utils.alerta(R.string.ID_4500_necesita_codigo, context)
                        }
                        return
                    }

                    "alertas" -> {
                        // Only the cientificas subpath with a numeric fourth segment opens the
                        // in-app alert detail. Other alert paths open the full link in the web
                        // view.
                        if (pathSegment[2].lowercase(Locale.getDefault()) == "cientificas") {
                            val idDocAlert = pathSegment[3].toInt()
                            navController?.navigateToDocAlertDetailScreen(null, idDocAlert)
                        } else {
                            openFendalorWebview(link.toString(), title)
                        }
                        return
                    }

                    "patologia" -> {
                        LogFendalor.e("NavigationHelper", "Pathology screen is not implemented in V3")
                        navController?.navigateToHome()
                        return
                    }

                    "multimedia" -> {
                        LogFendalor.e(
                            "NavigationHelper",
                            "Multimedia screen is not implemented in V3"
                        )
                        navController?.navigateToHome()
                        return
                    }

                    "return-to-old-version" -> {
                        // Switches the theme setting away from V3 and relaunches the app, tagging
                        // the change with the origin deep_link.
                        SettingsConstantsKt(context).setNewThemeAndRelaunchApp(
                            isV3 = false,
                            action = "deep_link"
                        )
                        return
                    }

                    "try-new-version" -> {
                        // Accepted deliberately with no action, so the link is not opened as a web
                        // page.
                        return
                    }

                    else -> {}
                }
                openUrlExterna(link.toString(), title)
            } else {
                // Links with zero or one path segment cannot carry a route, so they open as plain
                // URLs.
                openUrlExterna(link.toString(), title)
            }
        } catch (e: Exception) {
            LogFendalor.e("NavigationHelper", "Exception at manageUrlExterna", e)
        }
    }

    /**
     * Handles internal links by checking prefixes in a fixed order, so earlier checks shadow later
     * ones. For example, an http link never reaches the action= parsing, and the exact
     * herramientas matches are tested before the herramientas/ prefix. Unmatched links are only
     * logged.
     */
    private fun manageUrlInterna(link: String, title: String?) {
        // ------------------------- ---------------------------- //
        // ------------- MANAJAMOS EL DEEP LINK ----------------- //
        // ------------------------- ---------------------------- //
        if (link.startsWith("http")) {
            openFendalorWebview(link, title)
        } else if (link.startsWith("fendalor://notificationsInbox")) {
            navController?.navigateToNotisScreen()

            return
        } else if (link.startsWith("fendalor://biblioteca/medicamento")) {
            LogFendalor.e("NavigationHelper", "Biblioteca screen is not implemented in V3")

            navController?.navigateToHome()

            return
        } else if (link.startsWith("fendalor://gtam/indice_navegacion")) {
            val paramsArray = link.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (paramsArray.size >= 5) {
                // A non-numeric ID makes the method return without opening anything.
                val idIndiceNavegacion = paramsArray[4].toLongOrNull() ?: return
                // The topic viewer reads its database context from the GTAM preferences before it
                // lists the contents under that index.
                val contextoDb: ContextoVisorTemas = GtamPreferences.getContextoVisor()
                val temas = NavigatorVisorTemas(context)
                temas.setContextoDB(contextoDb)
                temas.showListaContenidosPorIndiceNavegacion(idIndiceNavegacion)
            }
            return
        } else if (link.equals("fendalor://vacunas/home", true)) {
            navigation.goModuloVacunasActivity()
            return
        } else if (link.lowercase(Locale.getDefault()) == "fendalor://perfil/editarespecialidadprincipal") {
            navController?.navigateToProfile()
            return
        } else if (link.lowercase(Locale.getDefault()) == "fendalor://perfil") {
            navController?.navigateToProfile()
            return
        } else if (link.lowercase().trimEnd(*charArrayOf()) == "fendalor://herramientas") {
            navController?.navigateToCalcualdoras()
            return
        } else if (link.lowercase().trimEnd(*charArrayOf()) == "fendalor://herramientas/list") {
            navController?.navigateToCalcualdorasCategories()
        } else if (link.lowercase().startsWith("fendalor://herramientas/")) {
            navController?.let { navController ->
                val id = link.replace(
                    "fendalor://herramientas/",
                    ""
                ).trimEnd('/').toIntOrNull() ?: return
                navController.navigateToCalcualdorasDetailSearch(
                    id,
                    LogEvent.CalculatorOpenedScreenViewCreada.Origin.UriRoute,
                    context
                )
            }
            return
        } else if (link.startsWith("fendalor://docalert/")) {
            navController?.let {
                val id = link.replace("fendalor://docalert/", "").trimEnd('/').toIntOrNull() ?: return
                it.navigateToDocAlertDetailScreen(null, id)
            }
            return
        } else if (link.startsWith("fendalor://pa/")) {
            navController?.let {
                val id = link.replace("fendalor://pa/", "").trimEnd('/').toIntOrNull() ?: return
                it.navigateToFichaPa(null, id)
            }
            return
        } else if (link.startsWith("fendalor://med/")) {
            navController?.let {
                val id = link.replace("fendalor://med/", "").trimEnd('/').toIntOrNull() ?: return
                it.navigateToFichaMedica(null, id)
            }
            return
        } else if (link.startsWith("fendalor://comb/")) {
            navController?.let {
                val id = link.replace("fendalor://comb/", "").trimEnd('/').toIntOrNull() ?: return
                it.navigateToFichaCombi(null, id)
            }
            return
        } else if (link.startsWith("fendalor://patologias_v2/")) {
            // Everything after the prefix must parse as a Long. Otherwise only a debug message is
            // logged and nothing opens.
            link.substringAfter("fendalor://patologias_v2/").toLongOrNull()?.let { id ->
                NavigatorVisorTemas(context)
                    .setContextoDB(VacunasPreferences.getContextoVisor())
                    .showContenido(TIPO_CONTENIDO.PATOLOGIA, id)
            } ?: LogFendalor.d("Error trying to open pathology content", "Invalid ID in the link: $link")

            return
        } else if (link.equals("fendalor://return-to-old-version", true)) {
            SettingsConstantsKt(context).setNewThemeAndRelaunchApp(false, "deep_link")
            return
        } else if (link.equals("fendalor://try-new-version", true)) {
            // Recognized on purpose and left without effect, so it is not reported as
            // unrecognized.
            return
        } else if (link.contains("action=")) {
            // Any parsing failure in the action handling is caught and logged, and no navigation
            // happens.
            try {
                // The action name runs from just after action= (seven characters) to the first &
                // anywhere in the link. For example, ?action=abc&url=... gives abc. With no & at
                // all, substring throws and the outer catch logs it.
                val action: String = link.substring(
                    link.indexOf("action=") + 7, link.indexOf("&")
                )
                if (action == UrlsOpenFendalorActivity.ACTION_PLAY_VIDEO) {
                    // The video URL is everything after the first url=, taken to the end of the
                    // link and used without decoding.
                    val videoUrl =
                        link.substring(link.indexOf("url=") + 4)
                    val intent =
                        Intent(Intent.ACTION_VIEW, videoUrl.toUri())
                    context.startActivity(intent)
                } else if (action == UrlsOpenFendalorActivity.ACTION_OPEN_URL ||
                    action == UrlsOpenFendalorActivity.ACTION_OPEN_URL.lowercase(Locale.getDefault())
                ) {
                    // If target=out appears anywhere, the URL opens in an external viewer.
                    // Otherwise it opens in the in-app web view.
                    val targetOutIndex = link.indexOf("target=out")
                    val openInApp = targetOutIndex == -1
                    var url = link.substring(link.indexOf("url=") + 4)
                    try {
                        // The URL is decoded and then, only for hosts that isFendalorHost accepts,
                        // the [UID] placeholder is replaced with the stored user ID.
                        url = URLDecoder.decode(url, "UTF-8")
                        val userID: String = SettingsConstants.getUserID(context)
                        if (UrlsOpenFendalorActivity.isFendalorHost(url)) url = url.replace("[UID]", userID)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    if (openInApp) {
                        openFendalorWebview(url, title)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = url.toUri()
                        context.startActivity(intent)
                    }
                } else if (action == UrlsOpenFendalorActivity.ACTION_VIEW_CONTENT) {
                    // https://[URL]/fichaContenido?contentType=pa&contentId=5800&targetPanel=1&target=out
                    val contentTypeStart = link.indexOf("contentType=")
                    // The type runs from after contentType= (12 characters) to the next & after
                    // it. For example, contentType=pa&contentId=5800 gives pa.
                    val end = link.indexOf("&", contentTypeStart)
                    val contentType =
                        link.substring(contentTypeStart + 12, end)
                    val contentIdStart = link.indexOf("contentId=")
                    val contentIdParamStart =
                        if (contentIdStart == -1) link.indexOf("contentld=") else contentIdStart
                    val contentIdValueStart = contentIdParamStart + 10
                    // Solo el grupo terapeutico lee los parametros que siguen al id (tipoListado, filtroLab)
                    val contentId = link.substring(contentIdValueStart).let {
                        // For most types, the ID stops at the next &, so
                        // contentId=5800&targetPanel=1 gives 5800. A therapeutic group keeps the
                        // whole remaining query for the parsing below.
                        if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_GRUPO_TERAPEUTICO) it else it.substringBefore("&")
                    }
                    if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_PA) {
                        navController?.navigateToFichaPa(null, contentId.toInt())
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_COMBINACIONES) {
                        navController?.navigateToFichaCombi(null, contentId.toInt())
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_MD) {
                        navController?.navigateToFichaMedica(null, contentId.toInt())
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_MD_CODIGO_NACIONAL) {
                        // National-code links are first mapped to a medication ID, and the screen
                        // opens only if a match exists.
                        navController?.let { goFichaMedByEspecod(context, it, contentId.toInt()) }
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_PATOLOGIA) {
                        LogFendalor.e(
                            "NavigationHelper",
                            "Pathology screen is not implemented in V3"
                        )
                        navController?.navigateToHome()
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_GRUPO_TERAPEUTICO) {
                        // Without listing parameters, the whole remaining text is used as the ATC
                        // key for the lookup.
                        if (!contentId.contains("tipoListado=") && !contentId.contains("filtroLab=")) {
                            val indiceDataSource = IndiceNavegacionDataSource(context)
                            // The data source is opened just for this one lookup and closed right
                            // after it.
                            indiceDataSource.open()
                            val index: NavigationIndex = indiceDataSource.getNavigationIndexByATC(contentId)
                            indiceDataSource.close()
                            // A null tipo means no index entry was found, so the app falls back to
                            // the home activity.
                            if (index.tipo != null) {
                                navController?.navigateToPaMedATC(index)
                            } else {
                                navigation.goHomeActivity()
                            }
                        } else {
                            // The first &-separated piece is the ATC code. For example,
                            // C09&tipoListado=1&filtroLab=abc gives the ATC C09 and the search
                            // name abc.
                            val parametros = contentId.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val idATC = parametros[0]
                            var nombreEspecialidadABuscar = ""
                            run {
                                var i = 1
                                while (i < parametros.size) {
                                    val sParamActual = parametros[i]
                                    if (!sParamActual.contains("tipoListado=")) {
                                        // tipoListado pieces are skipped. When filtroLab appears
                                        // more than once, the last one wins, and everything after
                                        // its first = becomes the name.
                                        if (sParamActual.contains("filtroLab=")) {
                                            nombreEspecialidadABuscar =
                                                sParamActual.substring(sParamActual.indexOf("=") + 1)
                                        }
                                    }
                                    i++
                                }
                            }
                            val indiceDataSource = IndiceNavegacionDataSource(context)
                            indiceDataSource.open()
                            val index: NavigationIndex = indiceDataSource.getNavigationIndexByATC(idATC)
                            indiceDataSource.close()
                            if (index.tipo != null) {
                                // Passes the filtroLab name, which stays empty when the parameter
                                // is absent, along with the index name asserted as non-null.
                                navController?.navigateToPaMed(
                                    index,
                                    nombreEspecialidadABuscar,
                                    index.name!!
                                )
                            } else {
                                navigation.goHomeActivity()
                            }
                        }
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_NAV_INDEX) {
                        val indiceDataSource = IndiceNavegacionDataSource(context)
                        indiceDataSource.open()
                        // This branch looks up the entry by ID rather than by ATC. When tipo is
                        // set, it expects nivel, parent_id, id and name to be present too, or the
                        // assertions throw.
                        val index: NavigationIndex = indiceDataSource.getNavigationIndexById(contentId)
                        indiceDataSource.close()
                        if (index.tipo != null) {
                            navController?.navigateToPaMed(
                                index.tipo!!,
                                index.nivel!!,
                                index.parent_id!!,
                                index.id!!,
                                index.name!!
                            )
                        } else {
                            navigation.goHomeActivity()
                        }
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_DOCALERT) {
                        navController?.navigateToDocAlertDetailScreen(null, contentId.toInt())
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_RETO) {
                        navController?.navigateToRetoDetailScreen(null, contentId.toInt())
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_MULTIMEDIA) {
                        LogFendalor.e(
                            "NavigationHelper",
                            "Multimedia screen is not implemented in V3"
                        )
                        navController?.navigateToHome()
                    } else if (contentType == UrlsOpenFendalorActivity.CONTENT_TYPE_HERRAMIENTA) {
                        // Tools need the herramientas zone code to equal 1, which is the same gate
                        // used for web-style tool links. An unknown contentType matches no branch
                        // and does nothing.
                        if (SettingsConstants.getAccesoZonaCodigo(
                                context,
                                "herramientas"
                            ) == 1
                        ) {
                            val id = contentId.toInt()
                            navController?.navigateToCalcualdorasDetailSearch(
                                id,
                                LogEvent.CalculatorOpenedScreenViewCreada.Origin.UriRoute,
                                context
                            )
                        } else {
                            Utils.alerta(R.string.ID_4500_necesita_codigo, context)
                        }
                    }
                }
            } catch (e: Exception) {
                LogFendalor.e("openAppLink", "Error en openAppLink", e)
            }
        } else {
            LogFendalor.e(
                "NavigationHelper",
                "Deep link not recognized: $link"
            )
            return
        }
    }

    /**
     * Resolves a national code to a medication ID through the medicament database. A result of 0
     * is treated as no match, so nothing opens, and the data source is closed either way.
     */
    private fun goFichaMedByEspecod(context: Context, navController: NavController, especod: Int) {
        val medicamentDataSource = MedicamentDataSource(context)
        medicamentDataSource.open()
        // try to go to Ficha Medicamento by Especod id
        val idMed = medicamentDataSource.getEspeciForIdMdUnico(especod)
        if (idMed != 0) navController.navigateToFichaMedica(null, idMed)
        medicamentDataSource.close()
    }

    private fun openFendalorWebview(
        link: String,
        title: String? = null,
    ) {
        // Any link containing .pdf, even in a query string, goes to the PDF activity undecoded and
        // without UID substitution. A null title becomes an empty string.
        if (link.endsWith(".pdf") || link.contains(".pdf")) {
            navigation.goFendalorPdfDwLibActivity(link, title ?: "")
        } else {
            var link = link
            try {
                // The link is decoded again even when the caller already decoded it. A decoding
                // failure is logged, and the link as it stood at that point is still opened.
                link = URLDecoder.decode(link, "UTF-8")
                val userID: String = SettingsConstants.getUserID(context)
                if (UrlsOpenFendalorActivity.isFendalorHost(link)) link = link.replace("[UID]", userID)
            } catch (e: UnsupportedEncodingException) {
                LogFendalor.e("NavigationHelper", "Error decoding link", e)
            }
            navigation.goFendalorWebviewActivity(link, title ?: "")
        }
    }

    private fun openUrlExterna(link: String, title: String?) {
        // Links mentioning play.google.com open the market URI from VersionManager instead of the
        // link itself. The web view is used only when no activity can handle that market intent.
        if (link.contains("play.google.com")) {
            try {
                openFendalorMarket()
            } catch (anfe: ActivityNotFoundException) {
                openFendalorWebview(link, title)
            }
        } else {
            openFendalorWebview(link, title)
        }
    }

    /**
     * Starts a plain ACTION_VIEW intent for the market URI. When no activity can handle it,
     * ActivityNotFoundException reaches the caller.
     */
    private fun openFendalorMarket() {
        val intent =
            Intent(Intent.ACTION_VIEW, VersionManager.getMarketUri().toUri())
        context.startActivity(intent)
    }

}
