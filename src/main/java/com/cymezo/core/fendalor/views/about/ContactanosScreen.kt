/*
 * Shows a contact screen built from one profile section with a single mail button. On first
 * composition it sends an AppState to onCompose, which sets a titled toolbar with a back button
 * and hides the logo and bottom navigation. Tapping the button calls onMail, which opens a chooser
 * for composing a support email.
 */
package com.cymezo.core.fendalor.views.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import org.koin.compose.koinInject

@Composable
fun ContactanosScreen(
    onCompose: (AppState) -> Unit,
    tracks: AnalyticsTracks = koinInject()
) {
    val context = LocalContext.current

    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AppState(
            toolbarTile = StringUtils.getString(R.string.ID_4200_contactanos),
            showLogo = false,
            showToolbar = true,
            showBottomNav = false,
            showBack = true
        ).let { onCompose(it) }
    }

    // The list is rebuilt on each recomposition, and the click lambda captures the current context
    // for starting the chooser.
    val itemsContacto = listOf(
        ProfileItem.ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_mail),
            icon = com.cymezo.ui.R.drawable.ic_mail,
            buttonLabel = StringUtils.getString(R.string.ID_4400_write),
            onCLick = { onMail(context, tracks) }
        )
    )

    // The scaffold's content padding is ignored, so only the 16dp horizontal padding applies.
    Scaffold(
        containerColor = backgroundBaseALt
    ) { _ ->
        ProfileSection(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = stringResource(R.string.ID_4400_contact_us),
            items = itemsContacto,
            outlined = true
        )
    }
}

private fun onMail(context: Context, analyticsTracks: AnalyticsTracks) {
    // ACTION_SENDTO with a mailto URI matches only apps that handle mailto, and the subject extra
    // fills in the subject line.
    Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:soporte@support.example")
        putExtra(Intent.EXTRA_SUBJECT, "Soporte")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.also {
        // Wrapping the intent in a chooser shows the app picker each time rather than using a
        // saved default.
        context.startActivity(Intent.createChooser(it, "Seleccione un cliente de email:"))
    }
}
