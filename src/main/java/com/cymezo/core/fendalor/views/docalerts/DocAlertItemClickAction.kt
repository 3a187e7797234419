/*
 * Acts as the click handler for one alert: alerts whose alertaExterna equals 1 open ulrExterna
 * through NavigationCore, and any other value opens the in-app detail screen by alert id.
 */
package com.cymezo.core.fendalor.views.docalerts

import android.content.Context
import androidx.navigation.NavController
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.navigation.navigateToDocAlertDetailScreen

internal class DocAlertItemClickAction(
    private val alert: DocAlert,
    private val context: Context,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        if (alert.alertaExterna == 1) NavigationCore(context).goFendalorUrlDispatcher(alert.ulrExterna)
        else navController.navigateToDocAlertDetailScreen(null, alert.id)
    }
}
