/*
 * Shows the safety warnings of a drug or active ingredient as a list with one icon per warning
 * category. The screen first sets up the toolbar. It then asks the view model to load the warnings
 * for the given id and renders whatever list the view model's state holds. The analytics path is
 * built from a section path read from the local database and is prefixed by the kind of sheet. A
 * private helper opens the data source, reads that path and closes the data source again.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.infoBannerBg
import com.fendalor.uicomponents.theme_compose.infoBannerIc
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lightContentLow
import com.fendalor.uicomponents.theme_compose.midS
import org.koin.androidx.compose.koinViewModel

/**
 * The category strings below are compared by equality against each warning's categoria to pick its
 * icon. They are mutable top-level vars, so any reassignment changes which warnings match a
 * branch.
 */
@JvmField var CATEGORIA_RENAL = "INSUFICIENCIA_RENAL"

@JvmField var CATEGORIA__HEPATICA = "INSUFICIENCIA_HEPATICA"

@JvmField var CATEGORIA_EMBARAZO = "EMBARAZO"

@JvmField var CATEGORIA_LACTANCIA = "LACTANCIA"

@JvmField var CATEGORIA_CONDUCCION = "CONDUCCION"

@JvmField var CATEGORIA_OTRAS = "OTRAS_ADVERTENCIAS"

@JvmField var CATEGORIA_FOTOSENSIBILIDAD = "FOTOSENSIBILIDAD"

@JvmField var CATEGORIA_DOPAJE = "DOPAJE"

@JvmField var CATEGORIA_ALERTA = "ALERTA"

/**
 * The id is the active-ingredient id when isPa is true and the drug id otherwise. onCompose hands
 * the toolbar and navigation setup to the caller.
 */
@Composable
fun EpigrafeAdvertenciaScreen(
    id: Int,
    title: String,
    isPa: Boolean,
    model: EpigrafeViewModel = koinViewModel(),
    onCompose: (state: AppState) -> Unit,
) {
    val context = LocalContext.current
    // The lifecycle-aware collection lets view-model updates, such as the warnings arriving,
    // recompose the screen.
    val state by model.viewState.collectAsStateWithLifecycle()
    // For an active ingredient this yields "/PA/Ficha" followed by the database section path. The
    // helper queries the data source each time this line runs during composition, and it throws if
    // no path is found.
    val path = (if (isPa) "/PA/Ficha" else "/Medicamentos/Ficha") + getPathEpigrafe(context)
    // The analytics parameter name tells the two sheet kinds apart, for example {"id_pa": "42"}
    // against {"id_medicamento": "42"}.
    val params = if (isPa) {
        mapOf("id_pa" to id.toString())
    } else {
        mapOf("id_medicamento" to id.toString())
    }
    // Keyed on Unit, so the toolbar setup and the load run once when the screen enters
    // composition. They do not run again if id or isPa change while the screen stays composed.
    LaunchedEffect(Unit) {
        onCompose(AppState(toolbarTile = title, showToolbar = true, showBottomNav = true, showLogo = false))
        model.getAdvertencias(isPa, id)
    }

    // Both lambdas share the path and params, and they differ only in the "/Mostrada" and
    // "/Creada" suffix.
    SendScreenViewLogEvents(
        { LogEvent(path + "/Mostrada", params) },
        { LogEvent(path + "/Creada", params) },
    )

    // Nothing at all is drawn while the list is empty, both before the load finishes and when the
    // item has no warnings.
    if (state.advertencias.isNotEmpty()) {

        Column(
            Modifier
                .background(backgroundBaseALt2)
                .fillMaxSize(),
        ) {

            //region Titulo
            Text(
                modifier = Modifier.padding(
                    start = 16.dp, top = 20.dp, bottom = 20.dp,
                ),
                text = "Advertencias de seguridad",
                color = lightContentHigh,
                textAlign = TextAlign.Center,
                style = fendalorTypography.titleMedium,
            )
            //endregion Fi Titulo
            LazyColumn {
                //region Nota informativa
                if (SettingsConstants.getCountryUser(context) != "ES") {
                    // The notice goes in as the first lazy item, so it scrolls with the warnings.
                    // It appears for every user country value other than "ES".
                    item {
                        Box(
                            modifier = Modifier
                                .background(infoBannerBg)
                                .fillMaxWidth(),
                        ) {
                            Row(
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 16.dp,
                                ),
                            ) {
                                Icon(
                                    modifier = Modifier.size(24.dp),
                                    imageVector = ImageVector.vectorResource(id = R.drawable.icon_atencion),
                                    contentDescription = "",
                                    tint = infoBannerIc,
                                )

                                Box(
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .fillMaxWidth(),
                                ) {
                                    Text(
                                        text = "Según la normativa de tu país, no aparecen en esta ficha las vinculadas a otros medicamentos y a la población pediátrica.",
                                        style = fendalorTypography.labelLarge,
                                        color = lightContentLow,
                                    )
                                }
                            }
                        }
                    }
                }
                // Each key joins the row position with the warning text, for example index 2 with
                // text "Evitar alcohol" gives "2Evitar alcohol".
                itemsIndexed(items = state.advertencias, key = { index: Int, item -> index.toString() + item.texto }) { index, item ->
                    val context = LocalContext.current
                    // Branches are tried in order and the first equal category wins. Several
                    // categories share the generic attention icon, which is also used for any
                    // category not listed.
                    val icon = when (item.categoria) {
                        CATEGORIA_CONDUCCION -> R.drawable.icon_atencion
                        CATEGORIA_DOPAJE -> R.drawable.icon_atencion
                        CATEGORIA_EMBARAZO -> R.drawable.ic_embarazo_advertencias
                        CATEGORIA_FOTOSENSIBILIDAD -> R.drawable.icon_atencion
                        CATEGORIA__HEPATICA -> R.drawable.ic_ih_advertencias
                        CATEGORIA_RENAL -> R.drawable.ic_ir_advertencias
                        CATEGORIA_LACTANCIA -> R.drawable.ic_lactancia_advertencias
                        CATEGORIA_OTRAS -> R.drawable.icon_atencion
                        CATEGORIA_ALERTA -> R.drawable.ico_farmacovigilancia
                        else -> R.drawable.icon_atencion
                    }
                    // The list size and this row's index are passed so the border helper knows
                    // where the row sits in the list.
                    Box(modifier = generateItemBorder(
                            size = state.advertencias.size,
                            index = index,
                            backgroundColor = backgroundBaseALt,
                            borderColor = backgroundBaseALt,
                        )
                        .clickable { }, contentAlignment = Alignment.TopStart) {

                        // The icon and the text sit on one line and are centred vertically, with
                        // 16 dp of padding around them.
                        Row(modifier = Modifier.padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start) {

                            Image(painter = painterResource(id = icon),
                                contentDescription = "",
                                modifier = Modifier.size(25.dp))

                            Text(
                                modifier =
                                Modifier
                                    .padding(start = 16.dp),
                                text = item.texto,
                                style = midS.titleSmall.copy(color = lightContentHigh),
                            )
                        }
                        // Inside itemsIndexed the index is always below the size, so this reduces
                        // to index > 0. With three warnings, dividers are drawn for rows 1 and 2
                        // only. Because the Box aligns its children to TopStart, each divider sits
                        // at the top edge of its row and separates it from the row above.
                        if (index < state.advertencias.size && index > 0) {
                            Divider(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = colorBorderBase,
                                thickness = 1.dp,
                            )
                        }
                    }
                }
            }
        }
    }
}
/**
 * Returns the database path of the warnings section, which is used only to build the analytics
 * path.
 */
private fun getPathEpigrafe(context: Context): String {
    val epigrafeDataSource = EpigrafeDataSource(context)
    // The data source has to be opened before getEpigrafePath is queried.
    epigrafeDataSource.open()
    // 500 identifies the "advertencias" section of the drug sheet
    val result = epigrafeDataSource.getEpigrafePath(Epigrafe.EPI_ADVERTENCIAS)
    // Closes the data source right after the single lookup, so no connection is kept between
    // calls.
    epigrafeDataSource.close()
    // The non-null assertion throws a NullPointerException when no path is stored for the section,
    // and that exception surfaces while the screen composes.
    return result!!
}
