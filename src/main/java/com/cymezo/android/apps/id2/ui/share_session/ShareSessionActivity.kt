/*
 * Shows a share-session screen for an id, expiry and signature read from the launching intent, but
 * only when a username is stored in the "loginPrefs" preferences. Otherwise it forwards the same
 * three values, plus a flag asking to return here, to the Flutter "/welcome" route and finishes.
 */
package com.cymezo.android.apps.id2.ui.share_session

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import com.cymezo.android.apps.id2.ui.FlutterBridge
import com.cymezo.core.fendalor.tools.FendalorActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShareSessionActivity: FendalorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "id" and "signature" extras are required: if either is missing, a
        // NullPointerException is thrown before any screen is chosen. A missing "expires" becomes
        // 0.
        val id = intent.getStringExtra("id")!!
        val expires = intent.getIntExtra("expires", 0)
        val signature = intent.getStringExtra("signature")!!

        if (!isLoggedIn()) {
            // if not logged, open the landing screen where it allows to register or login, and if so
            // go back to this screen.
            GlobalScope.launch {
                val params = Bundle()
                params.putBoolean("EXTRA_GO_TO_SHARE_SESSION_AFTER_LOGIN", true);
                params.putString("id", id)
                params.putInt("expires", expires)
                params.putString("signature", signature)

                FlutterBridge.singleton.launchFlutterActivity(
                    this@ShareSessionActivity,
                    "/welcome",
                    params
                )

                finish()
            }

            // Returning here skips setContent, so the share screen is never composed for a
            // logged-out user. finish() runs later, inside the coroutine, after the welcome route
            // is launched.
            return
        }

        setContent {
            ShareSessionScreen(
                id = id,
                expires = expires,
                signature = signature
            )
        }
    }

    private fun isLoggedIn(): Boolean {
        val sharedPref = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        // A missing key yields the empty default, so only a non-empty stored username counts as
        // logged in.
        val username = sharedPref.getString("username", "") ?: ""
        return username.isNotEmpty()
    }
}
