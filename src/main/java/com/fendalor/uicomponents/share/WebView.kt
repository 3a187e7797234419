package com.fendalor.uicomponents.share

import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * What a web view shows: a page to load, or HTML given as text.
 */
sealed class WebContent {
    data class Url(val url: String) : WebContent()
    data class Data(
        val data: String,
        val baseUrl: String? = null,
        val mimeType: String? = "text/html",
        val encoding: String? = "utf-8",
    ) : WebContent()
}

/**
 * The content a WebView composable loads when it is shown and whenever the content changes.
 */
class WebViewState(content: WebContent) {
    var content: WebContent by mutableStateOf(content)
}

@Composable
fun rememberWebViewState(url: String): WebViewState =
    remember { WebViewState(WebContent.Url(url)) }.apply { content = WebContent.Url(url) }

@Composable
fun rememberWebViewStateWithHTMLData(data: String): WebViewState =
    remember { WebViewState(WebContent.Data(data)) }.apply { content = WebContent.Data(data) }

/**
 * Drives the android WebView of one WebView composable. Loads asked for before the view exists
 * wait for it.
 */
class WebViewNavigator {
    var canGoBack: Boolean by mutableStateOf(false)
        internal set
    private var pending: WebContent? = null
    private var lastHtml: WebContent? = null
    // A view that goes away takes its page with it: the next loadHtml loads again.
    internal var webView: android.webkit.WebView? = null
        set(value) {
            field = value
            if (value == null) lastHtml = null
            else pending?.let {
                pending = null
                load(it)
            }
        }

    internal fun load(content: WebContent) {
        val view = webView ?: run { pending = content; return }
        when (content) {
            is WebContent.Url -> if (content.url.isNotBlank()) view.loadUrl(content.url)
            is WebContent.Data ->
                view.loadDataWithBaseURL(content.baseUrl, content.data, content.mimeType, content.encoding, null)
        }
    }

    fun loadUrl(url: String) = load(WebContent.Url(url))

    /**
     * Screens call this while composing, so the same page given again is not reloaded.
     */
    fun loadHtml(html: String, baseUrl: String? = null, mimeType: String? = "text/html", encoding: String? = "utf-8") {
        val content = WebContent.Data(html, baseUrl, mimeType, encoding)
        if (content == lastHtml) return
        lastHtml = content
        load(content)
    }

    fun navigateBack() {
        webView?.goBack()
    }
}

@Composable
fun rememberWebViewNavigator(): WebViewNavigator = remember { WebViewNavigator() }

/**
 * The WebViewClient a WebView composable takes: it keeps the navigator's canGoBack up to date.
 * Subclasses that override its methods call super.
 */
open class AccompanistWebViewClient : WebViewClient() {
    internal var navigator: WebViewNavigator? = null

    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
        super.onPageFinished(view, url)
        navigator?.canGoBack = view.canGoBack()
    }

    override fun doUpdateVisitedHistory(view: android.webkit.WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        navigator?.canGoBack = view.canGoBack()
    }
}

/**
 * An android WebView showing state's content. With captureBackPresses, back steps through the
 * page history before it leaves the screen. onCreated runs once, before anything is loaded.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    backgroundColor: Int? = null,
    onCreated: (android.webkit.WebView) -> Unit = {},
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
) {
    BackHandler(captureBackPresses && navigator.canGoBack) { navigator.navigateBack() }
    AndroidView(
        factory = { context ->
            android.webkit.WebView(context).apply {
                onCreated(this)
                backgroundColor?.let { setBackgroundColor(it) }
                client.navigator = navigator
                webViewClient = client
                navigator.webView = this
            }
        },
        modifier = modifier,
        onRelease = { if (navigator.webView === it) navigator.webView = null }
    )
    LaunchedEffect(state.content) { navigator.load(state.content) }
}

/**
 * An HTML page; onShouldOverrideUrlLoading decides each link first, and a null answer leaves the
 * link to the default handling.
 */
@Composable
fun WebView(
    html: String,
    onShouldOverrideUrlLoading: (android.webkit.WebView?, WebResourceRequest?) -> Boolean? = { _, _ -> null },
    captureBackPresses: Boolean = true,
) {
    // The view keeps the client it was made with: the client asks the latest callback given
    val currentOnShouldOverrideUrlLoading by rememberUpdatedState(onShouldOverrideUrlLoading)
    val client = remember {
        object : AccompanistWebViewClient() {
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean =
                currentOnShouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)
        }
    }
    WebView(state = rememberWebViewStateWithHTMLData(html), captureBackPresses = captureBackPresses, client = client)
}
