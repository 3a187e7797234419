/*
 * Fetches one ad banner for a named zone, from the ad server or from a debug setting that forces
 * sample content, and draws it into a BannerView as either a Picasso-loaded image or WebView
 * content. The companion entry points build a fresh instance, run loadBanner on a background
 * coroutine and then switch to the main thread for processBanner or a plain callback. loadBanner
 * picks the source, drops banners with no usable id and attaches base64 data to GIF banners,
 * reusing the data already stored for the same image URL when there is any. processBanner routes
 * through drawBanner, which stores the banner in mBanner before the image, pixel and WebView
 * helpers read it, so drawBanner must run before any of them. When no banner arrives, the zone's
 * stored banner is deleted if the device is online, or drawn and counted offline if it is not.
 */
package com.cymezo.core.fendalor.ads

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SizeF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.VersionManager
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingBannerAdsForcedContent
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.ImageUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.cymezo.core.fendalor.model.db.ads.BannerDataSource
import com.cymezo.core.fendalor.model.db.ads.StatsBannersDataSource
import com.cymezo.core.fendalor.model.entities.ads.Banner
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import cz.msebera.android.httpclient.Header

import java.net.URLDecoder

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so instances are only created by the companion functions, one per
 * request; zoneName and listaParam are fixed for that request.
 */
class RetrieveBannersPicasso private constructor(
    private val context: Context,
    private val zoneName: String,
    private val listaParam: Map<String, String>?
) {

    /**
     * Holds the banner last passed to drawBanner; it stays null until then, and drawImageBanner,
     * drawPixels, drawWebViewBanner and navigateBanner all read it.
     */
    private var mBanner: Banner? = null

    /**
     * Suspends until a banner is obtained and returns it, or returns null when there is no ad or
     * the id is missing or zero; a failed ad-server request is thrown from here rather than
     * returned as null.
     */
    suspend fun loadBanner(isDarkTheme: Boolean): Banner? {
        val debugForcedContent = SettingBannerAdsForcedContent.get(context)
        val banner = if (debugForcedContent != SettingBannerAdsForcedContent.Value.Normal) {
            getForcedBannerAd(debugForcedContent)
        } else {
            fetchBannerAd(isDarkTheme)
        }

        // Covers every no-ad case in one check: the forced NoAd value, an offline device, an empty
        // bannerId in the response and a parse error all reach this point as null.
        if (banner?.bannerID == null || banner.bannerID == 0) {
            return null
        }

        // The database is opened only to look up a previously stored copy of the same image URL; a
        // lookup by a null imageUrl is passed straight to getBannerByUrl.
        val dbDataSource = BannerDataSource(context)
        dbDataSource.open()
        val bannerDb = dbDataSource.getBannerByUrl(banner.imageUrl)

        // Si es gif descargo la imagen y la guardo en base64
        if (banner.isGif && banner.imageUrl != null) {
            // Reuses the stored base64 only when the stored row has the same URL and non-null
            // data, which avoids downloading the GIF again on every load.
            if (bannerDb != null && bannerDb.imageUrl == banner.imageUrl && bannerDb.b64Data != null) {
                banner.b64Data = bannerDb.b64Data
            } else {
                try {
                    // A null result or an exception only logs, so the banner is still returned
                    // with b64Data left as it was, and the WebView is then given an image tag
                    // built from that value.
                    val base64 = ImageUtils.getBase64FromGIF(banner.imageUrl)
                    if (base64 != null) {
                        LogFendalor.d(
                            TAG,
                            "Descargada la imagen (" + banner.imageUrl + ")"
                        )
                        banner.b64Data = base64
                    } else {
                        LogFendalor.d(
                            TAG,
                            "No imagen conseguida para (" + banner.imageUrl + ")"
                        )
                    }
                } catch (e: Exception) {
                    LogFendalor.e(
                        TAG,
                        "Error al intentar guardar la imagen del banner alojada en: " + banner.imageUrl + ": " + e.stackTraceToString()
                    )
                }
            }
        }
        // The database is closed only on this normal path; an exception thrown before this line
        // would leave it open.
        dbDataSource.close()

        return banner
    }

    /**
     * Builds a local sample banner for the debug setting so rendering can be tested without the ad
     * server; every case shares the id 123 and the same click URL, title and subtitle.
     */
    private fun getForcedBannerAd(debugForcedContent: SettingBannerAdsForcedContent.Value): Banner? {
        val banner = Banner()
        banner.bannerID = 123
        banner.clickUrl = "https://google.es/"
        banner.title = "Sample banner title"
        banner.subtitle = "Sample banner subtitle"
        // Each case only sets the type, size and either an image URL or HTML; NoAd returns null
        // before any of them are set.
        when (debugForcedContent) {
            // loadBanner only calls this method when the setting is not Normal, so this branch is
            // not reached through it.
            SettingBannerAdsForcedContent.Value.Normal -> throw RuntimeException("Not reachable")
            SettingBannerAdsForcedContent.Value.NoAd -> return null
            SettingBannerAdsForcedContent.Value.Image640x100 -> {
                banner.type = "image"
                banner.width = 640
                banner.height = 100
                // The placeholder URL carries the size, the zone and the extra parameters as text;
                // the Kotlin string holds a backslash followed by n, not a line break, so 640x100
                // for zone Z gives a text of 640x100, backslash, n, then Z.
                banner.imageUrl =
                    "https://placehold.co/" + banner.width + "x" + banner.height + "/jpg?text=" + banner.width + "x" + banner.height + "\\n" + zoneName + (listaParam?.let { "\\n$it" } ?: "")
            }

            SettingBannerAdsForcedContent.Value.Image640x200 -> {
                banner.type = "image"
                banner.width = 640
                banner.height = 200
                banner.imageUrl =
                    "https://placehold.co/" + banner.width + "x" + banner.height + "/jpg?text=" + banner.width + "x" + banner.height + "\\n" + zoneName + (listaParam?.let { "\\n$it" } ?: "")
            }
            SettingBannerAdsForcedContent.Value.Image640x300 -> {
                banner.type = "image"
                banner.width = 640
                banner.height = 300
                banner.imageUrl =
                    "https://placehold.co/" + banner.width + "x" + banner.height + "/jpg?text=" + banner.width + "x" + banner.height + "\\n" + zoneName + (listaParam?.let { "\\n$it" } ?: "")
            }
            SettingBannerAdsForcedContent.Value.Image728x90 -> {
                banner.type = "image"
                banner.width = 728
                banner.height = 90
                banner.imageUrl =
                    "https://placehold.co/" + banner.width + "x" + banner.height + "/jpg?text=" + banner.width + "x" + banner.height + "\\n" + zoneName + (listaParam?.let { "\\n$it" } ?: "")
            }
            SettingBannerAdsForcedContent.Value.Image250x250 -> {
                banner.type = "image"
                banner.width = 250
                banner.height = 250
                banner.imageUrl =
                    "https://placehold.co/" + banner.width + "x" + banner.height + "/jpg?text=" + banner.width + "x" + banner.height + "\\n" + zoneName + (listaParam?.let { "\\n$it" } ?: "")
            }
            SettingBannerAdsForcedContent.Value.Image1200x750 -> {
                banner.type = "image"
                banner.width = 1200
                banner.height = 750
                banner.imageUrl =
                    "https://placehold.co/" + banner.width + "x" + banner.height + "/jpg?text=" + banner.width + "x" + banner.height + "\\n" + zoneName + (listaParam?.let { "\\n$it" } ?: "")
            }
            // 960x540 keeps the 16:9 ratio that the video HTML's 56.25% bottom padding also
            // encodes (540 / 960 = 0.5625).
            SettingBannerAdsForcedContent.Value.HtmlVideo16x9 -> {
                banner.type = "html"
                banner.width = 960
                banner.height = 540
                // Each HTML case leaves imageUrl unset and relies on banner.html instead.
                banner.html = getDebugBannerVideoHtml()
            }
            // The three HTML sizes share one 1280x800 page, so only the width and height fields
            // differ between them.
            SettingBannerAdsForcedContent.Value.Html640x100 -> {
                banner.type = "html"
                banner.width = 640
                banner.height = 100
                banner.html = getDebugBannerHtml()
            }
            SettingBannerAdsForcedContent.Value.Html1200x750 -> {
                banner.type = "html"
                banner.width = 1200
                banner.height = 750
                banner.html = getDebugBannerHtml()
            }
            SettingBannerAdsForcedContent.Value.Html1280x800 -> {
                banner.type = "html"
                banner.width = 1280
                banner.height = 800
                banner.html = getDebugBannerHtml()
            }
            // This case is typed as image but points at a .gif file, so whether it goes through
            // the GIF path depends on how Banner decides isGif.
            SettingBannerAdsForcedContent.Value.Gif640x100 -> {
                banner.type = "image"
                banner.width = 640
                banner.height = 100
                banner.imageUrl =
                    "https://upload.wikimedia.org/wikipedia/commons/thumb/7/78/Rake_selection.gif/640px-Rake_selection.gif"
            }
        }
        // Clicks are enabled for every non-HTML sample and disabled for HTML samples, whose links
        // are handled by the WebView client instead of the tap detector.
        banner.isAllowsClick = !banner.isHtml
        return banner
    }

    /**
     * trimIndent strips the common leading indentation from the raw string, and a newline is added
     * on each side; the wrapper keeps a 16:9 box whose iframe fills it.
     */
    private fun getDebugBannerVideoHtml() = "\n" + """
            <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>
            <style>
            .videoWrapper {
                position: relative;
                padding-bottom: 56.25%; /* 16:9 */
                padding-top: 0px;
                height: 0;
            }
            .videoWrapper iframe {
                position: absolute;
                top: 0;
                left: 0;
                width: 100%;
                height: 100%;
            }
            </style>
            <div class="videoWrapper">
            <iframe src="https://fast.wistia.net/embed/iframe/7u6xdvunbd" title="Videobanner Tresiba" allow="autoplay;" allowtransparency="true" frameborder="0" scrolling="no" class="wistia_embed" name="wistia_embed" width='100%;' height='700px;'></iframe>
            <script src="https://fast.wistia.net/assets/external/E-v1.js" async></script>
            </div>
            """.trimIndent() + "\n"

    /**
     * A fixed 1280x800 page with one link over the whole image and a 42x30 link placed at 719px
     * from the top and 547px from the left.
     */
    private fun getDebugBannerHtml() = "\n" + """
        <!DOCTYPE html PUBLIC "-//W3C//DTD XHTML 1.0 Transitional//EN" "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd">
        <html xmlns="http://www.w3.org/1999/xhtml">
        <head>
            <meta http-equiv="Content-Type" content="text/html; charset=iso-8859-1" />
            <title></title>
            <style>
                html, body {
                    margin: 0 !important;
                    padding: 0 !important;
                }
                .contenedora {
                    margin: 0 !important;
                    padding: 0 !important;           
                    width: 1280px;
                    height: 800px;
                }
                .img_01 {
                    position: absolute;
                    margin:0;
                    padding:0;           
                    width: 1280px;
                    height: 800px;
                }
                .link_01 {
                    position: absolute;
                    margin:0;
                    padding:0;   
                    display: block;            
                    width: 1280px;
                    height: 800px;
                }
                .link_02 {
                    position: absolute;
                    margin:719px 0 0 547px;
                    padding:0;   
                    display: block;         
                    width: 42px;
                    height: 30px;
                }
            </style>  
        </head>
        <body>
            <div class="contenedora">        
                <img src="https://files.cdn-host.example/files/banner_1280x800.jpg" width="1280" height="800" class="img_01">
                <a href="https://link.cdn-host.example/banner" target="_blank" class="link_01"></a>        
                <a href="https://cima.aemps.es/cima/dochtml/ft/88680/FT_88680.html" target="_blank" class="link_02"></a>
            </div>
        </body>
        </html>
        """.trimIndent() + "\n"

    /**
     * Renders the banner, or handles the no-banner case, and must run on the main thread because
     * it touches views; any exception is logged and swallowed, so the view may be left half set
     * up.
     */
    fun processBanner(banner: Banner?, bannerView: BannerView, callbackBannerSize: ((SizeF?) -> Unit)?) {
        try {
            if (banner != null) {
                LogFendalor.d(
                    TAG,
                    "Rendering banner #"
                        + banner.bannerID
                        + ". Type: " + banner.type
                )

                drawBanner(banner, bannerView, callbackBannerSize)
                sendTraza(banner)
                // The stats task is only constructed inside a background coroutine, so whatever
                // its constructor does runs off the main thread.
                GlobalScope.launch {
                    SincronizeBannersStatsTask(context)
                }
            } else {
                LogFendalor.d(TAG, "No hay banners")

                // Both inner views are hidden first so that no content from an earlier banner
                // stays visible in either branch.
                val bannerImage = bannerView.getmImageView()
                val bannerWebView = bannerView.webView
                bannerImage.visibility = View.GONE
                bannerWebView.visibility = View.GONE

                // fetchBannerAd returns null when offline, so this check tells a real empty answer
                // from the server apart from a lack of network.
                if (Utils.isOnline(context)) {
                    // desaparece el banner
                    bannerView.visibility = View.GONE
                    deleteBannerbyZone(zoneName)
                } else {
                    // modo offline, muestra el banner de la bbdd
                    val dbDataSource = BannerDataSource(context)
                    dbDataSource.open()

                    // The stored banner for this zone is drawn without a new fetch, impression
                    // trace or stats sync; when none is stored the view keeps its current
                    // visibility with both inner views hidden.
                    val storedBanner: Banner? = dbDataSource.getBannerByZone(zoneName)
                    if (storedBanner != null) {
                        drawBanner(storedBanner, bannerView, callbackBannerSize)
                        // Records the display with the current time in whole seconds, to be synced
                        // later by the stats task.
                        saveEstadisticasOffLine(zoneName, storedBanner.bannerID)
                    }
                    dbDataSource.close()
                }
            }
        } catch (e: Exception) {
            LogFendalor.e(TAG, "Exception", e)
        }
    }

    /**
     * Returns null at once when offline; otherwise posts the request and suspends until one of the
     * response handlers resumes the coroutine.
     */
    private suspend fun fetchBannerAd(isDarkTheme: Boolean): Banner? {
        if (!Utils.isOnline(context)) {
            return null
        }

        // The screen width in pixels is sent as w, so the server can choose a banner to match the
        // device width.
        val screenWidth = context.resources.displayMetrics.widthPixels

        // Prepara los parametros de envio
        val parameters = HashMap<String, String>()
        val affiliate_name = if (Utils.isFendalorPediatrico(context)) "FENDALOR_PEDIATRICO" else "FENDALOR_MOBILE"
        // ui is 3 when the new theme is applied and 2 otherwise; dm is 1 for a dark theme and 0
        // for a light one.
        val userInterface = if (SettingsConstants.applyNewTheme(context)) "3" else "2"
        parameters.put("affiliate_name", affiliate_name)
        parameters.put("zone_name", zoneName)
        parameters.put("uid", SettingsConstants.getUserID(context))
        parameters.put("os", OS_NAME)
        parameters.put("w", screenWidth.toString())
        parameters.put("ve", "1")
        parameters.put("ui", userInterface)
        parameters.put("dm", if (isDarkTheme) "1" else "0")
        parameters.put("format", "json")
        parameters.put("app_version", "2.8.4")
        parameters.put("app_version_int", VersionManager.getAppVersionInteger().toString())

        // The caller's extra parameters are applied last, so any key that matches a built-in one,
        // such as zone_name, replaces the built-in value.
        listaParam?.forEach {
            parameters[it.key] = it.value
        }

        val bannerServerEndpoint = "https://ads01.adserver.example/www/delivery/ws/get_banner.php"
        LogFendalor.d(TAG, "Buscando banner para zona: $zoneName, params: $parameters")

        // Each handler resumes the continuation once; an error response resumes with an Error,
        // which propagates out of loadBanner to the caller's coroutine exception handler, so
        // processBanner and the callbacks are then skipped.
        return suspendCancellableCoroutine { cont ->
            FendalorRestClient
                .getInstance()
                .post(
                    bannerServerEndpoint,
                    RequestParams(parameters),
                    object : JsonHttpResponseHandler() {
                        // A response that parses to null, or has an empty bannerId, resumes with
                        // null and so ends as the no-banner case.
                        override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                            val banner = parseBanner(response)
                            banner?.zone = zoneName
                            cont.resume(banner)
                        }

                        /**
                         * Handle onFailure for when the server returns a plain string
                         */
                        override fun onFailure(
                            statusCode: Int,
                            headers: Array<Header>?,
                            responseString: String?,
                            throwable: Throwable?
                        ) {
                            // Throws a java.lang.Error instead of an Exception, so the catch
                            // blocks for Exception in this class do not stop it; only the
                            // coroutine exception handlers in the companion log it.
                            cont.resumeWithException(Error("Ad server error. Status: $statusCode. Response: $responseString. Error: $throwable"))
                        }

                        /**
                         * Handle onFailure for when the server returns a JSONObject
                         */
                        override fun onFailure(
                            statusCode: Int,
                            headers: Array<Header>?,
                            throwable: Throwable?,
                            errorResponse: JSONObject?
                        ) {
                            cont.resumeWithException(Error("Ad server error. Status: $statusCode. Response: $errorResponse. Error: $throwable"))
                        }
                    })
        }
    }

    /**
     * Returns an empty list when the key is missing; a malformed entry stops the loop, but the
     * actions parsed before it are kept.
     */
    private fun parseButtonActions(response: JSONObject): List<ButtonAction> {
        val ret = mutableListOf<ButtonAction>()
        if (!response.has("buttonActions")) {
            return ret
        }
        try {
            val jsonString: String = response.getString("buttonActions")
            // The value is read as a string and parsed again, so the server may send the actions
            // either as a JSON array or as a string that contains one.
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val title = jsonObject.getString("title")
                val link = jsonObject.getString("link")
                val buttonObject = ButtonAction(title, link)
                ret += buttonObject
            }
        } catch (e: JSONException) {
            LogFendalor.e(TAG, "parseButtonActions", e)
        }
        return ret
    }

    /**
     * Turns the server JSON into a Banner and, for non-HTML banners, sends the impression log
     * request; any missing required field or bad value returns null.
     */
    private fun parseBanner(response: JSONObject): Banner? {
        val b: Banner

        try {
            // An empty bannerId is the server's way of saying there is no ad; a non-numeric id
            // fails in getInt below and also ends in null.
            val bannerId = response.getString("bannerId")
            if (bannerId == "") {
                LogFendalor.d(TAG, "No banner received")
                return null
            }
            b = Banner()
            // Carga los campos json de respuesta
            b.bannerID = response.getInt("bannerId")
            val clickUrl = response.getString("clickUrl")
            var cleanUrl = clickUrl.replace("http://ads.internal.example", "https://ads01.adserver.example")
            // URL-decoding turns percent sequences back into characters, so an encoded value such
            // as %3A becomes a colon in the stored click URL.
            cleanUrl = URLDecoder.decode(cleanUrl, "UTF-8")
            b.clickUrl = cleanUrl
            val bannerContent = response.getString("bannerContent")
            b.imageUrl = bannerContent.replace(
                "http://ads.internal.example",
                "https://ads01.adserver.example"
            )
            // Habilita o deshabilita el click sobre el banner
            b.isAllowsClick = response.getString("allowsClick") == "1"
            val title = response.getString("title")
            b.title = title
            val subtitle = response.getString("subtitle")
            b.subtitle = subtitle
            // html, width and height are optional: a missing html becomes an empty string and a
            // missing width or height becomes 0, while the other fields are required.
            b.html = response.optString("html").replace("http://ads.internal.example", "https://ads01.adserver.example")
            b.prepend = response.getString("prepend")
            b.append = response.getString("append")
            b.width = response.optInt("width")
            b.height = response.optInt("height")
            b.type = response.getString("type")

            b.actions = parseButtonActions(response)

            var logUrl = response.getString("logUrl")
            // cambiar la url local por la url real
            logUrl = logUrl.replace("http://ads.internal.example", "https://ads01.adserver.example")
            // El guardado de pixel de los banners html no se hace aquí
            val isHtml = b.type == "html"
            // HTML banners skip this request here; for them the click goes through
            // SendTrackingPixelTask in the WebView client.
            if (!isHtml) {
                if (logUrl != "") {
                    // Pongo en cola guardado de pixel
                    FendalorRestClient
                        .getInstance()
                        .get(logUrl, null, object : AsyncHttpResponseHandler() {
                            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
                                LogFendalor.d(TAG, "Impression log sent successfully")
                            }

                            override fun onFailure(
                                statusCode: Int,
                                headers: Array<Header>?,
                                responseBody: ByteArray?,
                                error: Throwable?
                            ) {
                                LogFendalor.d(TAG, "Error while sending impression log", error)
                            }
                        })
                }
            }
        } catch (e: Exception) {
            LogFendalor.e(TAG, "parseBanner", e)
            return null
        }

        return b
    }

    /**
     * Removes the stored banner for the zone, which processBanner does when the device is online
     * but the server returned no ad.
     */
    private fun deleteBannerbyZone(zone: String) {
        val data = BannerDataSource(context)
        data.open()
        data.deleteBannerByZone(zone)
        data.close()
    }

    /**
     * Stores one offline impression row for the zone and banner id.
     */
    private fun saveEstadisticasOffLine(zone: String, idBanner: Int) {
        val data = StatsBannersDataSource(context)
        data.open()
        // The timestamp is in whole seconds cast to Int; for example 5500 ms becomes 5.
        data.addStatsBanner((System.currentTimeMillis() / 1000).toInt(), zone, idBanner)
        data.close()
    }

    /**
     * Sends the click event, using the id of the banner last drawn, and then hands the banner to
     * NavigationCore for navigation.
     */
    private fun navigateBanner(banner: Banner?) {
        val coreNavigation = NavigationCore(context)
        val tracks = AnalyticsTracks(context)
        tracks.sendTrazaEvent("/Banner/" + mBanner!!.bannerID + "/Click", null)
        coreNavigation.navigateBanner(banner)
    }

    /**
     * Reports the impression with the banner id and user id; a failure only logs a warning, so
     * drawing goes on.
     */
    private fun sendTraza(banner: Banner) {
        try {
            val tracks = AnalyticsTracks(context)
            val parametros = JSONObject()
            parametros.put("id_banner", banner.bannerID)
            parametros.put("uid", SettingsConstants.getUserID(context))
            tracks.sendTrazaEvent("/Banner/" + banner.bannerID, parametros)
        } catch (e: Exception) {
            LogFendalor.w(TAG, "Error al enviar trazas al servidor de banners")
        }
    }

    /**
     * Resets both inner views and shows the container, then picks a renderer: a plain image goes
     * through Picasso with its pixel markup in a hidden WebView, while a GIF or HTML banner goes
     * into the visible WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun drawBanner(banner: Banner, bannerView: BannerView, callbackBannerSize: ((SizeF?) -> Unit)?) {
        val isAtivelyAppliedNewTheme = SettingsConstants.applyNewTheme(context)

        // This must come first, since the helpers called below read mBanner rather than taking the
        // banner as a parameter.
        mBanner = banner

        val bannerImage = bannerView.getmImageView()
        val bannerWebView = bannerView.webView

        bannerImage.visibility = View.GONE
        bannerWebView.visibility = View.GONE
        bannerView.visibility = View.VISIBLE

        if (!banner.isGif && !banner.isHtml) {
            drawPixels(bannerWebView)
            drawImageBanner(bannerImage, callbackBannerSize)
        } else {
            drawWebViewBanner(bannerWebView, callbackBannerSize)
        }

        // Action buttons are rendered only when the new theme is not applied.
        if (!isAtivelyAppliedNewTheme) {
            renderBannerActions(context, bannerView.actionsContainer, banner)
        }
    }

    /**
     * Dibuja el banner tipo imagen.
     * @param mImageView: Elemento ImageView donde se muestra el banner
     * @param callbackBannerSize: Callback que devuelve el tamaño del banner una vez está renderizado
     */
    private fun drawImageBanner(
        mImageView: ImageView,
        callbackBannerSize: ((SizeF?) -> Unit)?
    ) {
        // The callback's onSuccess and onError run on the main thread, which is why they can
        // change visibility directly.
        try {
            val requestCreator = Picasso
                .with(context)
                .load(mBanner!!.imageUrl)

            requestCreator.into(mImageView, object : Callback {
                override fun onSuccess() {
                    mImageView.setVisibility(View.VISIBLE)
                    if (callbackBannerSize != null) {
                        // Picasso's synchronous get() cannot run on the main thread, so it runs in
                        // a background coroutine, and only the size is posted back to Main; any
                        // failure is logged and the size callback is not invoked.
                        GlobalScope.launch(CoroutineExceptionHandler { _, throwable ->
                            LogFendalor.e(TAG, "drawImageBanner size exception", throwable)
                        }) {
                            // A second synchronous load of the same request is done only to read
                            // the bitmap's pixel size.
                            val bitmap = requestCreator.get()
                            withContext(Dispatchers.Main) {
                                callbackBannerSize.invoke(SizeF(bitmap.width.toFloat(), bitmap.height.toFloat()))
                            }
                        }
                    }
                }

                // On a load error the image stays hidden and the size callback receives null, so
                // callers can tell a failure from a size.
                override fun onError() {
                    mImageView.setVisibility(View.GONE)
                    callbackBannerSize?.invoke(null)
                }
            })

            // The click listener is attached only when clicks are allowed; a listener left from an
            // earlier banner on the same ImageView is not removed.
            if (mBanner!!.isAllowsClick) {
                mImageView.setOnClickListener { navigateBanner(mBanner) }
            }
        } catch (e: Exception) {
            LogFendalor.e(TAG, "Exception", e)
        }
    }

    /**
     * Joins the non-empty prepend and append markup and loads it into the WebView while it stays
     * hidden, so the markup is loaded without being displayed.
     */
    private fun drawPixels(mWebView: WebView) {
        var pixels = ""
        if (mBanner!!.prepend != null && mBanner!!.prepend != "") {
            pixels += mBanner!!.prepend
        }
        if (mBanner!!.append != null && mBanner!!.append != "") {
            pixels += mBanner!!.append
        }
        // When both parts are empty nothing is loaded, and the WebView keeps whatever it held
        // before.
        if ("" != pixels) {
            mWebView.visibility = View.GONE
            mWebView.loadDataWithBaseURL(null, pixels, "text/html", "UTF-8", null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun drawWebViewBanner(mWebView: WebView, callbackBannerSize: ((SizeF?) -> Unit)?) {
        // drawBanner only calls this for GIF or HTML banners; if mBanner is null the WebView is
        // left as it is.
        val banner = mBanner ?: return

        // JavaScript is needed both for the HTML creatives and for the gifSize callback in the GIF
        // page.
        mWebView.settings.javaScriptEnabled = true

        mWebView.webViewClient = object : WebViewClient() {
            // Every link the page tries to open is reported as a click and opened in an external
            // activity; returning true stops the WebView from loading the link itself.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val tracks = AnalyticsTracks(context)
                tracks.sendTrazaEvent("/Banner/" + banner.bannerID + "/Click", null)

                // HTML banners send their click URL through SendTrackingPixelTask here, because
                // parseBanner skips the impression request for them.
                if ("html" == banner.type) {
                    val sendTrackingPixelTask = SendTrackingPixelTask(context, banner.clickUrl)
                    sendTrackingPixelTask.doInBackground()
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }

        var html = ""
        // When the banner is neither HTML nor GIF, an empty page is loaded.
        if (banner.isHtml) {
            // Carga el banner
            mWebView.settings.loadWithOverviewMode = true
            mWebView.settings.useWideViewPort = true
            html = "<style>" +
                "body{margin:0}" +
            "</style>" +
            banner.html
        } else if (banner.isGif) {
            // The GIF page is built as prepend markup, then the image tag, then the style block
            // put in front of both, then the append markup.
            if (banner.prepend != null && banner.prepend != "") {
                html += "" + banner.prepend
            }
            // The image is embedded as a data URI from b64Data, so no network request is needed;
            // onload reports the natural size and onerror reports a failure through the gifSize
            // bridge.
            html += "<img src='data:image/gif;base64," + banner.b64Data + "' onload='gifSize.loaded(this.naturalWidth, this.naturalHeight)' onerror='gifSize.error()'>"
            html = "<style>" +
                "html, body { height: 100%; margin: 0; padding: 0; } " +
                "img {" +
                    "position: absolute; " +
                    "top: 0; " +
                    "left: 0; " +
                    "right: 0; " +
                    "bottom: 0; " +
                    "width: auto; " +
                    "height: auto; " +
                    "max-width: 100%; " +
                    " max-height: 100%; " +
                    "margin: auto auto 0; " +
                "}" +
            "</style>" +
            html
            if (banner.append != null && banner.append != "") {
                html += "" + banner.append
            }
            // The bridge is registered under the same gifSize name that the onload and onerror
            // handlers call, so it passes the GIF's size or failure on to callbackBannerSize.
            mWebView.addJavascriptInterface(RetrieveBannersPicassoGifSizeJsInterface(callbackBannerSize), "gifSize")
        }
        // A null base URL with inline HTML means that only absolute URLs inside the banner
        // resolve.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        mWebView.visibility = View.VISIBLE
        // Returning false lets the web view still handle the gesture, so scrolling and link taps
        // keep working. Navigation fires only once the gesture is recognised as a single tap.
        val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Taps navigate only when the banner allows clicks.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (banner.isAllowsClick) {
                    navigateBanner(banner)
                }
                return false
            }
        })
        mWebView.setOnTouchListener { v, event ->
            tapDetector.onTouchEvent(event)
            return@setOnTouchListener false
        }
    }

    /**
     * The public entry points; each launches on GlobalScope, so the work is not tied to any
     * lifecycle, and each logs uncaught failures through its own exception handler.
     */
    companion object {

        /**
         * Obtiene el banner para la zona indicada y lo muestra en el BannerView proporcionado
         * @param context: Contexto de ejecución de la app
         * @param zoneName: Nombre de la zona de la cual se obtendrá el anuncio
         * @param keysAndValues: Campos adicionales a la hora de recuperar el banner
         * @param bannerView: Vista destinada a mostrar el anuncio obtenido
         * @param isDarkTheme indica si se muestran anuncios oscuros
         * @param callbackBanner: Callback donde se devuelve el banner obtenido
         * @param callbackBannerSize: Callback donde se devuelve el tamaño del banner mostrado una vez cargado completamente
         */
        @JvmOverloads
        fun retrieveAndRenderBanner(context: Context,
            zoneName: String,
            keysAndValues: Map<String, String>?,
            bannerView: BannerView,
            isDarkTheme: Boolean,
            callbackBanner: ((Banner?) -> Unit)? = null,
            callbackBannerSize: ((SizeF?) -> Unit)? = null) {
            // The coroutine starts on the default background dispatcher, so the network call and
            // the GIF download in loadBanner run off the main thread.
            GlobalScope.launch(CoroutineExceptionHandler { _, throwable ->
                LogFendalor.e(TAG, "retrieveAndRenderBanner exception", throwable)
            }) {
                val task = RetrieveBannersPicasso(
                    context,
                    zoneName,
                    keysAndValues
                )
                // If loading throws, the handler logs it and neither processBanner nor
                // callbackBanner runs.
                val banner = task.loadBanner(isDarkTheme)
                // View work and callbacks run on the main thread; callbackBanner is called after
                // rendering, even when the banner is null.
                withContext(Dispatchers.Main) {
                    task.processBanner(banner, bannerView, callbackBannerSize)
                    callbackBanner?.invoke(banner)
                }
            }
        }

        /**
         * Muestra en el BannerView proporcionado el banner enviando para realizar las trazas necesarias
         * @param context: Contexto de ejecución de la app
         * @param zoneName: Nombre de la zona de la cual se obtendrá el anuncio
         * @param keysAndValues: Campos adicionales a la hora de recuperar el banner
         * @param bannerView: Vista destinada a mostrar el anuncio obtenido
         * @param banner: Información del banner a mostrar en el BannerView
         */
        fun renderBanner(
            context: Context,
            zoneName: String,
            keysAndValues: Map<String, String>?,
            bannerView: BannerView,
            banner: Banner
        ) {
            // Nothing is fetched here: the coroutine only moves to the main thread to draw a
            // banner the caller already holds.
            GlobalScope.launch(CoroutineExceptionHandler { _, throwable ->
                LogFendalor.e(TAG, "renderBanner exception", throwable)
            }) {
                val task = RetrieveBannersPicasso(
                    context,
                    zoneName,
                    keysAndValues
                )
                withContext(Dispatchers.Main) {
                    // The size callback is a lambda that does nothing, so size results are
                    // dropped; the impression trace and stats sync still run inside processBanner.
                    task.processBanner(banner, bannerView) {
                        // No se realizan acciones al resolver el tamaño
                    }
                }
            }
        }

        /**
         * Obtiene la información del banner para pintarlo en el carousel
         * @param context: Contexto de ejecución de la app
         * @param zoneName: Nombre de la zona de la cual se obtendrá el anuncio
         * @param keysAndValues: Campos adicionales a la hora de recuperar el banner
         * @param callback: Callback en el que se devuelve la información del anuncio obtenido
         */
        fun retrieveBannerInfoForCarousel(context: Context,
            zoneName: String,
            keysAndValues: Map<String, String>?,
            callback: (Banner?) -> Unit) {
            // Loads the banner without drawing it, for a carousel that renders it itself.
            GlobalScope.launch(CoroutineExceptionHandler { _, throwable ->
                LogFendalor.e(TAG, "retrieveBannerInfoForCarousel exception", throwable)
            }) {
                val task = RetrieveBannersPicasso(
                    context,
                    zoneName,
                    keysAndValues
                )
                // Always asks for the light-theme variant; a GIF banner still gets its base64
                // data, because that happens inside loadBanner.
                val banner = task.loadBanner(false)
                withContext(Dispatchers.Main) {
                    callback.invoke(banner)
                }
            }
        }

        /**
         * Log tag used by every log call in this class.
         */
        private const val TAG = "RetrieveBannersPicassoTask"

        /**
         * Sent as the os parameter in every ad-server request.
         */
        private const val OS_NAME = "ANDROID"
    }
}
