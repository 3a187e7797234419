/*
 * Shows a sponsor splash screen that greets the user by name, shows a banner ad and lets the user
 * tap to continue. Continuing is allowed once sponsor codes have synced and the banner has loaded,
 * or after a six-second fallback. On entry, two effects run side by side: one syncs sponsor data
 * and starts background fetches, the other resets state, warms the Flutter engine pool, starts the
 * fallback timer and starts app sync. A tap reads the saved sponsor response and shows a popup
 * dialog first if any user code has content the user has not dismissed. Otherwise, or after the
 * dialog, control passes to goNextScreen.
 */
package com.cymezo.android.apps.id2.ui.sponsorscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.common.SincronizeApps
import com.cymezo.android.apps.id2.ui.FlutterBridge
import com.cymezo.android.apps.id2.utils.checkContentDatabaseIntegrity
import com.cymezo.android.apps.id2.utils.clearStoredDatabaseVersion
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.domain.didomi.DidomiUser
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags
import com.cymezo.core.fendalor.model.entities.user.ItemLogin
import com.cymezo.core.fendalor.repository.SyncRepository
import com.cymezo.core.fendalor.tools.CoreApp
import com.cymezo.core.fendalor.views.download.VersionActivity
import com.cymezo.core.fendalor.views.interacciones.InteraccionesViewModel
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.contentOnColor as ContentOnColor
import com.fendalor.uicomponents.theme_compose.fendalorTypography as FendalorTypography
import com.fendalor.uicomponents.theme_compose.sponsorScreenBackground as SponsorScreenBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun SponsorScreen(
    repository: SyncRepository = koinInject(),
    model: InteraccionesViewModel = koinViewModel(),
    cookie: SessionCookie = koinInject(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both load flags must be true before continuing is allowed, unless forceAllowContinue is set
    // by the six-second timer.
    var codesLoaded by remember { mutableStateOf(false) }
    var bannerLoaded by remember { mutableStateOf(false) }
    val forceAllowContinue = remember { mutableStateOf(false) }
    // Recomputes only when one of its inputs changes. For example, codes loaded and banner not
    // loaded gives false until the timer sets forceAllowContinue.
    val allowContinue = remember {
        derivedStateOf { forceAllowContinue.value || (codesLoaded && bannerLoaded) }
    }

    SendScreenViewLogEvents(
        mostrada = { LogEvent.SponsorScreenViewMostrada() },
        creada = { LogEvent.SponsorScreenViewCreada() },
    )

    // Runs once when the screen enters composition. codesLoaded is set only after
    // syncPatrocinadores returns. If that call throws, only the timer can enable continuing. The
    // GlobalScope work is not tied to this screen and keeps running after it leaves.
    LaunchedEffect(Unit) {
        repository.markAsHasSeenV2()
        repository.syncPatrocinadores()
        codesLoaded = true
        GlobalScope.launch(Dispatchers.IO) {
            cookie.setVoyagerSessionCookie()
            FeatureFlags.fetch()
            DidomiUser.fetch()
            // When the content database fails its integrity check, the stored database version is
            // cleared.
            if (!checkContentDatabaseIntegrity(context)) {
                clearStoredDatabaseVersion(context)
            }
        }
    }
    LaunchedEffect(Unit) {
        SettingsConstants.setRefreshDocalerts(context, true)
        model.onRemoveAllItems()
        FlutterBridge.singleton.warmupEnginePool(context)
        // Launched in the composition scope, so the fallback timer is cancelled if the screen
        // leaves composition before six seconds pass.
        scope.launch {
            kotlinx.coroutines.delay(6000)
            forceAllowContinue.value = true
        }
        // Any exception from starting SincronizeApps is swallowed, so the screen still works
        // without the app sync.
        try {
            val async = SincronizeApps(context)
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (ex: Exception) {
            // no-op
        }
    }

    Scaffold(
        topBar = {},
        containerColor = SponsorScreenBackground
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // getUserFullName returns "" on any failure, so the greeting then shows only the
            // welcome text and a trailing space.
            Text(
                text = "${stringResource(R.string.ID_0400_bienvenido)} ${getUserFullName(context)}",
                modifier = Modifier.padding(top = 20.dp),
                style = FendalorTypography.titleLarge.copy(
                    color = ContentOnColor, fontWeight = FontWeight.Medium
                )
            )

            // Together with the matching spacer below the banner, this splits the free height
            // equally and centres the banner between the greeting and the continue row.
            Spacer(Modifier.weight(0.5f))

            BannerAd(
                zoneName = "/Sponsor",
                onBannerLoaded = { isVideo ->
                    scope.launch {
                        // Video banners get extra time before the user is allowed to continue.
                        if (isVideo != null && isVideo.isVideo) {
                            // Video banners set bannerLoaded five seconds after loading. A null
                            // argument counts as non-video and sets it at once.
                            delay(5000)
                        }
                        bannerLoaded = true
                    }
                },
            )

            Spacer(Modifier.weight(0.5f))

            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 80.dp)
                    .noRippleClickable {
                        // The click is always accepted. continuePressed returns early while
                        // continuing is not allowed, and the 0.2 alpha shows that state.
                        continuePressed(context, allowContinue)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.ID_0400_toca_para_continuar),
                    modifier = Modifier.alpha(if (allowContinue.value) 1f else 0.2f),
                    style = FendalorTypography.bodyMedium.copy(
                        color = ContentOnColor, fontSize = 18.sp
                    )
                )
            }
        }
    }
}

/**
 * Picks the first user code whose popup content is neither empty nor the literal text "null".
 * Returns its title, or "" when there is no saved response, no codes or no match.
 */
private fun getUserCodesSponsorTitle(context: Context): String {
    return SettingsConstantsKt(context).savedPatrocinadoresResponse?.codigosUsuario?.firstOrNull {
        it.appMobilePopupContent != "" && it.appMobilePopupContent != "null"
    }?.appMobilePopupTitle ?: ""
}

/**
 * Wraps each matching content in a paragraph tag and joins them with the default ", " separator.
 * For example, contents A and B give "<p>A</p>, <p>B</p>". Returns null when the saved response or
 * its code list is null.
 */
private fun getUserCodesSponsorMessage(context: Context): String? {
    return SettingsConstantsKt(context).savedPatrocinadoresResponse?.codigosUsuario?.filter { pc ->
        pc.appMobilePopupContent != "" && pc.appMobilePopupContent != "null"
    }?.map { pc -> "<p>${pc.appMobilePopupContent}</p>" }?.joinToString()
}

/**
 * A dismissal holds only while both the stored title and the stored message equal the current
 * ones. Any change to the sponsor content shows the dialog again.
 */
private fun hasMarkedThisSponsorMessageAsDoNotShow(context: Context): Boolean {
    val prefs = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE)
    val title = prefs.getString("titleSponsor", "")
    val message = prefs.getString("msgSponsor", "")
    return title == getUserCodesSponsorTitle(context) // NOSONAR(S3457)
            && message == getUserCodesSponsorMessage(context) // NOSONAR(S3457)
}

/**
 * A missing login_response falls back to "", which JSONObject rejects. That exception is caught
 * and the name becomes "".
 */
private fun getUserFullName(context: Context): String {
    return try {
        val prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val loginResponse = prefs.getString("login_response", "") ?: ""
        ItemLogin(JSONObject(loginResponse)).user.nombreApellidos.trim()
    } catch (_: Exception) {
        ""
    }
}

/**
 * Html.fromHtml renders the paragraph tags built by getUserCodesSponsorMessage. Both buttons lead
 * to goNextScreen, and only the negative button also records the dismissal.
 */
private fun showSponsorDialog(context: Context) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(Html.fromHtml(getUserCodesSponsorTitle(context)))
    builder.setMessage(
        Html.fromHtml(
            getUserCodesSponsorMessage(context)
        )
    )
    builder.setPositiveButton(R.string.ID_0000_aceptar) { _, _ ->
        goNextScreen(context)
    }
    builder.setNegativeButton(R.string.ID_0400_no_mostrar_aviso) { _, _ ->
        val editor = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE).edit()
        // The title and message are stored in the same form that
        // hasMarkedThisSponsorMessageAsDoNotShow compares against, so the same popup is skipped
        // next time.
        editor.putString("titleSponsor", getUserCodesSponsorTitle(context))
        editor.putString("msgSponsor", getUserCodesSponsorMessage(context))
        editor.apply()
        goNextScreen(context)
    }
    builder.show()
}

private fun continuePressed(context: Context, allowContinue: State<Boolean>) {
    if (!allowContinue.value) return
    // Uses the same content filter as the title and message helpers, so the dialog appears only
    // when those helpers have something to show.
    val mustGoToUrlSponsor = SettingsConstantsKt(context).savedPatrocinadoresResponse?.codigosUsuario?.any {
        it.appMobilePopupContent != "" && it.appMobilePopupContent != "null"
    } ?: false
    if (mustGoToUrlSponsor && !hasMarkedThisSponsorMessageAsDoNotShow(context)) {
        showSponsorDialog(context)
    } else {
        goNextScreen(context)
    }
}

private fun goNextScreen(context: Context) {
    // With a context that is not an Activity, nothing happens.
    if (context is Activity) {
        val activity = context
        val app = activity.application as? CoreApp
        // When the application's goToUrl flag is set, the flag is cleared and this activity
        // finishes instead of opening VersionActivity. This activity is not finished on the
        // VersionActivity path.
        if (app?.goToUrl() == true) {
            app.setGoToUrl(false)
            activity.finish()
        } else {
            val intent = Intent(context, VersionActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}

@Preview
@Composable
fun PreviewSponsorScreen() {
    // Uses the default Koin-injected repository, view model and cookie.
    SponsorScreen()
}
