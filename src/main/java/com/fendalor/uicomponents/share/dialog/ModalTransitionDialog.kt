package com.fendalor.uicomponents.share.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Handed to a ModalTransitionDialog's content: triggerAnimatedClose slides the dialog out, and
 * onDismiss follows once it is gone.
 */
class ModalTransitionDialogHelper(private val visibility: MutableTransitionState<Boolean>) {
    fun triggerAnimatedClose() {
        visibility.targetState = false
    }
}

/**
 * A full-screen dialog whose content slides up from the bottom, and back down when it closes
 * (back included).
 */
@Composable
fun ModalTransitionDialog(
    onDismiss: () -> Unit,
    content: @Composable (ModalTransitionDialogHelper) -> Unit,
) {
    val visibility = remember { MutableTransitionState(false).apply { targetState = true } }
    val helper = remember { ModalTransitionDialogHelper(visibility) }
    LaunchedEffect(visibility.isIdle, visibility.targetState) {
        if (visibility.isIdle && !visibility.targetState) onDismiss()
    }
    Dialog(
        onDismissRequest = helper::triggerAnimatedClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        AnimatedVisibility(
            visibleState = visibility,
            enter = slideInVertically { it },
            exit = slideOutVertically { it }
        ) { content(helper) }
    }
}
