/*
 * Bridge that WebView JavaScript calls to report a loaded banner image's width and height, or null
 * on failure, to an optional Kotlin callback.
 */
package com.cymezo.core.fendalor.ads

import android.util.SizeF
import android.webkit.JavascriptInterface

class RetrieveBannersPicassoGifSizeJsInterface(private val callbackBannerSize: ((SizeF?) -> Unit)?) {
        @JavascriptInterface
        fun loaded(width: Float, height: Float) {
            callbackBannerSize?.invoke(SizeF(width, height))
        }

        @JavascriptInterface
        fun error() {
            callbackBannerSize?.invoke(null)
        }
    }
