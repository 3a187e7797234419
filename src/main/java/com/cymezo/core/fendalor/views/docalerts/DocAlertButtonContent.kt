/*
 * Lays out a button's label and an upward arrow icon in a row, with the label and the icon both
 * drawn in contentOnColor.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.contentOnColor
import com.fendalor.uicomponents.theme_compose.lowS

/**
 * Button content: invoked with the button's RowScope.
 */
class DocAlertButtonContent(
    private val textButton: String
) {

    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // The caller's RowScope becomes the receiver, so the three children are placed in that
        // button's row, left to right.
        with(buttonScope) {
            Text(
                text = textButton,
                style = lowS.titleSmall.copy(color = contentOnColor)
            )
            // This gives a fixed 8dp gap between the label and the arrow, whatever the label's
            // length.
            Spacer(Modifier.width(8.dp))
            // The tint matches the label's colour, so the icon and the text keep the same contrast
            // against the button.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_up),
                contentDescription = "",
                tint = contentOnColor
            )
        }
    }
}
