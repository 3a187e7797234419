/*
 * Builds the "invite colleagues" screen, a Compose section of six share rows. Each row calls one
 * private handler, which shares the invitation text or link through SMS, email, the system
 * chooser, a Twitter client, a Facebook share dialog or ShareUtils' WhatsApp helper. Every handler
 * logs a ProfileInviteColleaguesButtonPress with its own ButtonType after the share attempt,
 * whether or not an app was found. The composable reports its toolbar setup through onCompose and
 * logs screen-view events, while the mail handler also reads the stored login response from
 * SharedPreferences to sign the message.
 */
package com.cymezo.core.fendalor.views.perfil

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.Html
import android.widget.Toast
import androidx.activity.ComponentActivity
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
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent.ProfileInviteColleaguesButtonPress
import com.cymezo.core.fendalor.analytics.model.LogEvent.ProfileInviteColleaguesScreenViewCreada
import com.cymezo.core.fendalor.analytics.model.LogEvent.ProfileInviteColleaguesScreenViewMostrada
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.utils.ShareUtils
import com.cymezo.core.fendalor.model.entities.user.ItemLogin
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.profile.ProfileItem.ProfileItemButton
import com.fendalor.uicomponents.profile.ProfileSection
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import org.json.JSONException
import org.json.JSONObject

/**
 * Log tag shared by every handler's warning and error output.
 */
const val TAG = "CompartirScreen"

@Composable
fun CompartirScreen(
    onCompose: (AppState) -> Unit,
    analyticsTracks: AnalyticsTracks
) {
    val context = LocalContext.current

    // The Unit key runs this only once while the screen stays in composition, so onCompose is not
    // called again on recomposition.
    LaunchedEffect(Unit) {
        val titulo = StringUtils.getString(R.string.ID_4400_compartir_titulo)
        onCompose(
            AppState(
                toolbarTile = titulo,
                showLogo = false,
                showBack = true,
                showToolbar = true
            )
        )
    }

    // The shown-event and created-event factories are passed as lambdas, so
    // SendScreenViewLogEvents decides when each event object is built.
    SendScreenViewLogEvents(
        mostrada = { ProfileInviteColleaguesScreenViewMostrada() },
        creada = { ProfileInviteColleaguesScreenViewCreada() }
    )

    // The list is rebuilt on each recomposition; row order here is the order on screen, and each
    // click lambda captures the current context for the handler it calls.
    val itemsCompartir = listOf(
        ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_whatsapp),
            icon = com.cymezo.ui.R.drawable.ic_ws,
            buttonLabel = "Compartir",
            onCLick = { onWspShare(context, analyticsTracks) }
        ),
        ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_mail),
            icon = com.cymezo.ui.R.drawable.ic_mail,
            buttonLabel = "Compartir",
            onCLick = { onMailShare(context, analyticsTracks) }
        ),
        ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_facebook),
            icon = com.cymezo.ui.R.drawable.ic_face,
            buttonLabel = "Compartir",
            onCLick = { onFaceShare(context, analyticsTracks) }
        ),
        ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_x),
            icon = com.cymezo.ui.R.drawable.ic_twt,
            buttonLabel = "Compartir",
            onCLick = { onTwtShare(context, analyticsTracks) }
        ),
        ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_mensaje),
            icon = com.cymezo.ui.R.drawable.ic_phone,
            buttonLabel = "Compartir",
            onCLick = { onSmsShare(context, analyticsTracks) }
        ),
        ProfileItemButton(
            name = stringResource(R.string.ID_4400_compartir_btn_otro),
            icon = com.cymezo.ui.R.drawable.ic_mail,
            buttonLabel = "Compartir",
            onCLick = { onOtherShare(context, analyticsTracks) }
        )
    )

    // ProfileSection applies a fixed 16dp padding of its own instead of the Scaffold's
    // paddingValues.
    Scaffold(
        containerColor = backgroundBaseALt,
    ) { paddingValues ->
        ProfileSection(
            modifier = Modifier.padding(16.dp),
            title = stringResource(R.string.ID_4400_compartir_invitar),
            items = itemsCompartir
        )
    }
}

/**
 * The smsto: URI with ACTION_SENDTO matches only SMS-capable apps, and the message body travels in
 * the "sms_body" extra.
 */
private fun onSmsShare(context: Context, analyticsTracks: AnalyticsTracks) {
    val texto = StringUtils.getString(R.string.ID_4400_compartir_texto_enviar_sms)
    val sendIntent =
        Intent(Intent.ACTION_SENDTO)
    sendIntent.data =
        Uri.parse("smsto:")
    sendIntent.putExtra("sms_body", texto)
    try {
        // If no app can handle the intent, the exception is caught and logged and the user sees
        // nothing, unlike the mail handler, which also shows a toast.
        context.startActivity(sendIntent)
    } catch (e: Exception) {
        LogFendalor.w(
            TAG,
            "Error sharing via SMS",
            e
        )
    }
    analyticsTracks.logEvent(ProfileInviteColleaguesButtonPress(ProfileInviteColleaguesButtonPress.ButtonType.Message))
}

/**
 * Unlike the other handlers, this one puts the invitation URL in EXTRA_TEXT and uses the SMS text
 * only as EXTRA_TITLE.
 */
private fun onOtherShare(context: Context, analyticsTracks: AnalyticsTracks) {
    val texto =
        StringUtils.getString(R.string.ID_4400_compartir_texto_enviar_sms)
    val sendIntent =
        Intent(Intent.ACTION_SEND)
    sendIntent.type =
        "text/plain"
    sendIntent.putExtra(
        Intent.EXTRA_TEXT,
        StringUtils.getString(R.string.ID_4400_compartir_url)
    )
    sendIntent.putExtra(
        Intent.EXTRA_TITLE,
        texto
    )
    // Create intent to show the chooser dialog
    val shareIntent =
        Intent.createChooser(sendIntent, null)
    try {
        context.startActivity(shareIntent)
    } catch (e: Exception) {
        LogFendalor.w(
            TAG,
            "Error sharing via native share sheet",
            e
        )
    }
    analyticsTracks.logEvent(ProfileInviteColleaguesButtonPress(ProfileInviteColleaguesButtonPress.ButtonType.Other))
}

/**
 * The tweet text is the same SMS invitation string used by the WhatsApp and Facebook handlers.
 */
private fun onTwtShare(context: Context, analyticsTracks: AnalyticsTracks) {
    val texto =
        StringUtils.getString(R.string.ID_4400_compartir_texto_enviar_sms)
    val tweetIntent = findTwitterClient(context)
    if (tweetIntent != null) {
        tweetIntent.putExtra(
            Intent.EXTRA_TEXT,
            texto
        )
        // This call is not inside a try block, so a failed start propagates to the click handler.
        context.startActivity(tweetIntent)
    } else {
        // The toast is shown only when findTwitterClient found none of its listed packages.
        Toast.makeText(
            context,
            StringUtils.getString(R.string.ID_4400_compartir_no_x),
            Toast.LENGTH_LONG
        ).show()
    }
    analyticsTracks.logEvent(ProfileInviteColleaguesButtonPress(ProfileInviteColleaguesButtonPress.ButtonType.Twitter))
}

private fun onFaceShare(context: Context, analyticsTracks: AnalyticsTracks) {
    // The cast requires the composition's context to be a ComponentActivity, which ShareDialog
    // needs as its host.
    val activity = context as ComponentActivity
    val shareDialog = ShareDialog(activity)
    // When ShareDialog cannot show link content, nothing is shown, but the button press is still
    // logged below.
    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
        val linkContent = ShareLinkContent.Builder()
            .setQuote(
                StringUtils.getString(R.string.ID_4400_compartir_texto_enviar_sms)
            )
            .setContentUrl(
                Uri.parse(
                    StringUtils.getString(R.string.ID_4400_compartir_url)
                )
            )
            .build()
        shareDialog.show(linkContent)
    }
    analyticsTracks.logEvent(ProfileInviteColleaguesButtonPress(ProfileInviteColleaguesButtonPress.ButtonType.Facebook))
}

private fun onMailShare(context: Context, analyticsTracks: AnalyticsTracks) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
    // A missing key yields "", which JSONObject rejects with JSONException; the catch below then
    // leaves profName empty.
    val loginResponse: String? = preferences.getString("login_response", "")
    var profName = ""

    try {
        val loginResponseJSONObject = loginResponse?.let { JSONObject(it) }
        val user = ItemLogin(loginResponseJSONObject).user
        // The trim predicate removes leading and trailing characters at or below a space, control
        // characters included.
        profName = user.nombreApellidos.trim { it <= ' ' }
    } catch (ex: JSONException) {
        LogFendalor.e(
            TAG,
            "onMailShare Error parsing login response",
            ex
        )
    }

    // The body is assembled as HTML, so <br><br> separates the text, the URL and the greeting.
    val sb = StringBuffer()
    sb.append(
        StringUtils.getString(R.string.ID_4400_compartir_texto_enviar_mail)
    )
    sb.append("<br><br>")
    sb.append(
        StringUtils.getString(R.string.ID_4400_compartir_url)
    )
    sb.append("<br><br>")
    sb.append(
        StringUtils.getString(R.string.ID_4400_compartir_un_saludo)
    )
    // A name N gives a closing line of "<greeting>, N."; with no parsed name it ends in ", .".
    sb.append(", ").append(profName).append(".")

    val hlog =
        sb.toString()

    val subject =
        StringUtils.getString(R.string.ID_4400_compartir_subject_enviar)
    val emailIntent =
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // EXTRA_TEXT gets the HTML parsed into styled text, so mail apps that read only plain
            // text still get the line breaks.
            putExtra(
                Intent.EXTRA_TEXT,
                Html.fromHtml(hlog, Html.FROM_HTML_MODE_LEGACY)
            )
            // The raw markup is also sent for mail apps that read EXTRA_HTML_TEXT.
            putExtra(
                Intent.EXTRA_HTML_TEXT,
                hlog
            )
        }

    try {
        context.startActivity(emailIntent)
    } catch (e: Exception) {
        LogFendalor.w(
            TAG,
            "Error sharing via email",
            e
        )
        // When no mail app handles the mailto: intent, the user gets a toast in addition to the
        // log entry.
        Toast.makeText(
            context,
            StringUtils.getString(R.string.ID_4400_compartir_mail_app_not_found),
            Toast.LENGTH_LONG
        ).show()
    }
    analyticsTracks.logEvent(ProfileInviteColleaguesButtonPress(ProfileInviteColleaguesButtonPress.ButtonType.Email))
}

private fun onWspShare(context: Context, analyticsTracks: AnalyticsTracks) {
    val texto =
        StringUtils.getString(R.string.ID_4400_compartir_texto_enviar_sms)
    // Whether WhatsApp is present and how a failure is handled depends on ShareUtils; this handler
    // logs the press either way.
    ShareUtils.shareByWhatsApp(context, texto)

    analyticsTracks.logEvent(ProfileInviteColleaguesButtonPress(ProfileInviteColleaguesButtonPress.ButtonType.Whatsapp))
}

/**
 * Retorna un Intent con el paquete del cliente de Twitter
 * Si no existe un cliente soportado por la aplicación, retornar null
 */
private fun findTwitterClient(context: Context): Intent? {
    // The array order sets priority, because the outer loop below tries each prefix in turn
    // against every matched activity.
    val pname = arrayOf(
        "com.twitter.android",
        "com.twidroid",
        "com.handmark.tweetcaster",
        "com.thedeck.android"
    )
    val tweetIntent = Intent()
    tweetIntent.type = "text/plain"
    val packageManager = context.packageManager
    // The query uses only the text/plain type, with no action set, and returns every activity
    // whose filter matches it.
    val activityList = packageManager.queryIntentActivities(tweetIntent, 0x10000)
    // The range 0..3 covers exactly the four entries of pname, so adding a package also means
    // widening this range.
    for (i in 0..3) {
        for (app in activityList) {
            val packageName = app.activityInfo.packageName
            // Matching is by prefix, so a package whose name extends a listed one also qualifies;
            // for example, with both "com.twidroid" and "com.twitter.android" installed, the
            // second is picked because it comes first in pname.
            if (packageName != null && packageName.startsWith(pname[i])) {
                tweetIntent.setPackage(packageName)
                return tweetIntent
            }
        }
    }
    // Reached only when no queried activity's package starts with any listed prefix.
    return null
}
