/*
 * Provides two shared Compose pieces: a single-line outlined text field that keeps its own text
 * and reports every edit to the caller, and a tappable section title. The field masks input for
 * passwords and shows the error text below only while it is in error.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.midSAlt

@Composable
fun SimpleOutlineTextFiel(
    modifier: Modifier = Modifier,
    label: String = "",
    initialValue: String = "",
    isError: Boolean = false,
    errorText: String = "",
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit = {}
) {
    // The text is stored here and seeded from initialValue only on first composition, because
    // remember has no key; later changes to initialValue do not replace what is shown.
    val value = remember {
        mutableStateOf(initialValue)
    }

    // For example, isPassword = true shows each typed character as a mask, while onValueChange
    // still receives the real text.
    val visualTransformation = when (isPassword) {
        true -> PasswordVisualTransformation()
        else -> VisualTransformation.None
    }
    val shape = RoundedCornerShape(10.dp)
    // Each edit first updates the local state so the field redraws, then passes the same string to
    // the caller's onValueChange. Border color stays the same whether focused or not.
    OutlinedTextField(
        value = value.value,
        onValueChange = {
            value.value = it
            onValueChange(value.value)
        },
        modifier = modifier
            .fillMaxWidth(),
        textStyle = LocalTextStyle.current.copy(color = lightContentHigh.copy(alpha = 1f)),
        label = {
            Text(
                text = label,
                color = colorBorderBase.copy(alpha = 0.5f),
                style = midS.titleSmall
            )
        },
        supportingText = {
            if (isError) Text(text = errorText)
        },
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = shape,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = colorBorderBase,
            unfocusedBorderColor = colorBorderBase
        )
    )
}

@Composable
fun TitleSection(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = contentMid,
    onClick: () -> Unit = {},
    style: TextStyle = midSAlt.titleSmall
) {
    // Padding comes before the click modifier, so the 12dp gap under the text does not respond to
    // taps.
    Text(
        text = text,
        modifier = modifier
            .padding(bottom = 12.dp)
            .noRippleClickable {
                onClick()
            },
        color = color,
        style = style
    )
}
