/*
 * Decides whether to open the sponsor screen from the seconds elapsed since the last recorded
 * activity, kept in one process-wide timestamp. Callers record activity with
 * updateLastActivityTime and later call launchSponsorScreenIfAppropriate, while
 * launchSponsorScreen opens the screen unconditionally.
 */
package com.cymezo.android.apps.id2.ui.sponsorscreen

import android.content.Context
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore

object SponsorScreenLaunchHelper {
    private val TAG: String = this.javaClass.simpleName

    private var lastActivityTimestamp: Long? = null
    fun updateLastActivityTime() {
        this.lastActivityTimestamp = System.currentTimeMillis() / 1000
    }

    fun launchSponsorScreen(context: Context) {
        NavigationCore(context).goSponsorActivity()
    }

    fun launchSponsorScreenIfAppropriate(context: Context) {
        if (hasEnoughTimePassedToShowSponsorScreen()) {
            launchSponsorScreen(context)
        }
    }

    private fun hasEnoughTimePassedToShowSponsorScreen(): Boolean {
        // Until activity has been recorded once, the sponsor screen is never shown.
        if (lastActivityTimestamp == null) return false
        val currentTimestamp = System.currentTimeMillis() / 1000
        val secondsOfDifference = currentTimestamp - lastActivityTimestamp!!
        // The threshold is 1200 seconds: 1201 seconds since the last activity shows the screen,
        // while exactly 1200 does not.
        val shouldDisplay = secondsOfDifference > 1200
        if (shouldDisplay) {
            LogFendalor.d(
                TAG,
                "Showing sponsor screen because $secondsOfDifference seconds have passed since last activity"
            )
        }
        return shouldDisplay
    }

}
