/*
 * Shows one challenge by id: on first composition it publishes the toolbar setup through
 * onComposing and asks the view model to load the challenge, then draws from the collected view
 * state. While loading it shows a loading view, and once a challenge is present it shows a
 * scrolling list of the image item, the answer choices, the explanation when toggled open, related
 * challenges and a trailing spacer, plus a banner ad for sponsored challenges. A choice is stored
 * in a saveable state holder, which marks the challenge as answered, sends the answer and reveals
 * vote percentages and the correct choice. actionShareContent builds the share text and sends it
 * through WhatsApp or the generic share sheet, then logs the matching analytics event.
 * ChallengeDetail wraps the explanation and bibliography HTML in a styled page, shows each in a
 * WebView and routes taps on its links to a mail intent or the app's URL dispatcher.
 */
package com.cymezo.android.apps.id2.ui.reto

import android.content.Context
import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGesturesPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.utils.ShareUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.ClearRippleTheme
import com.fendalor.uicomponents.share.LoadingView
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.rememberWebViewNavigator
import com.fendalor.uicomponents.share.rememberWebViewState
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lowXS
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS
import org.koin.androidx.compose.koinViewModel

@Composable
fun RetoDetailScreen(
    navController: NavController,
    challengeId: Int,
    overrideCorrectPercentage: Int?,
    onComposing: (AppState) -> Unit = {},
    viewModel: RetoDetailViewModel = koinViewModel()
) {
    // Captured here because the toolbar actions lambda and challengeInfo run outside this scope
    // and need a Context for string lookup and sharing.
    val context = LocalContext.current
    val themeViewModel: ThemeViewModel = koinViewModel()

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates arriving while the screen is stopped are picked up on return.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Kept as a MutableState object rather than a delegated var so challengeInfo can flip it and
    // the "1c" list item reads the same holder; being remember and not rememberSaveable, it resets
    // to closed after a configuration change.
    val showExplanation = remember { mutableStateOf(false) }
    var showOtherMedicsAnswers by remember { mutableStateOf(false) }

    val webViewState = rememberWebViewState(url = "")
    val webViewNavigator = rememberWebViewNavigator()

    val challenge = viewState.challenge
    // Screen view events are only set up once the challenge is loaded, since they need its id and
    // sponsored flag.
    challenge?.let {
        SendScreenViewLogEvents(mostrada = { LogEvent.ChallengeScreenViewMostrada(it.id, it.isSponsored) },
            creada = { LogEvent.ChallengeScreenViewCreada(it.id, it.isSponsored) })
    }
    // Keyed on Unit, so this runs once while the screen stays composed: a different challengeId
    // passed to the same composition does not trigger a new load.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                showLogo = false,
                toolbarTile = StringUtils.getString(R.string.ID_5000_reto),
                showBack = true,
                showBottomNav = false,
                actions = {
                    RetoDetailRowContent(viewModel, context)(this)
                }
            ))

        viewModel.getChallengeById(challengeId)
    }

    Surface(modifier = Modifier.fillMaxSize(), color = backgroundBaseALt) {

        // Surface stacks its children in a Box, so the loading view and the challenge column can
        // be drawn over each other when both apply.
        when {
            viewState.loading -> LoadingView()
        }

        challenge?.let {
            Column {

                // Prefers imageURL, then thumbURL, then empty: with imageURL null and thumbURL
                // "a.jpg" the result is "a.jpg"; with both null or empty it is "".
                var imageURL = if (!challenge.imageURL.isNullOrEmpty()) {
                    challenge.imageURL
                } else {
                    if (!challenge.thumbURL.isNullOrEmpty()) {
                        challenge.thumbURL
                    } else {
                        ""
                    }
                }
                // Holds the id of the chosen answer, null until one is chosen; rememberSaveable
                // keeps it across configuration changes and process recreation, which is what
                // keeps the challenge answered.
                var savedState = rememberSaveable {
                    mutableStateOf<Int?>(
                        null
                    )
                }

                // weight(1f) makes the list take only the height left after the banner, so the ad
                // stays visible below it.
                LazyColumn(
                    Modifier.weight(1f)
                ) {

                    // Fixed keys "1a" to "1d" let the list keep each item's state while the
                    // explanation and related rows are inserted or removed around them.
                    item(key = "1a") {
                        RetoDetailImageItem(challenge,
                            webViewState,
                            webViewNavigator,
                            themeViewModel,
                            navController,
                            challengeId,
                            imageURL,
                            overrideCorrectPercentage
                        )(this)
                    }

                    item(key = "1b") {
                        challengeInfo(context,
                            challenge,
                            savedState,
                            viewModel,
                            showExplanation,
                            showOtherMedicsAnswers)
                    }

                    // The explanation row exists only while the toggle in challengeInfo is on;
                    // turning it off drops the item from the list.
                    if (showExplanation.value) {
                        item(key = "1c") {
                            RetoDetailAboveExplanationItem(challenge, themeViewModel)(this)
                        }
                    }


                    // The header is added only when there is at least one related challenge,
                    // followed by one row per entry addressed by index into viewState.related.
                    if (!viewState.related.isEmpty()) {
                        item(key = "1d") {
                            ComposableSingletonsRetoDetailScreen.relatedContentHeader(this)
                        }
                        items(viewState.related.size) { index ->
                            RetoItemContent(viewState.related, navController)(this, index)
                        }
                    }

                    item() {
                        SponsoredSpacer(challenge)(this)
                    }
                }

                // Sponsored challenges get a banner below the list, targeted with the key id_reto
                // and the id as text, for example id 42 becomes "42".
                if (challenge.isSponsored) {
                    val customTargeting = mapOf("id_reto" to challenge.id.toString())
                    BannerAd(
                        zoneName = "/RetoDeLaSemana",
                        modifier = Modifier
                            .systemGesturesPadding()
                            .padding(horizontal = 16.dp)
                            .padding(top = 4.dp),
                        keysAndValues = customTargeting,
                    )
                }
            }
        }
    }

}

private fun sendAnswer(
    challengeId: Int,
    answerId: Int,
    retoViewModel: RetoDetailViewModel
) {
    retoViewModel.sendAnswer(challengeId, answerId)
}

/**
 * The choices of the challenge. A choice can be answered once: it is kept in savedState, sent to
 * the server, and then the correct one is marked and the explanation can be opened.
 */
@Composable
private fun challengeInfo(
    context: Context,
    challenge: SimplifiedChallengeModel,
    savedState: MutableState<Int?>,
    viewModel: RetoDetailViewModel,
    showExplanation: MutableState<Boolean>,
    showOtherMedicsAnswers: Boolean
) {
    // Starts as true when savedState already holds an answer, so a restored selection stays locked
    // and its results stay visible.
    val answered = remember { mutableStateOf(savedState.value != null) }
    // Sum of all choices' votes, passed to every row as the total for its percentage label; for
    // votes 3, 1 and 0 the total is 4.
    val totalAnswers = challenge.choices.sumOf { it.votes }
    Column(Modifier.padding(vertical = 8.dp)) {
        // A row is selected when its id matches the stored answer; the same answered holder goes
        // to every row, and RadioButtonChallenge inverts it to disable all buttons once any is
        // chosen.
        challenge.choices.forEach { choice ->
            RadioButtonChallenge(
                modifier = Modifier.padding(vertical = 8.dp),
                choice = choice,
                challengeTotalAnswers = totalAnswers,
                selected = savedState.value == choice.id,
                onclick = { RetoDetailChoiceAction(savedState, challenge, choice, viewModel, answered)(it) },
                enabled = answered,
                showOtherMedicsAnswers = showOtherMedicsAnswers || answered.value
            )
        }
        // The explanation toggle appears only after answering and only when there is explanation
        // text; each tap flips showExplanation, which adds or removes the "1c" item.
        if (answered.value && !challenge.explanation.isNullOrEmpty()) {
            Text(
                text = context.getString(R.string.ID5000_answer_explanation),
                modifier = Modifier
                    .padding(16.dp)
                    .clickable { showExplanation.value = !showExplanation.value },
                style = midS.titleSmall.copy(color = colorPrimaryHigh)
            )
        }
    }
}

/** Keeps the chosen answer, marks the challenge as answered and sends the answer. */
internal fun retoDetailChoiceSelected(
    state: MutableState<Int?>,
    model: SimplifiedChallengeModel,
    choice: SimplifiedChallengeModel.Choice,
    viewModel: RetoDetailViewModel,
    answerState: MutableState<Boolean>,
    choiceId: Int?
) {
    // The stored selection takes choiceId when given and falls back to choice.id, but the answer
    // sent below always uses choice.id.
    state.value = choiceId ?: choice.id
    // Setting the flag before the network call disables the radio buttons right away, so the same
    // challenge cannot be answered twice while the request runs.
    answerState.value = true
    sendAnswer(model.id, choice.id, viewModel)
}

internal fun actionShareContent(
    context: Context,
    challenge: SimplifiedChallengeModel,
    viaWhatsapp: Boolean = true
) {
    val shareAnalytics = AnalyticsTracks(context)
    val fendalorWs = FendalorWS(context)
    val title = challenge.title

    // HTML tags are stripped first, then every leading and trailing character at or below a space
    // is trimmed, which covers spaces, tabs and line breaks.
    val shareTitle = Utils.stripHtml(title).trim { it <= ' ' }
    // Titles over 250 characters are cut to the first 250 and given "...": a 300-character title
    // becomes 253 characters, while one of exactly 250 stays unchanged.
    val truncatedTitle = if (shareTitle.length > 250) "${shareTitle.substring(0, 250)}..." else shareTitle
    // Public link to this challenge, built from the web service base URL and the challenge id.
    val shareUrl = "${fendalorWs.baseUrl}/public/reto/${challenge.id}"

    // The tracking query is appended after the challenge link at the end of the share text,
    // whichever channel is used.
    val utm = "/?utm_source=app&utm_medium=whatsapp&utm_campaign=none"
    // trimIndent drops the blank first and last lines and the indentation. The result is "*Reto
    // fendaLor*\n\n<title>\n\n_Compartido…_ <store link>\n\n<shareUrl>/?utm_source=…".
    val shareText = "*Reto fendaLor*\n\n" + """
        $truncatedTitle
        
        
        """.trimIndent() + "_Compartido desde fendaLor - Descárgalo aquí:_" + " https://redirector.example/stores" + "\n\n" + shareUrl + utm

    // viaWhatsapp defaults to true, so callers that pass only context and challenge share through
    // WhatsApp.
    if (viaWhatsapp) ShareUtils.shareByWhatsApp(context, shareText)
    else ShareUtils.shareText(context, shareText)

    // The logged event matches the channel just used and carries the challenge id and sponsored
    // flag.
    val evento =
        if (viaWhatsapp) LogEvent.ChallengeEventShareWhatsapp(challenge.id, challenge.isSponsored)
        else LogEvent.ChallengeEventShareNative(challenge.id, challenge.isSponsored)
    shareAnalytics.logEvent(evento)
}

@Composable
private fun RadioButtonChallenge(
    modifier: Modifier = Modifier,
    choice: SimplifiedChallengeModel.Choice,
    challengeTotalAnswers: Int,
    selected: Boolean = false,
    onclick: (Int) -> Unit,
    enabled: MutableState<Boolean>,
    showOtherMedicsAnswers: Boolean
) {
    // Every row is drawn with ClearRippleTheme as its ripple configuration.
    CompositionLocalProvider(
        LocalRippleConfiguration provides ClearRippleTheme
    ) {
        Column {
            Row(
                modifier = modifier
            ) {
                // onClick reports this row's choice id to the caller, which stores and sends it.
                RadioButton(
                    selected = selected,
                    onClick = { onclick(choice.id) },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 4.dp)
                        .size(20.dp),
                    enabled = enabled.value.not(),
                    colors = RadioButtonDefaults.colors(
                        unselectedColor = colorPrimaryHigh,
                    )
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Text(
                        choice.title, modifier = Modifier.padding(end = 8.dp), style = midM.titleSmall.copy(
                            color = lightContentHigh,
                            fontWeight = FontWeight.Normal
                        )
                    )

                    // Percentages show either when the caller forces them or once the challenge is
                    // answered, computed against the total votes passed in.
                    if (showOtherMedicsAnswers) {
                        Text(
                            text = "${choice.getPorcentaje(challengeTotalAnswers)}% de respuestas",
                            style = lowXS.titleSmall.copy(color = colorPrimaryHigh)
                        )
                    }

                }
                // Green icon for the correct choice, red for any other.
                val iconRes = if (choice.isCorrect) com.cymezo.android.apps.id2.R.drawable.ic_aviso_green else com.cymezo.android.apps.id2.R.drawable.ic_aviso_red
                // Because && binds tighter than ||, the icon shows on the selected row, and after
                // answering also on the correct row: choosing wrong choice B when A is correct
                // shows red on B and green on A.
                if (selected || enabled.value && choice.isCorrect) {
                    Image(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        painter = painterResource(id = iconRes),
                        contentDescription = "",
                    )
                }
            }

            }

        }

    }

    @Composable
    internal fun ChallengeDetail(
        model: SimplifiedChallengeModel,
        themeViewModel: ThemeViewModel
    ) {
        // Used by the link callbacks below to read strings and create the navigation helper.
        val context = LocalContext.current
        // Explanation
        if (!model.explanation.isNullOrEmpty()) {
            val html = StringBuilder()
            // Page header with an @font-face rule that loads the font from the app's font
            // resources and base body styles; the explanation is inserted below as raw HTML.
            html.append("<html><head><style type='text/css'>@font-face {\n" + "      font-family: 'Font';\n" + "      src:url(\"file:///android_res/font/manrope.ttf\") format('truetype')\n" + "   }" + "body { margin:0; padding:0px; } ." + "contenido { padding:0px; } body {\n" + "      font-family: 'Font'; font-size: 0.9em;\n" + "      color:#161E49\n" + "   }")
            html.append("h1 { font-size: 2em; font-weight: 500; }\n" + "h2 { font-size: 1.5em; font-weight: 500; font-family: 'Font';}\n" + "h3 { font-size: 1.3em; font-weight: 500; }\n" + "h4 { font-size: 1em; font-weight: 500; }\n" + "h5 { font-size: 0.8em; font-weight: 500; }\n" + "h6 { font-size: 0.7em; font-weight: 500; } li {padding: 0.5rem 1.3rem;} ul{padding: 0 0.8rem;}")
            html.append("</style></head><body style=\"background-color:#ffffff;\">")
            html.append(model.explanation)
            html.append("</body></html>")

            Column(
                Modifier
                    .animateContentSize()
                    .padding(16.dp)
            ) {
                Text(
                    StringUtils.getString(R.string.ID5000_answer_explanation),
                    style = fendalorTypography.titleSmall.copy(
                        color = contentMid, fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.height(24.dp))
                // The page is passed through the theme view model before display; this val shadows
                // the builder of the same name.
                val html = themeViewModel.getUpdatedHtml(html.toString())
                // remember(context) keeps the same callback across recompositions and rebuilds it
                // only when the context changes.
                WebView(html = html, onShouldOverrideUrlLoading = remember(context) {
                    shouldOverrideUrlLoading@{ _, request ->
                        if (request == null) return@shouldOverrideUrlLoading null
                        else {
                            // Mail links open an email send intent: substring(7) drops the
                            // seven-character "mailto:" prefix, so "mailto:team@host" gives the
                            // recipient "team@host".
                            if (request.url.toString().startsWith("mailto:")) {
                                val recipient = request.url.toString().substring(7)
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "message/rfc822"
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                                }

                                ActivityUtils.startActivity(intent)

                            } else {
                                // Any other link goes to the app's URL dispatcher, with the
                                // controller title string as the screen title.
                                NavigationCore(context).goFendalorUrlDispatcher(request.url.toString(),
                                    context.resources.getString(R.string.ID_3000_titulo_controller))
                            }
                            return@shouldOverrideUrlLoading true
                        }
                    }
                }, captureBackPresses = false)
            }
        }

        // Bibliography
        if (!model.bibliography.isNullOrEmpty()) {
            val html = StringBuilder()
            // Unlike the explanation page, this header also styles anchor tags, since bibliography
            // entries are rendered as links.
            html.append("<html><head><style type='text/css'>@font-face {\n" + "      font-family: 'Font';\n" + "      src:url(\"file:///android_res/font/manrope.ttf\") format('truetype')\n" + "   }" + "body { margin:0; padding:0px; } .contenido { padding:0px; } body {\n" + "      font-family: 'Font'; font-size: 0.9em;\n" + "      color:#161E49\n" + "   }" + "a { color: #4340FC; }\n" + "h1 { font-size: 2em; font-weight: 500; }\n" + "h2 { font-size: 1.5em; font-weight: 500; font-family: 'Font';}\n" + "h3 { font-size: 1.3em; font-weight: 500; }\n" + "h4 { font-size: 1em; font-weight: 500; }\n" + "h5 { font-size: 0.8em; font-weight: 500; }\n" + "h6 { font-size: 0.7em; font-weight: 500; } li {padding: 0.5rem 1.3rem;} ul{padding: 0 0.8rem;}")
            html.append("</style></head><body style=\"background-color:#ffffff;\">")
            html.append(model.bibliography)
            html.append("</body></html>")
            Column(
                Modifier
                    .animateContentSize()
                    .padding(16.dp)
            ) {
                Text(
                    text = StringUtils.getString(R.string.ID_2820_bibliografia),
                    style = fendalorTypography.titleSmall.copy(
                        color = contentMid, fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.height(24.dp))
                val html = themeViewModel.getUpdatedHtml(html.toString())
                // Same link handling as the explanation page: mail links start a send intent and
                // every other non-null request goes to the URL dispatcher.
                WebView(html = html, onShouldOverrideUrlLoading = remember(context) {
                    shouldOverrideUrlLoading@{ _, request ->
                        if (request == null) return@shouldOverrideUrlLoading null
                        else {
                            if (request.url.toString().startsWith("mailto:")) {
                                val recipient = request.url.toString().substring(7)
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "message/rfc822"
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                                }

                                ActivityUtils.startActivity(intent)

                            } else {
                                NavigationCore(context).goFendalorUrlDispatcher(request.url.toString(),
                                    context.resources.getString(R.string.ID_3000_titulo_controller))
                            }
                            return@shouldOverrideUrlLoading true
                        }
                    }
                }, captureBackPresses = false)
            }

        }
    }
