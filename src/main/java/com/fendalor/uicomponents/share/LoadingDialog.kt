/*
 * Shows LoadingIndicator in a modal dialog that back press, outside taps and dismiss requests
 * cannot close.
 */
package com.fendalor.uicomponents.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun LoadingDialog(){
    Dialog(
        onDismissRequest = { },
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        content = { LoadingIndicator() }
    )
}
