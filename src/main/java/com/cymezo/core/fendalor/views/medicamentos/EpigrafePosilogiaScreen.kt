/*
 * Renders the posology section of a medication or active ingredient as HTML in a WebView, under a
 * title, an optional row of General/IH/IR tabs and an optional subtitle, and sends analytics
 * traces as the user moves between tabs. EpigrafePosologiaScreen reports toolbar state through
 * onCompose and loads three trace path segments from the EpigrafeDataSource database. It then asks
 * the view model for tab 1, and from then on reads the HTML and selected tab from the view model's
 * viewState. SetVisibleButtons queries the database to decide which tabs exist and hands clicks
 * back to the screen, which loads content and calls sendTrazas. Each database helper opens its own
 * data source, runs one query, closes it and returns a non-null result.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.PosologiaType
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.rememberWebViewStateWithHTMLData
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midAlt
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * isPrincipioActivo switches three things together: which database queries feed the tabs, the
 * trace prefix, and the analytics key (id_pa or id_medicamento). epigrafe is passed to the view
 * model unchanged. tracks and model come from Koin by default, so a caller can supply its own.
 */
@Composable
fun EpigrafePosologiaScreen(
    medName: String,
    idMedicamento: Int,
    title: String,
    isPrincipioActivo: Boolean,
    epigrafe: Int,
    tracks: AnalyticsTracks = koinInject(),
    model: EpigrafeViewModel = koinViewModel(),
    onCompose: (AppState) -> Unit
) {
    // The theme view model's getUpdatedHtml is applied to every HTML string before it reaches the
    // WebView.
    val theme: ThemeViewModel = koinViewModel()

    // These are remembered, so they keep their values across recompositions and start from these
    // literals only on entering composition. The LaunchedEffect replaces them with database paths,
    // and the tab handlers read whatever value is currently held.
    var traza_general by remember { mutableStateOf("/Posología/General") }
    var traza_ir by remember { mutableStateOf("/Posología/IR") }
    var traza_ih by remember { mutableStateOf("/Posología/IH") }
    // Each trace is this prefix, then a database path segment, then /Mostrada or /Creada. With the
    // starting literal above and isPrincipioActivo true, the general trace would be
    // "/PA/Ficha/Posología/General/Mostrada".
    val prefixPath = if (isPrincipioActivo) "/PA/Ficha" else "/Medicamentos/Ficha"

    // An empty value means no subtitle is drawn. Only the tab handlers change it, and the general
    // tab clears it.
    var sectionTitle by remember { mutableStateOf("") }
    val context = LocalContext.current

    // viewState is collected only while the lifecycle is at least STARTED. Both contentHtml for
    // the WebView and currentTab for the tab highlight come from here.
    val uiState by model.viewState.collectAsStateWithLifecycle()

    // Unlike the trace paths, these flags use rememberSaveable, so they survive configuration
    // changes and recreation. A Creada trace that was already sent is therefore not sent again
    // after a rotation.
    var calledIHCreadaEventOnce by rememberSaveable { mutableStateOf(false) }
    var calledIRCreadaEventOnce by rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, this runs once each time the screen enters composition. It does not run again
    // if medName, idMedicamento or epigrafe change while the screen is shown. The trace paths are
    // read before the first content request.
    LaunchedEffect(Unit) {
        onCompose(
            AppState(
                toolbarTile = medName,
                showLogo = false,
                showBottomNav = false
            )
        )
        // Each of these calls opens and closes its own EpigrafeDataSource. They throw if the
        // database has no path for the epigraph.
        traza_general = getPathEpigrafeGeneral(context)
        traza_ih = getPathEpigrafeIH(context)
        traza_ir = getPathEpigrafeIR(context)
        // Tab 1 is the general posology tab
        model.getEpigrafePosologiaContent(1, idMedicamento, isPrincipioActivo, epigrafe, PosologiaType.POSOLOGIA)
    }

    // Both lambdas reload traza_general from the database before building the path, so they do not
    // rely on the LaunchedEffect having finished. The id is sent as a string here: idMedicamento
    // 42 becomes "42".
    SendScreenViewLogEvents(mostrada =
    {
        traza_general = getPathEpigrafeGeneral(context)
        LogEvent(
            path = "$prefixPath$traza_general/Mostrada",
            params = if (isPrincipioActivo) {
                mapOf("id_pa" to idMedicamento.toString())
            } else {
                mapOf("id_medicamento" to idMedicamento.toString())
            }
        )
    },
        creada =
    {
        traza_general = getPathEpigrafeGeneral(context)
        LogEvent(
            path = "$prefixPath$traza_general/Creada",
            params = if (isPrincipioActivo) {
                mapOf("id_pa" to idMedicamento.toString())
            } else {
                mapOf("id_medicamento" to idMedicamento.toString())
            }
        )
    })

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        containerColor = backgroundBaseALt
    ) { paddingValues ->
        val state = rememberWebViewStateWithHTMLData(theme.getUpdatedHtml(uiState.contentHtml))
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = 16.dp, bottom = 0.dp),
                text = title,
                color = lightContentHigh,
                textAlign = TextAlign.Center,
                style = fendalorTypography.titleMedium
            )

            // Highlighting follows uiState.currentTab from the view model, not the clicked value.
            // A tab only looks selected once the view model reports it.
            SetVisibleButtons(
                isPrincipioActivo = isPrincipioActivo,
                idMedicamento = idMedicamento,
                currentTab = uiState.currentTab,
                onTabSelected = { tab ->
                    // Tabs: 1 = general, 2 = IH, any other = IR
                    when (tab) {
                        // The general tab sends only Mostrada on click; its Creada trace comes
                        // from SendScreenViewLogEvents above. The trace uses whatever
                        // traza_general currently holds.
                        1 -> {
                            sectionTitle = ""
                            model.getEpigrafePosologiaContent(tab, idMedicamento, isPrincipioActivo, epigrafe, PosologiaType.POSOLOGIA)
                            sendTrazas(
                                analyticsTracks = tracks,
                                traza = "$prefixPath$traza_general/Mostrada",
                                isPrincipioActivo = isPrincipioActivo,
                                idMedicamento = idMedicamento
                            )
                        }
                        // Creada is sent at most once, guarded by a saveable flag. Mostrada is
                        // sent on every click, including clicks on the tab that is already
                        // selected.
                        2 -> {
                            sectionTitle = "Posología en insuficiencia hepática"
                            model.getEpigrafePosologiaContent(tab, idMedicamento, isPrincipioActivo, epigrafe, PosologiaType.IH)
                            if (!calledIRCreadaEventOnce) {
                                calledIRCreadaEventOnce = true
                                sendTrazas(
                                    analyticsTracks = tracks,
                                    traza = "$prefixPath$traza_ih/Creada",
                                    isPrincipioActivo = isPrincipioActivo,
                                    idMedicamento = idMedicamento
                                )
                            }
                            sendTrazas(
                                analyticsTracks = tracks,
                                traza = "$prefixPath$traza_ih/Mostrada",
                                isPrincipioActivo = isPrincipioActivo,
                                idMedicamento = idMedicamento
                            )
                        }
                        else -> {
                            // This branch handles every tab value other than 1 and 2. In practice
                            // that is 3, which only the IR card sends.
                            sectionTitle = "Posología en insuficiencia renal"
                            model.getEpigrafePosologiaContent(tab, idMedicamento, isPrincipioActivo, epigrafe, PosologiaType.IR)
                            if (!calledIHCreadaEventOnce) {
                                calledIHCreadaEventOnce = true
                                sendTrazas(
                                    analyticsTracks = tracks,
                                    traza = "$prefixPath$traza_ir/Creada",
                                    isPrincipioActivo = isPrincipioActivo,
                                    idMedicamento = idMedicamento
                                )
                            }
                            sendTrazas(
                                analyticsTracks = tracks,
                                traza = "$prefixPath$traza_ir/Mostrada",
                                isPrincipioActivo = isPrincipioActivo,
                                idMedicamento = idMedicamento
                            )
                        }
                    }
                },
            )

            // Only the IH and IR tabs set a subtitle, so the general tab shows the WebView
            // directly under the tab row.
            if (sectionTitle.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 16.dp),
                    text = sectionTitle,
                    color = lightContentHigh,
                    style = fendalorTypography.titleMedium
                )
            }

            // The weight makes the WebView fill the column height left after the title, tabs and
            // subtitle. In onCreated, JavaScript and DOM storage are turned on and file access is
            // allowed, while file URLs are kept from reaching other file or universal origins.
            WebView(
                state = state,
                onCreated = {
                    it.settings.allowFileAccess = true
                    it.settings.javaScriptEnabled = true // supports JS
                    it.settings.domStorageEnabled = true
                    it.settings.allowFileAccessFromFileURLs = false
                    it.settings.allowUniversalAccessFromFileURLs = false
                },
                modifier = Modifier.weight(1F)
            )
        }
    }
}

/**
 * Runs two database queries, either the PA pair or the medication pair, every time it composes.
 * Only the size of each list is used, never its text.
 */
@Composable
private fun SetVisibleButtons(isPrincipioActivo: Boolean,
                              idMedicamento: Int,
                              currentTab: Int,
                              onTabSelected: (Int) -> Unit) {
    val context = LocalContext.current
    val textosPosologiaIH: ArrayList<String>
    val textosPosologiaIR: ArrayList<String>
    if (isPrincipioActivo) {
        textosPosologiaIH = getTextosForPosologiaIHPa(context = context, idMedicamento = idMedicamento)
        textosPosologiaIR = getTextosForPosologiaIRPa(context = context, idMedicamento = idMedicamento)
    } else {
        textosPosologiaIH = getTextosForPosologiaIHMed(context = context, idMedicamento = idMedicamento)
        textosPosologiaIR = getTextosForPosologiaIRMed(context = context, idMedicamento = idMedicamento)
    }

    // When both lists are empty, nothing is drawn, not even the General tab. The screen then shows
    // only the general content.
    if (textosPosologiaIH.isNotEmpty() || textosPosologiaIR.isNotEmpty()) {
        Box (
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(13.dp)
                    )
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Turning off minimum touch-target enforcement lets each card size to its own 8dp
                // vertical padding instead of being enlarged to the Material minimum.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {

                    // The General card is always present once the row is shown. Each card has
                    // weight 1, so the row splits into halves with two cards and thirds with
                    // three.
                    Card(
                        onClick = { onTabSelected(1) },
                        modifier = Modifier.weight(1F),
                        colors = CardDefaults.cardColors(containerColor = if (currentTab == 1) backgroundBaseALt else Color.Transparent)
                    ) {
                        Text(
                            text = "General",
                            modifier = Modifier
                                .padding(horizontal = 14.dp, vertical = 8.dp)
                                .fillMaxWidth(),
                            style = midAlt.titleSmall.copy(
                                color = if (currentTab == 1) lightContentHigh else contentMid,
                                textAlign = TextAlign.Center
                            )
                        )
                    }

                    // The IH card is drawn only if the IH query returned texts, and it reports tab
                    // 2.
                    if (textosPosologiaIH.size > 0) {
                        Card(
                            onClick = { onTabSelected(2) },
                            modifier = Modifier.weight(1F),
                            colors = CardDefaults.cardColors(containerColor = if (currentTab == 2) backgroundBaseALt else Color.Transparent)
                        ) {
                            Text(
                                text = "IH",
                                modifier = Modifier
                                    .padding(horizontal = 14.dp, vertical = 8.dp)
                                    .fillMaxWidth(),
                                style = midAlt.titleSmall.copy(
                                    color = if (currentTab == 2) lightContentHigh else contentMid,
                                    textAlign = TextAlign.Center
                                )
                            )

                        }
                    }

                    // The IR card is drawn only if the IR query returned texts, and it reports tab
                    // 3.
                    if (textosPosologiaIR.size > 0) {
                        Card(
                            onClick = { onTabSelected(3) },
                            modifier = Modifier.weight(1F),
                            colors = CardDefaults.cardColors(containerColor = if (currentTab == 3) backgroundBaseALt else Color.Transparent)
                        ) {
                            Text(
                                text = "IR",
                                modifier = Modifier
                                    .padding(horizontal = 14.dp, vertical = 8.dp)
                                    .fillMaxWidth(),
                                style = midAlt.titleSmall.copy(
                                    color = if (currentTab == 3) lightContentHigh else contentMid,
                                    textAlign = TextAlign.Center
                                )
                            )

                        }
                    }

                }
            }
        }
    }
}

// Epigraph ids: 4 = general posology, 108 = hepatic insufficiency (IH), 107 = renal insufficiency (IR)
private fun getTextosForPosologiaIHPa(context: Context, idMedicamento: Int): ArrayList<String> {
    // This opens a fresh data source for one query and closes it right after. An empty list is a
    // valid result and hides the IH tab, but a null result makes the !! below throw.
    val mDatabaseHelper = EpigrafeDataSource(context)
    mDatabaseHelper.open()
    val textosPosologiaIH = mDatabaseHelper.getTextoEpigrafePa(idMedicamento, Epigrafe.EPI_POSOLOGIA_IH)
    mDatabaseHelper.close()
    return textosPosologiaIH!!
}

/**
 * Same pattern as the PA variant, but queried by medication id through getTextoEpigrafeMed.
 */
private fun getTextosForPosologiaIHMed(context: Context, idMedicamento: Int): ArrayList<String> {
    val mDatabaseHelper = EpigrafeDataSource(context)
    mDatabaseHelper.open()
    val textosPosologiaIH = mDatabaseHelper.getTextoEpigrafeMed(idMedicamento, Epigrafe.EPI_POSOLOGIA_IH)
    mDatabaseHelper.close()
    return textosPosologiaIH!!
}

/**
 * Active-ingredient query for the IR epigraph. An empty list hides the IR tab.
 */
private fun getTextosForPosologiaIRPa(context: Context, idMedicamento: Int): ArrayList<String> {
    val mDatabaseHelper = EpigrafeDataSource(context)
    mDatabaseHelper.open()
    val textosPosologiaIR = mDatabaseHelper.getTextoEpigrafePa(idMedicamento, Epigrafe.EPI_POSOLOGIA_IR)
    mDatabaseHelper.close()
    return textosPosologiaIR!!
}

/**
 * Medication query for the IR epigraph. It uses the same open, query, close and non-null pattern.
 */
private fun getTextosForPosologiaIRMed(context: Context, idMedicamento: Int): ArrayList<String> {
    val mDatabaseHelper = EpigrafeDataSource(context)
    mDatabaseHelper.open()
    val textosPosologiaIR = mDatabaseHelper.getTextoEpigrafeMed(idMedicamento, Epigrafe.EPI_POSOLOGIA_IR)
    mDatabaseHelper.close()
    return textosPosologiaIR!!
}

/**
 * Returns the general posology trace segment that is placed between prefixPath and the /Mostrada
 * or /Creada suffix.
 */
private fun getPathEpigrafeGeneral(context: Context): String {
    val constructorBD = EpigrafeDataSource(context)
    constructorBD.open()
    val path = constructorBD.getEpigrafePath(Epigrafe.EPI_POSOLOGIA)
    constructorBD.close()
    return path!!
}

/**
 * Returns the IH trace segment used by tab 2.
 */
private fun getPathEpigrafeIH(context: Context): String {
    val constructorBD = EpigrafeDataSource(context)
    constructorBD.open()
    val path = constructorBD.getEpigrafePath(Epigrafe.EPI_POSOLOGIA_IH)
    constructorBD.close()
    return path!!
}

/**
 * Returns the IR trace segment used by tab 3 and any other tab value.
 */
private fun getPathEpigrafeIR(context: Context): String {
    val constructorBD = EpigrafeDataSource(context)
    constructorBD.open()
    val path = constructorBD.getEpigrafePath(Epigrafe.EPI_POSOLOGIA_IR)
    constructorBD.close()
    return path!!
}

/**
 * Sends one screen trace with a single-key JSON payload. The id goes in as an integer, so 42 is
 * sent as {"id_pa":42} or {"id_medicamento":42}, unlike the string values in the LogEvent maps.
 */
private fun sendTrazas(
    analyticsTracks: AnalyticsTracks,
    traza: String,
    isPrincipioActivo: Boolean,
    idMedicamento: Int
) {
    var props = JSONObject()
    if (isPrincipioActivo) {
        try {
            props.put("id_pa", idMedicamento)
        } catch (_: JSONException) {}
    } else {
        props = JSONObject()
        try {
            props.put("id_medicamento", idMedicamento)
        } catch (_: JSONException) {}
    }

    // The path is passed as built by the caller, already including prefix, segment and suffix.
    analyticsTracks.sendTrazaScreen(traza, props)
}
