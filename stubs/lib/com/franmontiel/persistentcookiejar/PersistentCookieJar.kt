// Stand-in for PersistentCookieJar (com.github.franmontiel, JitPack only): an OkHttp CookieJar
// that keeps persistent cookies in SharedPreferences (through SharedPrefsCookiePersistor) and
// session cookies in memory.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * This stub reads the persistor on every request, where the library loads it once into memory; the
 * library's clear and clearSession are absent here.
 */
class PersistentCookieJar(private val persistor: SharedPrefsCookiePersistor) : CookieJar {
    private val sessionCookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { new -> sessionCookies.removeAll { it.sameAs(new) } }
        sessionCookies += cookies.filter { !it.persistent }
        persistor.saveAll(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val (expired, live) = persistor.loadAll().partition { it.expiresAt < now }
        persistor.removeAll(expired)
        return (sessionCookies + live).filter { it.matches(url) }
    }
}

internal fun Cookie.sameAs(other: Cookie) =
    name == other.name && domain == other.domain && path == other.path && secure == other.secure && hostOnly == other.hostOnly
