/*
 * Keeps analytics sessions in stored settings, in whole seconds. onUserActivity compares now with
 * the last activity time; past 20 minutes it calls startNewSession, which logs SessionEnd for any
 * stored session, saves a new start time and random id, then logs SessionStart.
 */
package com.cymezo.core.fendalor.analytics

import android.content.Context

import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.settings.SettingsConstants

import java.util.UUID

class AnalyticsSessionTracking {

    companion object {

        private fun startNewSession(context: Context) {

            val analyticsTrack = AnalyticsTracks(context)

            // A stored start of 0 means there is no earlier session, so no SessionEnd is logged.
            if (SettingsConstants.getAnalyticsSessionTrackingSessionStartTimestamp(context) != 0L) {

                // The session ends at the last activity, not now, because onUserActivity updates
                // that time only after this runs.
                val sessionEndLogEvent = LogEvent.SessionEnd(
                    SettingsConstants.getAnalyticsSessionTrackingSessionStartTimestamp(context),
                    SettingsConstants.getAnalyticsSessionTrackingLastTimestamp(context)
                )

                analyticsTrack.logEvent(sessionEndLogEvent)
            }

            SettingsConstants.setAnalyticsSessionTrackingSessionStartTimestamp(context, System.currentTimeMillis() / 1000)

            SettingsConstants.setAnalyticsSessionTrackingSessionId(context, UUID.randomUUID().toString())

            val sessionStart = LogEvent.SessionStart ()

            analyticsTrack.logEvent(sessionStart)

        }

        fun onUserActivity(context: Context) {

            val currentTimeMillis = System.currentTimeMillis()

            val timestampNow: Long = currentTimeMillis / 1000L


            val lastTimestamp = SettingsConstants.getAnalyticsSessionTrackingLastTimestamp(context)

            // E.g. last 1000 and now 2201 give a delta of 1201, which exceeds 1200 and starts a
            // session; a delta of exactly 1200 does not.
            val delta = timestampNow - lastTimestamp

            // More than 20 minutes of inactivity starts a new session
            if (delta > 20 * 60) {

                startNewSession(context)

            }

            // Skips the settings write within the same second; a negative delta changes nothing.
            if (delta >= 1) {

                SettingsConstants.setAnalyticsSessionTrackingLastTimestamp(context, System.currentTimeMillis()/1000)

            }

        }

        fun getSessionId(context: Context): String {

            return SettingsConstants.getAnalyticsSessionTrackingSessionId(context)

        }

        fun getSessionStartTimestamp(context: Context): Long {

            return SettingsConstants.getAnalyticsSessionTrackingSessionStartTimestamp(context)

        }

    }
}
