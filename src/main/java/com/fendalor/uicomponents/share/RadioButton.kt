/*
 * Draws a list of labelled radio buttons from RadioButtonState items and reports the chosen item's
 * value through a callback. RadioGroup checks a row when its dataToElevate equals selectedValue,
 * and RadioButtonWithLabel draws the button and its text side by side. Neither composable stores a
 * selection, so the caller must pass the new value back in after the callback.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM

@Composable
fun <T> RadioButtonWithLabel(
    modifier: Modifier = Modifier,
    radioData: RadioButtonState<T>,
    selected: Boolean = false,
    onclick: (T) -> Unit
) {
    // ClearRippleTheme is supplied as the ripple configuration for everything in the row,
    // including any clickable modifier passed in.
    CompositionLocalProvider(
        LocalRippleConfiguration provides ClearRippleTheme
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A tap on the button sends the item's value rather than a flag, so the caller decides
            // what becomes selected. Unselected circles use colorPrimaryHigh.
            RadioButton(
                selected = selected,
                onClick = { onclick(radioData.dataToElevate) },
                modifier = Modifier.size(20.dp),
                colors = RadioButtonDefaults.colors(
                    unselectedColor = colorPrimaryHigh
                )
            )
            val text = radioData.text
            val textModifier = Modifier.padding(horizontal = 16.dp)
            Text(
                text = text,
                modifier = textModifier,
                style = midM.titleSmall.copy(
                    color = lightContentHigh
                )
            )
        }
    }
}


@Composable
fun <T> RadioGroup(
    modifier: Modifier = Modifier,
    items: List<RadioButtonState<T>>,
    selectedValue: T,
    onClickAction: (T) -> Unit
) {
    // The caller's modifier comes first, and selectableGroup then marks the column as one radio
    // group for accessibility.
    Column(
        modifier = Modifier.then(modifier).selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEach {
            // The whole-row selectable and the inner button both call onClickAction with the same
            // value. With T = Int and selectedValue 2, only items whose dataToElevate == 2 show as
            // checked, and duplicate values would all show as checked.
            RadioButtonWithLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = (it.dataToElevate == selectedValue),
                        onClick = {
                            onClickAction(it.dataToElevate)
                        },
                        role = Role.RadioButton
                    ),
                radioData = it,
                selected = (it.dataToElevate == selectedValue),
                onclick = {
                    onClickAction(it)
                })
        }
    }
}

@Preview
@Composable
fun previwRadio() {
    // Previews one unselected row with an Int payload and a callback that does nothing.
    val radioButtonState = RadioButtonState(
        dataToElevate = 1,
        text = "sdfsdfsdf"
    )
    RadioButtonWithLabel(
        radioData = radioButtonState,
        onclick = {}
    )
}
