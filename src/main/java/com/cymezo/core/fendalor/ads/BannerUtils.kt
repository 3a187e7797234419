/*
 * Fills a given LinearLayout with a right-aligned row of text buttons, one per banner action. A
 * tap first logs an analytics event, then sends the action's link to the URL dispatcher.
 * renderBannerActions clears the container on every call, so it can be rerun for another banner
 * without stacking rows.
 */
package com.cymezo.core.fendalor.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.utils.ActionLinksUtils
import com.cymezo.core.fendalor.model.entities.ads.Banner

fun renderBannerActions(context: Context, container: LinearLayout, banner: Banner) {
        container.removeAllViews()
        container.setBackgroundColor(Color.parseColor("#F5F5F5"))

        // With no actions, the container stays empty with zero padding but keeps its grey
        // background.
        if (banner.actions.isNullOrEmpty()) {
            container.setPadding(0, 0, 0, 0)
            return
        }

        val row = LinearLayout(container.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.END
            // View padding is in raw pixels, not dp, so the row's spacing changes with screen
            // density.
            setPadding(0, 25, 10, 25)
        }

        banner.actions?.forEach { action ->
            row.addView(createBannerActionButton(context, banner, action))
        }

        container.addView(row)
    }

private fun createBannerActionButton(context: Context, banner: Banner, action: ButtonAction): TextView =
    TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        text = action.title
        setTextAppearance(R.style.BannerAction)
        setBackgroundColor(Color.TRANSPARENT)
        // The right padding separates the buttons from each other, while the row's END gravity
        // pushes the whole group to the right edge.
        setPadding(0, 0, 40, 0)
        isClickable = true
        setOnClickListener { handleBannerButtonTouch(context, banner, action) }
    }

fun handleBannerButtonTouch(context: Context, banner: Banner, action: ButtonAction) {
    LogFendalor.d("BannerAction", "Link clicked: ${action.link}")
    // The event is logged before navigation starts.
    logBannerActionClick(context, banner, action)
    navigateToAction(context, action)
}

private fun navigateToAction(context: Context, action: ButtonAction) {
    // The raw link goes through ActionLinksUtils before it reaches the dispatcher.
    val link = ActionLinksUtils.addPrefixToHttpLink(action.link)
    NavigationCore(context).goFendalorUrlDispatcher(link)
}

private fun logBannerActionClick(context: Context, banner: Banner, action: ButtonAction) {
    val analytics = AnalyticsTracks(context)
    analytics.logEvent(LogEvent.BannerAction(banner, action))
}
