/*
 * Shows the knowledge-centers screen, routes a tap on one of its apps, and draws one tappable row
 * for an app. CentrosConocimientoScreen collects the view model's state and, once per composition,
 * starts a background app sync and hands the toolbar setup to its caller through onComposing.
 * handleCentrosClick first logs analytics for the tapped app, then picks a destination from the
 * link's scheme and the app's zone. ConocimientoSection holds only layout and forwards the tap to
 * its onClick lambda.
 */
package com.cymezo.android.apps.id2.ui.appskcs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import org.json.JSONObject
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.common.SincronizeApps
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps
import com.cymezo.android.apps.id2.navigation.NavigationHelper
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import java.util.Locale

@Composable
fun CentrosConocimientoScreen(
    onComposing: (AppState) -> Unit,
    tracks: AnalyticsTracks = koinInject(),
    model: CentrosConocimientoViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and keeps
    // the last value otherwise.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    val centros = viewState.centros
    val context = LocalContext.current

    // Sync the app list in the background, then publish the screen title
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the effect runs once each time the screen enters composition.
        // executeOnExecutor returns as soon as the task is queued, so onComposing below runs
        // without waiting for the sync to finish.
        try {
            SincronizeApps(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (_: Exception) {
        }
        // The screen shows the bottom navigation bar, no back arrow and no toolbar actions.
        val appState = AppState(
            toolbarTile = StringUtils.getString(R.string.ID_4500_titulo_controller),
            showBottomNav = true,
            showBack = false,
            actions = null
        )
        onComposing(appState)
    }
}

/**
 * The tap event is always logged first with the app title; the kc_lilly and kc_out trace events
 * are extra and do not change the routing that follows.
 */
fun handleCentrosClick(mApp: Apps, analyticsTracks: AnalyticsTracks, context: Context) {
    analyticsTracks.logEvent(LogEvent.ExploreKnowledgeCentersTap(mApp.title))

    val mNavigationCore = NavigationCore(context)
    val helper = NavigationHelper(context)
    val zona: String
    try {
        val mZona: String?
        if (mApp.zona.equals("kc_lilly")) {
            zona = "/Home/ListadoKnowledgeCenters/kc_lilly"
            // The trace path is the zone path plus "/Click", for example
            // "/Home/ListadoKnowledgeCenters/kc_lilly/Click".
            analyticsTracks.sendTrazaEvent(zona + "/Click", null as JSONObject?)
        } else if (mApp.zona.equals("kc_out")) {
            zona = "/Home/ListadoKnowledgeCenters/kc_out"
            analyticsTracks.sendTrazaEvent(zona + "/Click", null as JSONObject?)
        }
        val link = mApp.link.lowercase(Locale.getDefault())
        if (link.startsWith("fendalor://")) {
            if (mApp.zona.equals("manejo_vih")) {
                // Code 1 opens the pathology guide the zone stands for, sheet 1.
                if (SettingsConstants.getAccesoZonaCodigo(context, "manejo_vih") == 1) {
                    mNavigationCore.goFendalorOpenClean("fendalor://patologias/detalle", Bundle().apply { putLong("id", 1L) })
                } else {
                    // When access is denied, the zone's own text is shown if it has one; an empty
                    // text falls back to the generic no-access string resource.
                    mZona = SettingsConstants.getTextoZona(context, "manejo_vih")
                    if (mZona == "") {
                        Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, context)
                    } else Utils.alerta(mZona, context)
                }
            } else if (mApp.zona.equals("acne")) {
                if (SettingsConstants.getAccesoZonaCodigo(context, "acne") == 1) {
                    mNavigationCore.goModuloAcneActivity()
                } else {
                    mZona = SettingsConstants.getTextoZona(context, "acne")
                    if (mZona == "") Utils.alerta(
                        R.string.ID_0000_mensaje_sin_acceso, context
                    ) else Utils.alerta(mZona, context)
                }
            } else if (mApp.zona.equals("modulo_vacunas")) {
                // Vaccines access is checked through VacunasPreferences rather than a zone access
                // code.
                if (VacunasPreferences().isModuleEnabled(context)) {
                    mNavigationCore.goModuloVacunasActivity()
                } else {
                    mZona = SettingsConstants.getTextoZona(context, "modulo_vacunas")
                    if (mZona == "") Utils.alerta(
                        R.string.ID_0000_mensaje_sin_acceso, context
                    ) else Utils.alerta(mZona, context)
                }
            } else if (mApp.zona.equals("gtam")) {
                // gtam opens its module with no access check.
                mNavigationCore.goModuloGtamActivity()
            } else helper.loadAccion(link.replace("openurl", "openUrl"), null)
        } else if (link.startsWith("http")) {
            val webIntent = Intent(Intent.ACTION_VIEW)
            // The browser intent parses the original mApp.link, not the lowercased copy, so the
            // URL keeps its case.
            webIntent.data = Uri.parse(mApp.link)
            context.startActivity(webIntent)
        } else {
            Utils.openAPP(context, link)

            if (Utils.appIsInstalled(context, link)) {
                analyticsTracks.logEvent(
                    LogEvent.KnowledgeCenterNavigateLocalEvent(
                        mApp.title
                    )
                )
            } else {
                analyticsTracks.logEvent(
                    LogEvent.KnowledgeCenterNavigateStoreEvent(
                        mApp.title
                    )
                )
            }
        }
    } catch (ignored: Exception) {
    }
}

@Composable
fun ConocimientoSection(
    bitmap: Bitmap? = null,
    title: String = "",
    subtitle: String = "",
    onClick: () -> Unit = {}
) {
    // The click modifier sits on the outer row, so the 14dp padding of the inner row is also part
    // of the tap area.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .padding(14.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn only when a bitmap is given. The DstOut tint keeps the bitmap only
            // where the tint color is transparent, scaling the bitmap's alpha by one minus the
            // tint's alpha.
            if (bitmap != null) Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
                    .size(40.dp),
                colorFilter = ColorFilter.tint(
                    color = surfaceBlueLow,
                    blendMode = BlendMode.DstOut
                )
            )

            // weight(1f) gives the text column all the width the icon and chevron leave free, so
            // long titles wrap and the chevron stays at the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = lightContentHigh,
                    style = midS.titleSmall,
                    modifier = Modifier.padding(bottom = 2.dp)
                )

                Text(
                    text = subtitle,
                    color = contentMid,
                    style = midS.bodySmall,
                )
            }

            // The chevron is always drawn, with or without a bitmap.
            Icon(
                painter = painterResource(id = R.drawable.chevron_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp),
                tint = lightContentHigh
            )
        }
    }
}
