/*
 * Three composable buttons that all use a 10dp rounded shape, 16dp padding and colorPrimaryHigh as
 * their accent. They differ only in width and in whether the accent fills the button or outlines
 * it. The caller's modifier comes first in each chain, so the width and padding set here are added
 * after whatever the caller passes. Each click goes to the caller's onClick through a wrapping
 * lambda.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentOnColor
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.midS

/**
 * Filled button that spans the full available width. The label's colour is set to contentOnColor
 * so it contrasts with the colorPrimaryHigh fill.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String = "Test",
    onClick: () -> Unit = {},
) {
    Button(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorPrimaryHigh),
    ) {
        // The explicit fontSize of 14sp and lineHeight of 20sp override whatever values labelLarge
        // carries.
        Text(
            text = text,
            style = fendalorTypography.labelLarge.copy(color = contentOnColor),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center

        )
    }
}

/**
 * Filled button whose width follows its label because of wrapContentWidth. The label's style comes
 * from midS.titleSmall, and no colour override is applied, unlike PrimaryButton.
 */
@Composable
fun SmallPrimaryButton(
    modifier: Modifier = Modifier,
    text: String = "Test",
    onClick: () -> Unit = {},
) {
    Button(
        onClick = { onClick() },
        modifier = modifier
            .wrapContentWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorPrimaryHigh),
    ) {
        Text(
            text = text,
            style = midS.titleSmall,
            textAlign = TextAlign.Center

        )
    }
}

/**
 * Outlined, full-width variant. It sets no container colour, and a 1dp colorPrimaryHigh border
 * draws the outline.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String = "Test",
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, colorPrimaryHigh),
    ) {
        // TextStyle.copy takes colour as its first parameter, so the positional colorPrimaryHigh
        // sets the label colour to match the border.
        Text(
            text = text,
            style = com.fendalor.uicomponents.theme_compose.fendalorTypography.labelLarge.copy(
                colorPrimaryHigh
            ),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center

        )
    }
}
