/*
 * Shows the detail page for one doc alert in Jetpack Compose. The main composable sets the top
 * bar, asks the view model for the alert, and draws one of three states: a loading dialog, the
 * article, or an error view. The article has a banner, an image, its metadata, a link button and
 * an HTML body in a WebView; sponsored alerts also get a banner pinned below the scrolling area.
 * Helper functions handle the button tap and the share action, which pick links and send
 * analytics, and keep the scroll offset in the view model between visits. Another helper wraps the
 * article HTML in a styled page before it is loaded.
 */
package com.cymezo.core.fendalor.views.docalerts

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGesturesPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.utils.ActionLinksUtils
import com.cymezo.core.fendalor.common.utils.ShareUtils
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.AccompanistWebViewClient
import com.fendalor.uicomponents.share.ImageWithGradient
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.share.WebViewNavigator
import com.fendalor.uicomponents.share.rememberWebViewNavigator
import com.fendalor.uicomponents.share.rememberWebViewState
import com.fendalor.uicomponents.share.textWithIcon
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.hightM
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lowS
import com.fendalor.uicomponents.theme_compose.midAlt
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel

@Composable
fun DocAlertDetailScreen(
    docAlertId: Int,
    fromHome: Boolean,
    onComposing: (AppState) -> Unit = {},
    viewModel: DocAlertViewModel = koinViewModel()
) {
    // The theme view model is used only to rewrite the article HTML just before it is loaded into
    // the WebView.
    val themeViewModel: ThemeViewModel = koinViewModel()
    // The state holder is kept as well as the delegated value, because it is passed to the top-bar
    // actions, which read the current state whenever they run instead of a value captured when the
    // bar was built.
    val viewStateHolder = viewModel.viewState.collectAsStateWithLifecycle()
    val viewState by viewStateHolder

    // The WebView starts with an empty URL; the article is pushed in later through the navigator
    // as inline HTML.
    val webViewState = rememberWebViewState("")
    val webViewNavigator: WebViewNavigator = rememberWebViewNavigator()
    val context = LocalContext.current
    // Restores the scroll offset saved by an earlier visit to this screen. See
    // persistedScrollState.
    val scroll = persistedScrollState(viewModel)

    val coroutineScope = rememberCoroutineScope()
    // Links tapped inside the article content are opened outside the app
    val webClient = remember {
        object : AccompanistWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Only URLs with a host are sent to another app. An opaque URI such as "mailto:x"
                // has a null host, so the method returns false and the WebView handles it itself.
                if (request != null && request.url != null && request.url!!.host != null) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, request.url)
                        ContextCompat.startActivity(view!!.context, intent, null)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(view!!.context,    "Se ha producido un fallo al cargar la url: ${request.url}", Toast.LENGTH_SHORT).show()
                    }
                    // Returning true stops the WebView from loading the URL itself, even when no
                    // activity was found and only the toast was shown.
                    return true
                }
                return false
            }
        }
    }

    // Keyed on viewState so the top bar is rebuilt once docAlertDetail arrives. The share and
    // bookmark buttons are added only when the detail is non-null.
    LaunchedEffect(viewState) {
        // The top bar has no logo, title, menu or bottom navigation, only a back button and the
        // alert-specific actions built by DocAlertRowContent.
        onComposing(
            AppState(
                showLogo = false,
                showBack = true,
                toolbarTile = "",
                showToolbarMenu = false,
                showBottomNav = false,
                actions = { DocAlertRowContent(coroutineScope, scroll, viewModel, viewStateHolder, context)(this) }
            )
        )
        viewModel.getDocAlert(docAlertId)
    }

    SendScreenViewLogEvents(null) {
        // The creation event carries the alert id as a string and whether the screen was opened
        // from home.
        LogEvent.ScientificUpdateScreenViewCreada("${docAlertId}", fromHome)
    }

    // Keyed on docAlertId, so the "shown" event is logged once for each alert id and not again on
    // recomposition.
    LaunchedEffect(docAlertId) {
        AnalyticsTracks(context).logEvent(
            LogEvent.ScientificUpdateScreenViewMostrada(
                "${docAlertId}",
                fromHome
            )
        )
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundBaseALt
    ) {
        // Once loading has finished, a null detail leads to the error view, for example when the
        // fetch returned nothing.
        if (viewState.loading) {
            LoadingDialog()
        } else if (viewState.docAlertDetail != null) {
            // Inside this block the detail was checked as non-null just above, so the `!!` uses
            // below do not throw.
            viewState.docAlertDetail.let { docAlertDetail ->

                val imageUrl =
                    if(!docAlertDetail!!.urlImagen.isNullOrEmpty()) docAlertDetail!!.urlImagen else docAlertDetail!!.urlImagenThumb

                // The inner column takes all height left over (weight 1f) and scrolls. Anything
                // placed after it, here the sponsored banner, stays fixed at the bottom.
                Column {
                    Column(
                        modifier = Modifier
                            .verticalScroll(scroll)
                            .weight(1f),
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // The top banner is always shown and is targeted with the alert id
                            // under the key "id_alerta".
                            BannerAd(
                                zoneName = "/FichaAlertaView",
                                modifier = Modifier.padding(bottom = 16.dp),
                                mapOf(
                                    "id_alerta" to docAlertId.toString()
                                )
                            )
                            ImageWithGradient(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .fillMaxWidth(),
                                model = imageUrl ?: ""
                            )

                            // Title
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = docAlertDetail.title,
                                style = hightM.titleSmall.copy(
                                    color = lightContentHigh,
                                )
                            )

                            // Author
                            Spacer(modifier = Modifier.height(14.dp))
                            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement= Arrangement.spacedBy(4.dp)) {
                                // Authors
                                Spacer(modifier = Modifier.height(5.dp))
                                Text(
                                    text = docAlertDetail.authorName,
                                    style = lowS.titleSmall.copy(color = contentMid),
                                )
                                Spacer(modifier = Modifier.height(5.dp))
                                // A null source is drawn as an empty label next to the location
                                // icon; the row is not hidden.
                                textWithIcon(
                                    painterResource(com.cymezo.ui.R.drawable.ic_location),
                                    docAlertDetail.source ?: "",
                                    style = lowS.titleSmall.copy(color = contentMid)
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                // A null openaccess shows no indicator. The value "0" shows the
                                // closed lock, and any other value, e.g. "1", shows the open lock.
                                docAlertDetail.openaccess?.let {
                                    // draw open access indicator
                                    if (it == "0") {
                                        textWithIcon(
                                            painterResource(com.cymezo.ui.R.drawable.ic_lock_closed),
                                            text = stringResource(R.string.ID_3300_articulo) + " ${stringResource(id = R.string.ID_3300_cerrado)}",
                                            style = lowS.titleSmall.copy(
                                                color = contentMid
                                            ),
                                            modifier = Modifier.size(24.dp)
                                        ); } else {
                                        textWithIcon(
                                            painterResource(com.cymezo.ui.R.drawable.ic_lock_open),
                                            text = stringResource(R.string.ID_3300_articulo) + " ${stringResource(id = R.string.ID_3300_abierto)}",
                                            style = lowS.titleSmall.copy(color = contentMid),
                                            modifier = Modifier.size(24.dp)
                                        )
                                    }
                                }

                                Spacer(modifier = Modifier.height(8.dp))

                                // Uses the server's button text unless it is null, empty or the
                                // literal string "null". For example "null" gives the localized
                                // "view original article" string, and "Leer más" is used as it is.
                                val ver_articulo_original =
                                    if (docAlertDetail.textoBoton_mobile.isNullOrEmpty() || docAlertDetail.textoBoton_mobile == "null") StringUtils.getString(
                                        com.cymezo.core.fendalor.R.string.ID_3300_ver_articulo_original
                                    ) else docAlertDetail.textoBoton_mobile.toString()

                                // On tap, the link is chosen and the analytics event sent in
                                // handleCLick.
                                Button(onClick = {
                                    handleCLick(context,docAlertDetail)
                                }, shape = RoundedCornerShape(10.dp),  colors = ButtonDefaults.buttonColors(containerColor = colorPrimaryHigh),) {
                                    DocAlertButtonContent(ver_articulo_original)(this)
                                }
                            }
                        }

                        // Alerts without content get no WebView at all. The metadata block above
                        // is still shown.
                        docAlertDetail?.content?.let {
                            // Compose WebView
                            val html = getDocalertHtml(it)
                                com.fendalor.uicomponents.share.WebView(
                                    state = webViewState,
                                    modifier = Modifier
                                        .padding(16.dp)
                                        .wrapContentSize(),
                                    navigator = webViewNavigator,
                                    backgroundColor = ColorUtils.getColor(com.cymezo.ui.R.color.color_background_base_alt),
                                    client = webClient,
                                    onCreated = { webView ->
                                        webView.settings.allowFileAccess = true
                                        webView.settings.javaScriptEnabled = true
                                        webView.settings.domStorageEnabled = true
                                        webView.settings.allowFileAccessFromFileURLs = false
                                        webView.settings.allowUniversalAccessFromFileURLs = false
                                    }
                                )
                                webViewNavigator.loadHtml(
                                    themeViewModel.getUpdatedHtml(html),
                                    "file:///android_asset/",
                                    "text/html",
                                    "utf-8"
                                )
                        }

                        // For non-sponsored alerts the end of the scrolling content gets the
                        // system gesture inset. Sponsored alerts take that inset on the bottom
                        // banner instead, so it is applied in only one place.
                        if (!docAlertDetail.isSponsored()) {
                            Spacer(modifier = Modifier.systemGesturesPadding())
                        }
                    }

                    // The sponsored banner uses the same zone and id key as the top banner but
                    // sits outside the scroll, so it stays visible while the article scrolls.
                    if (docAlertDetail.isSponsored()) {
                        BannerAd(
                            zoneName = "/FichaAlertaView",
                            modifier = Modifier
                                .systemGesturesPadding()
                                .padding(horizontal = 16.dp)
                                .padding(top = 4.dp),
                            keysAndValues = mapOf(
                                "id_alerta" to docAlertId.toString()
                            )
                        )
                    }

                }
            }
        } else {
            // The retry callback passed here is empty.
            LoadErrorView {
            }
        }
    }
}

/**
 * Centered error state: a cloud icon above the localized load-error message, filling the whole
 * surface.
 */
@Composable
private fun LoadErrorView(onRetry: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = com.cymezo.ui.R.drawable.cloud_slash),
                contentDescription = "",
                modifier = Modifier.size(56.dp),
                tint = colorPrimaryHigh.copy(alpha = 1f),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = StringUtils.getString(com.cymezo.core.fendalor.R.string.ID_2500_docalert_load_error),
                color = contentMid,
                style = midAlt.titleSmall,
            )
        }
    }
}

private fun handleCLick(
    context: Context,
    docalert: DocAlert,
) {
    val navigator = NavigationCore(context)
    val analyticsTracks = AnalyticsTracks(context)
    val linkApp = docalert.linkApp_mobile ?: ""
    var linkUrl: String = linkApp

    if (TextUtils.isEmpty(linkApp) || linkApp == "null") {
        linkUrl = docalert.originalLink ?: ""
    }

    if (linkUrl.isEmpty()) {
        return
    }

    val textoBoton = context.getString(R.string.ID_0000_mas_informacion)
    if (docalert.textoBoton_mobile != null && docalert.textoBoton_mobile != "null") {
        docalert.textoBoton_mobile!!
    }

    // The link is passed through ActionLinksUtils.addPrefixToHttpLink before being handed to the
    // app's URL dispatcher, which decides where it opens.
    navigator.goFendalorUrlDispatcher(ActionLinksUtils.addPrefixToHttpLink(linkUrl))

    val jsonObject = JSONObject()
    // If put throws, the error is logged and the event below is still sent with whatever the
    // object holds.
    try {
        jsonObject.put("id_alerta", docalert.id.toString())
    } catch (e: JSONException) {
        LogFendalor.e(
            "DocalertDetailScreen",
            "JSONException en onClick()",
            e
        )
    }

    // The event path is fixed; only the alert id varies, sent as a string under "id_alerta".
    analyticsTracks.sendTrazaEvent("/Docalerts/Detalle/Evento/Ver mas info", jsonObject)
}


/**
 * Shares the alert through ShareUtils and then records the share with the alert id. viaWhatsapp
 * defaults to true and is only passed on to ShareUtils; the analytics path below is the same
 * whatever its value.
 */
internal fun actionShareContent(context: Context, docalert: DocAlert, viaWhatsapp: Boolean = true) {
    val analyticsTracks = AnalyticsTracks(context)
    ShareUtils.shareDocalert(context, docalert, viaWhatsapp)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id_alerta", docalert.id.toString())
        } catch (e: JSONException) {
            // The error is logged under the tag defined on DocalertDetailFragment, and the event
            // is still sent afterwards.
            LogFendalor.e(
                DocalertDetailFragment.TAG,
                "JSONException en onClick()",
                e
            )
        }
        analyticsTracks.sendTrazaEvent("/Docalerts/Detalle/Evento/WhatsApp", jsonObject)
}

/**
 * The scroll position lives in the view model so it survives leaving and re-entering the screen.
 * The saved value is the ScrollState pixel offset, so 840 saved on dispose restores the column
 * to 840 px.
 */
@Composable
fun persistedScrollState(viewModel: DocAlertViewModel): ScrollState {
    // The view model value is read only when the state is first created; later changes to
    // savedScrollOffset do not move an existing ScrollState.
    val scrollState = rememberScrollState(initial = viewModel.savedScrollOffset)
    // Keep the scroll position in the view model when leaving the screen
    DisposableEffect(null) {
        onDispose {
            viewModel.savedScrollOffset = scrollState.value
        }
    }
    return scrollState
}

fun getDocalertHtml(content: String): String {
    return """<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style type='text/css'>@font-face {
      font-family: 'Manrope';
      src:url("file:///android_res/font/manrope.ttf") format('truetype')
   }html {
    font-size: 100%;
}body { margin:0;    padding: 0;    font-family: "Manrope";
   color: #161E49;
   font-size: 1rem; 
    overflow-wrap: break-word;
    word-wrap: break-word;   background-color: #ffffff;} .contenido { padding:1rem; } h1 { font-size: 1.15rem; font-weight: 600;}
h2 { font-size: 1.10rem; font-weight: 600;}
h3 { font-size: 1.08rem; font-weight: 500;}
h4 { font-size: 1.06rem; font-weight: 500;}
h5 { font-size: 1.03rem; font-weight: 500;}
h6 { font-size: 0.9rem; font-weight: 500;}
.br-spacer { height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }
.br-hackh2-spacer { height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }
.br-hackh2-spacer + .br-hackh2-spacer { height: 0 !important; margin-bottom: 0; padding-bottom: 0; }
.br-hackh2-spacer + .br-hackh2-spacer + .br-hackh2-spacer { height: 0 !important; margin-bottom: 0; padding-bottom: 0; }ul li {
    list-style: none;
    padding: 0.05rem 1.3rem;
    line-height: 1.7rem;
    position: relative;
}
ul li::before {
    left: 0;
    position: absolute;
    content: "•";
    font-size: 1.7rem;
    height: 100%;
    display: inline-block;
    width: 1.2rem;
    margin-left: -0.2em;
    top: 0.21rem;
}ol li::marker {font-size: 0.9em;}</style></head><body style="background-color: #ffffff;">$content</body></html>"""
}
