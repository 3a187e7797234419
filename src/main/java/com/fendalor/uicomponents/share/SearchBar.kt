/*
 * A search field built on OutlinedTextField, whose text lives in a MutableState that the caller
 * passes in or that is saved here. Each edit writes that state first and then calls onValueChange.
 * Taps are read from the field's own interaction source: a press release calls onClick. When
 * onClick is set, it also makes the field read-only and hides the clear cross. Focus can be
 * requested once on entry, and every focus change is reported through onFocusChanged.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS

/**
 * Search field: every edit goes to inputText and onValueChange; the cross empties both. With
 * onClick the field takes no typing and a tap calls onClick (a bar that opens a search screen).
 * A trailingIcon, when given, takes the cross's place.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = true,
    autoFocus: Boolean = false,
    inputText: MutableState<String> = rememberSaveable { mutableStateOf("") },
    onFocusChanged: (Boolean) -> Unit = {},
    onClick: (() -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Remembered so that the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Passed to OutlinedTextField below, so the field's own press events arrive in the collector
    // here.
    val interactionSource = remember { MutableInteractionSource() }
    // The effect below starts once for each interaction source. Reading onClick through this state
    // lets a new lambda take effect without restarting the collection.
    val currentOnClick by rememberUpdatedState(onClick)
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            // Only a Release triggers the call; a press that is cancelled calls nothing. While
            // onClick is null, releases are ignored and the field acts as a plain input.
            if (it is PressInteraction.Release) currentOnClick?.invoke()
        }
    }
    // Keyed on Unit, so focus is requested once, when this effect first enters composition with
    // autoFocus true.
    if (autoFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // This is built on every recomposition, but it is used only as the trailing icon fallback
    // decided below.
    val clear: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cross),
            contentDescription = "",
            modifier = Modifier.clickable {
                // The cross goes through the same two steps as typing, so the caller also hears an
                // empty query through onValueChange.
                inputText.value = ""
                onValueChange("")
            },
            tint = contentMid
        )
    }
    // readOnly blocks typing but the field can still be pressed, so the Release collector above
    // sees the taps. A given trailingIcon always wins. Otherwise the cross shows only when there
    // is text and no onClick: "abc" typed into a plain bar shows it, while an empty bar or a
    // tap-to-open bar does not.
    OutlinedTextField(
        value = inputText.value,
        onValueChange = {
            inputText.value = it
            onValueChange(it)
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChanged(it.isFocused) },
        enabled = enabled,
        readOnly = onClick != null,
        textStyle = midS.titleSmall.copy(color = lightContentHigh),
        placeholder = { Text(text = placeholder, style = midS.titleSmall.copy(color = contentMid)) },
        leadingIcon = SearchBarIcons.leadingSearchIcon,
        trailingIcon = trailingIcon ?: if (inputText.value.isNotEmpty() && onClick == null) clear else null,
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        interactionSource = interactionSource,
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = backgroundBaseALt,
            unfocusedContainerColor = backgroundBaseALt,
            disabledContainerColor = backgroundBaseALt,
            focusedBorderColor = colorBorderBase,
            unfocusedBorderColor = colorBorderBase
        )
    )
}
