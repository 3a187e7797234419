/*
 * Shows a six-box entry for a numeric code, laid out as two groups of three boxes with a wider gap
 * between the groups. Each box is a SingleChar that keeps its own remembered text, masks it like a
 * password and accepts at most one character. When a box receives a character, it calls
 * onComplete, which here asks the focus manager to move focus forward. Each box's focus properties
 * point Next at the following box's requester, so focus walks through the boxes in order.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.lightContentHigh

@Composable
fun EmailCodeView(modifier: Modifier = Modifier) {
    // The six requesters are created together; passing each one as the next box's own requester
    // chains focus from box 1 to box 6.
    val (focusRequester1, focusRequester2, focusRequester3, focusRequester4, focusRequester5, focusRequester6) = FocusRequester.createRefs()
    val manager = LocalFocusManager.current


    // The outer 40dp spacing separates the two groups of three, and the inner rows use 8dp between
    // boxes.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(40.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SingleChar(focusRequester1, focusRequester2, { manager.moveFocus(FocusDirection.Next) })
            SingleChar(focusRequester2, focusRequester3, { manager.moveFocus(FocusDirection.Next) })
            SingleChar(focusRequester3, focusRequester4, { manager.moveFocus(FocusDirection.Next) })
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SingleChar(focusRequester4, focusRequester5, { manager.moveFocus(FocusDirection.Next) })
            SingleChar(focusRequester5, focusRequester6, { manager.moveFocus(FocusDirection.Next) })
            // The last box sets no next target, so moving Next from it uses Compose's default
            // focus search.
            SingleChar(focusRequester6, onComplete = { manager.moveFocus(FocusDirection.Next) })
        }
    }

}

@Composable
fun SingleChar(
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester? = null,
    onComplete: () -> Unit = {},
) {
    // The state is remembered per SingleChar call, so each box holds its character independently
    // across recompositions.
    val code = remember {
        mutableStateOf("")
    }
    OutlinedTextField(
        value = code.value,
        onValueChange = {
            // Only an empty value or a single character is accepted
            if (it.isEmpty()) {
                code.value = it
            } else if (it.length == 1) {
                code.value = it
                onComplete.invoke()
            }
        },
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusProperties {
                // The next target is set only when one is given, which leaves the default focus
                // order in place for the last box.
                if (nextFocusRequester != null) {
                    next = nextFocusRequester
                }
            }
            .width(42.dp)
            .height(48.dp),
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        shape = RoundedCornerShape(10.dp),
        textStyle = LocalTextStyle.current.copy(
            color = lightContentHigh.copy(alpha = 1f),
            textAlign = TextAlign.Center
        ),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = colorBorderBase,
            unfocusedBorderColor = colorBorderBase
        )
    )
}
