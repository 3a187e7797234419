/*
 * Stand-in for a device's web view history: Robolectric's ShadowWebView makes no entry for a load (loadUrl, loadData,
 * loadDataWithBaseURL) and clearHistory drops the current page as well, where a device's web view makes an entry for each
 * load (not for a javascript: address) and keeps the current one when it clears the rest. Going back or forward loads
 * that entry's address again (the newest load, as ShadowWebView's lastLoadedUrl tells).
 * Named in src/test/resources/robolectric.properties, so tests and the launcher have it alike.
 */
package standin.device

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

@Implements(WebView::class)
class DeviceWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        if (!url.startsWith("javascript:")) pushEntryToHistory(url)
    }

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        pushEntryToHistory(historyUrl ?: "about:blank")
    }

    @Implementation
    override fun loadData(data: String?, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
        pushEntryToHistory("data:$mimeType,$data")
    }

    @Implementation
    override fun clearHistory() {
        val current = copyBackForwardList().currentItem?.url
        super.clearHistory()
        current?.let { pushEntryToHistory(it) }
    }

    @Implementation
    override fun goBack() {
        if (canGoBack()) super.goBack().also { ReflectionHelpers.setField(this, "lastUrl", url) }
    }

    @Implementation
    override fun goForward() {
        if (canGoForward()) super.goForward().also { ReflectionHelpers.setField(this, "lastUrl", url) }
    }
}
