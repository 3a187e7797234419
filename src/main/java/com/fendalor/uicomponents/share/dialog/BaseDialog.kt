/*
 * Dialog and sheet pieces drawn in the app theme. BaseDialog maps a DialogState onto the slots of
 * Material3's AlertDialog. TitleAndButton, BottomButtons and DialogInfoAtc are layout helpers for
 * sheets, and DialogInfoAtc builds its header with TitleAndButton. None of these functions holds
 * state; every action leaves through the callbacks passed in.
 */
package com.fendalor.uicomponents.share.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.contentOnColor
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS

/**
 * An alert built from state: caption, text, then content. The cancel button shows when the state
 * has a cancel text or is not single-button. Back and, unless turned off, a tap outside call
 * onDismissRequest, which is the state's onCancel unless given.
 */
@Composable
fun BaseDialog(
    state: DialogState,
    content: (@Composable () -> Unit)? = null,
    dismissOnClickOutside: Boolean = true,
    onDismissRequest: () -> Unit = state.onCancel,
) {
    // The confirm button is always shown, and the dismiss button follows three cases. With a
    // cancelButtonText it shows that text. With no text and singleBUtton false it shows
    // "Cancelar". With no text and singleBUtton true it is left out. The dismiss button calls
    // state.onCancel directly, so a custom onDismissRequest only covers back and taps outside. A
    // null caption leaves out the title slot entirely.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = state.onConfirm) { Text(state.confirmButtonText, color = colorPrimaryHigh) }
        },
        dismissButton = if (state.cancelButtonText == null && state.singleBUtton) null else {
            { TextButton(onClick = state.onCancel) { Text(state.cancelButtonText ?: "Cancelar", color = colorPrimaryHigh) } }
        },
        title = state.caption?.let { { Text(it, style = midM.titleSmall.copy(color = lightContentHigh)) } },
        text = {
            Column {
                // A null text adds nothing, so the caller's content starts at the top of the
                // column.
                state.text?.let { Text(it, style = midS.titleSmall.copy(color = contentMid)) }
                // The caller's content goes below the text, inside the dialog's text slot.
                content?.invoke()
            }
        },
        containerColor = backgroundBaseALt,
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside),
    )
}

/**
 * A sheet's title row, with the close button at its end.
 */
@Composable
fun TitleAndButton(text: String, onClick: () -> Unit) {
    // Vertical centring keeps a one-line title level with the button.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title the width the button leaves. Long titles wrap instead of
        // moving the button.
        Text(text = text, modifier = Modifier.weight(1f), style = midM.titleSmall.copy(color = lightContentHigh))
        // Placed last, so it sits at the end of the row.
        CloseSheetButton(onClick = onClick)
    }
}

/**
 * Secondary (outlined) and primary buttons side by side, each half the width.
 */
@Composable
fun BottomButtons(
    modifier: Modifier = Modifier,
    primaryButtonText: String,
    secondaryButtonText: String,
    onSecondaryButtonClick: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
) {
    // Both buttons have weight 1, so they split what remains after the 8 dp gap. A 328 dp row
    // gives each button 160 dp.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The secondary button comes first, on the start side.
        OutlinedButton(
            onClick = onSecondaryButtonClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(1.dp, colorPrimaryHigh)
        ) { Text(secondaryButtonText, color = colorPrimaryHigh) }
        // contentOnColor is the text colour used on the filled primary background.
        Button(
            onClick = onPrimaryButtonClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorPrimaryHigh)
        ) { Text(primaryButtonText, color = contentOnColor) }
    }
}

/**
 * What the ATC classification is, for the sheet a list's help button opens.
 */
@Composable
fun DialogInfoAtc(onClose: () -> Unit) {
    // The background comes before the padding, so the 16 dp padding is also filled with the sheet
    // colour.
    Column(
        Modifier
            .background(backgroundBaseALt)
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // onClose goes straight to the close button in the title row.
        TitleAndButton(text = "Clasificación ATC", onClick = onClose)
        Spacer(Modifier.height(12.dp))
        // The text is a literal, so it does not follow the device language.
        Text(
            text = "El Sistema de Clasificación Anatómica, Terapéutica, Química (ATC) de la OMS ordena " +
                "los principios activos en cinco niveles, según el órgano o sistema sobre el que actúan " +
                "y sus propiedades terapéuticas, farmacológicas y químicas.",
            style = midS.titleSmall.copy(color = contentMid)
        )
        // Leaves space below the text at the bottom of the sheet.
        Spacer(Modifier.height(16.dp))
    }
}
