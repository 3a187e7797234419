package com.cymezo.android.apps.id2.ui.share_session

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.api.VoyagerApi
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.SessionCookie
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.share.PrimaryButton
import com.fendalor.uicomponents.share.findActivity
import com.fendalor.uicomponents.theme_compose.backgroundBase
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.hightM
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.midAlt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import retrofit2.HttpException

/**
 * Screen that allows approving or rejecting some session sharing request
 *
 * @param id the share id of the request
 * @param expires the expiration timestamp of the request
 * @param signature the request signature
 */
@Composable
fun ShareSessionScreen(
    id: String,
    expires: Int,
    signature: String,
    voyagerApi: VoyagerApi = koinInject(),
    sessionCookie: SessionCookie = koinInject()
) {
    // State to control the loading dialog
    val isLoading = remember { mutableStateOf(false) }

    // State saving the last user click
    val didClickApproveButton = remember { mutableStateOf(false) }

    // State to control the error dialog
    val showErrorDialog = remember { mutableStateOf(false) }

    // State containing whether the current error is recoverable or not
    val isErrorDialogRecoverable = remember { mutableStateOf(false) }

    // Context used to finish the hosting activity
    val context = LocalContext.current

    // Show loading dialog if required
    if (isLoading.value) {
        // This dialog is shown for as long as isLoading is true, which covers the request from
        // launch until success or failure.
        LoadingDialog()
    }

    // Shows the error dialog when it needs to be displayed
    if (showErrorDialog.value) {
        // The dismiss callback does nothing, so a back press or an outside tap cannot close this
        // dialog. The user has to pick one of its buttons.
        BasicAlertDialog(
            onDismissRequest = {
                // Do nothing
            },
            content = {
                Surface(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    shape = MaterialTheme.shapes.large,
                    tonalElevation = AlertDialogDefaults.TonalElevation,

                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text =
                            if (isErrorDialogRecoverable.value)
                                StringUtils.getString(R.string.share_session_screen_error_recoverable_title)
                            else
                                StringUtils.getString(R.string.share_session_screen_error_non_recoverable_title),
                            style = fendalorTypography.titleMedium
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text =
                            if (isErrorDialogRecoverable.value)
                                StringUtils.getString(R.string.share_session_screen_error_recoverable_message)
                            else
                                StringUtils.getString(R.string.share_session_screen_error_non_recoverable_message),
                            style = fendalorTypography.bodySmall
                        )
                        Spacer(Modifier.height(16.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.End),
                            verticalAlignment = Alignment.Top,
                        ) {
                            if (isErrorDialogRecoverable.value) {
                                // Retry hides the dialog and sends the same id, expires, signature
                                // and stored answer again.
                                TextButton(
                                    onClick = {
                                        showErrorDialog.value = false
                                        resolveShareSession(
                                            sessionCookie = sessionCookie,
                                            voyagerApi = voyagerApi,
                                            id = id,
                                            expires = expires,
                                            signature = signature,
                                            isLoading = isLoading,
                                            didClickApproveButton = didClickApproveButton,
                                            context = context,
                                            showErrorDialog = showErrorDialog,
                                            isErrorDialogRecoverable = isErrorDialogRecoverable
                                        )
                                    },
                                    content = {
                                        Text(
                                            text = StringUtils.getString(R.string.retry_button),
                                            style = fendalorTypography.labelMedium
                                        )
                                    }
                                )
                                // Cancel finishes the activity without sending any answer.
                                TextButton(
                                    onClick = {
                                        killActivity(context)
                                    },
                                    content = {
                                        Text(
                                            text = StringUtils.getString(R.string.cancel),
                                            style = fendalorTypography.labelMedium
                                        )
                                    }
                                )
                            } else {
                                // For 400, 401 or 422 the only way out is closing the activity,
                                // because a retry would send the same request.
                                TextButton(
                                    onClick = {
                                        killActivity(context)
                                    },
                                    content = {
                                        Text(
                                            text = StringUtils.getString(R.string.share_session_screen_error_dismiss_button_terminal),
                                            style = fendalorTypography.labelMedium
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundBase),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two weights share the height left after the fixed-size children. For example, with
        // 1000dp left over, 50dp go above the title and 950dp go below the subtitle, which keeps
        // the button row at the bottom.
        Spacer(modifier = Modifier.weight(0.05f))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = StringUtils.getString(R.string.share_session_screen_title),
            style = hightM.titleSmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = StringUtils.getString(R.string.share_session_screen_subtitle),
            style = midAlt.titleSmall.copy(color = contentMid)
        )
        Spacer(modifier = Modifier.weight(0.95f))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundBaseALt),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The reject button takes half the row width, measured before the approve button is
            // placed.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth(0.5f),
                text = StringUtils.getString(R.string.share_session_screen_button_no),
                onClick = {
                    didClickApproveButton.value = false
                    resolveShareSession(
                        sessionCookie = sessionCookie,
                        voyagerApi = voyagerApi,
                        id = id,
                        expires = expires,
                        signature = signature,
                        isLoading = isLoading,
                        didClickApproveButton = didClickApproveButton,
                        context = context,
                        showErrorDialog = showErrorDialog,
                        isErrorDialogRecoverable = isErrorDialogRecoverable
                    )
                }
            )
            PrimaryButton(
                text = StringUtils.getString(R.string.share_session_screen_button_yes),
                onClick = {
                    didClickApproveButton.value = true
                    resolveShareSession(
                        sessionCookie = sessionCookie,
                        voyagerApi = voyagerApi,
                        id = id,
                        expires = expires,
                        signature = signature,
                        isLoading = isLoading,
                        didClickApproveButton = didClickApproveButton,
                        context = context,
                        showErrorDialog = showErrorDialog,
                        isErrorDialogRecoverable = isErrorDialogRecoverable
                    )
                }
            )
        }
    }
}

/**
 * Function to resolve a share session request
 *
 * @param sessionCookie a cookie instance to control the session cookie
 * @param voyagerApi the voyager api to resolve the request
 * @param id the share id of the request
 * @param expires the expiration timestamp of the request
 * @param signature the request signature
 * @param isLoading a mutable state indicating if the loading dialog is visible
 * @param didClickApproveButton a mutable state to store the current user response
 * @param context the context used to finish the activity
 * @param showErrorDialog a mutable state to store if the error dialog needs to be shown
 * @param isErrorDialogRecoverable a mutable state to store if the current error is recoverable
 */
private fun resolveShareSession(
    sessionCookie: SessionCookie,
    voyagerApi: VoyagerApi,
    id: String,
    expires: Int,
    signature: String,
    isLoading: MutableState<Boolean>,
    didClickApproveButton: MutableState<Boolean>,
    context: Context,
    showErrorDialog: MutableState<Boolean>,
    isErrorDialogRecoverable: MutableState<Boolean>
) {
    // The coroutine runs in GlobalScope, so it is not cancelled when this screen leaves
    // composition. The request and the activity finish still run after a recomposition or a
    // configuration change.
    // While a request is in flight, further taps on either button or on retry return here
    // without sending anything. The flag is cleared only on failure, in the catch block below.
    if (isLoading.value) return
    isLoading.value = true
    // The answer comes from the state the caller wrote just before launching. A retry
    // therefore resends whichever answer was chosen last.
    val answer = if (didClickApproveButton.value) "approve" else "reject"
    GlobalScope.launch {
        try {
            // The session cookie is set before every attempt, retries included, so each call
            // follows a fresh setVoyagerSessionCookie.
            sessionCookie.setVoyagerSessionCookie()
            voyagerApi.resolveSessionShareRequest(
                id = id,
                expires = expires,
                signature = signature,
                action = answer
            )
            // On success the activity is finished and isLoading is never reset, because the screen
            // is going away.
            killActivity(context = context)
        } catch (e: Exception) {
            showErrorDialog.value = true
            // Any exception that is not an HttpException counts as recoverable and can be retried,
            // for example a connection failure. HTTP 500 or 503 are also recoverable. Only 400,
            // 401 and 422 end the flow.
            isErrorDialogRecoverable.value = if (e is HttpException) {
                // Bad request, unauthorized or unprocessable entity are not recoverable; any other error can be retried
                !(e.code() == 400 || e.code() == 401 || e.code() == 422)
            } else true
            // The loading flag is cleared only after the error state is set, so the error dialog
            // is ready when the loading dialog disappears. Clearing it also lets a retry pass the
            // guard at the top of this function.
            isLoading.value = false
            // Retryable failures are logged as warnings and terminal ones as errors. The message
            // is the same for both answers.
            if (isErrorDialogRecoverable.value) {
                LogFendalor.w("ShareSessionScreen", "Error rejecting session share request", e)
            } else {
                LogFendalor.e("ShareSessionScreen", "Error rejecting session share request", e)
            }
        }
    }
}

/**
 * Function to kill the current activity
 *
 * @param context the current activity's context
 */
private fun killActivity(
    context: Context
) {
    // This requires the context to be hosted by an activity. If findActivity returns null, the !!
    // throws a NullPointerException.
    val activity = context.findActivity()!!
    activity.finish()
}
