// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (JitPack only): keeps cookies in
// the "CookiePersistence" SharedPreferences, one entry per cookie, in Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    private fun key(cookie: Cookie) =
        (if (cookie.secure) "https" else "http") + "://" + cookie.domain + cookie.path + "|" + cookie.name

    /**
     * Entries are Set-Cookie text here, not the library's serialized form, so values the library
     * wrote are not read back.
     */
    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        val url = key.substringBefore('|').toHttpUrlOrNull()
        if (url == null || value !is String) null else Cookie.parse(url, value)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        prefs.edit().apply { cookies.forEach { putString(key(it), it.toString()) } }.commit()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        prefs.edit().apply { cookies.forEach { remove(key(it)) } }.commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }
}
