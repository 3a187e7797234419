/*
 * Reads and writes the server session cookie through the PersistentCookieJar from Koin, scoped to
 * API_BASE_URL. getDrupalSessionCookie picks the cookie from those the jar would send to that URL.
 * setVoyagerSessionCookie copies it into the WebView CookieManager and also saves it in the jar
 * under a second host.
 */
package com.cymezo.core.fendalor.common

import android.webkit.CookieManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SessionCookie: KoinComponent {
    fun getDrupalSessionCookie(): Cookie? {
        //use cookie jar
        val cookieJar =  get<PersistentCookieJar>()
        val cookies = cookieJar.loadForRequest(FendalorConstants.API_BASE_URL.toHttpUrl())

        // A cookie whose name starts with SSESS wins over one that starts with SESS. The first
        // match in jar order is returned, and null is returned when neither exists.
        var cookie = cookies.find { it.name.startsWith("SSESS") }
        if (cookie == null) cookie = cookies.find { it.name.startsWith("SESS") }

        return cookie
    }

    fun saveDrupalSessionCookie(name: String, value: String) {
        val cookie =
            Cookie.Builder().name(name).value(value).domain(FendalorConstants.API_BASE_URL.toHttpUrl().host)
                .expiresAt(Long.MAX_VALUE).build()
        val cookieJar =  get<PersistentCookieJar>()
        cookieJar.saveFromResponse(FendalorConstants.API_BASE_URL.toHttpUrl(), listOf(cookie))
    }

    fun setVoyagerSessionCookie(){
        val cookie = getDrupalSessionCookie()
        if (cookie != null) {
            // The WebView store gets only name=value with no expiry, while the copy saved in the
            // jar below gets a far-future expiry.
            CookieManager.getInstance().setCookie("https://app.service.example", "${cookie.name}=${cookie.value}")
            // we also have to save it on persistent cookie jar

            val newCookie =  Cookie.Builder().name(cookie.name).value(cookie.value).domain("https://app.service.example".toHttpUrl().host)
                    .expiresAt(Long.MAX_VALUE).build()
            val cookieJar =  get<PersistentCookieJar>()
            cookieJar.saveFromResponse("https://app.service.example".toHttpUrl(), listOf(newCookie))

        } else
            LogFendalor.d("SessionCookie","Unable to find session cookie")
    }
}
