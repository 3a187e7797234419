/*
 * Card and row building blocks that share one piece, BoxWithIcon: an icon centred on a square with
 * rounded corners. CardWithIcon and CardWithIconLarge both pass it the caller's colour as the icon
 * tint and the same colour at 10% alpha as the square. The two cards differ only in sizes,
 * alignment and whether they take taps. TextWithIconRow draws the icon without a square, then the
 * text, then an optional chevron. Card backgrounds and text colours come from theme values.
 */
package com.fendalor.uicomponents.share

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow

/**
 * An icon centred on a rounded square; the square is usually the icon's colour, faded.
 */
@Composable
fun BoxWithIcon(
    modifier: Modifier = Modifier,
    iconPainter: Painter,
    iconTint: Color = colorPrimaryHigh,
    iconSize: Dp = 18.dp,
    containerSize: Dp = 32.dp,
    containerColor: Color = surfaceBlueLow,
) {
    // The modifier size sets width and height alike, so the box stays square whatever the icon's
    // size. The background draws in the 8 dp rounded shape.
    Box(
        modifier = modifier
            .size(containerSize)
            .background(containerColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(painter = iconPainter, contentDescription = null, modifier = Modifier.size(iconSize), tint = iconTint)
    }
}

/**
 * A tappable card: the icon in the given colour over the text.
 */
@Composable
fun CardWithIcon(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    color: Color,
    text: String,
    onClick: () -> Unit = {},
) {
    // This is the Card overload that takes onClick, so the card reacts to taps even with the
    // default empty lambda.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt)
    ) {
        Column(Modifier.padding(12.dp)) {
            // The defaults give an 18 dp icon in a 32 dp square. Because both colours come from
            // color, a red icon always sits on the same red at alpha 0.1.
            BoxWithIcon(
                iconPainter = painterResource(drawable),
                iconTint = color,
                containerColor = color.copy(alpha = 0.1f)
            )
            Spacer(Modifier.height(8.dp))
            // copy keeps the font settings of midS.titleSmall and replaces only the colour.
            Text(text = text, style = midS.titleSmall.copy(color = lightContentHigh))
        }
    }
}

/**
 * A full-width card with a larger icon over a centred title; it takes no taps.
 */
@Composable
fun CardWithIconLarge(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    color: Color,
    title: String,
) {
    // fillMaxWidth is chained after the caller's modifier, so it fills whatever width the caller's
    // modifiers leave.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt)
    ) {
        // The column spans the whole card, so CenterHorizontally centres the box and the title
        // across the card's full width.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Larger than the defaults, a 24 dp icon in a 48 dp square, with the same 10% alpha
            // rule as CardWithIcon.
            BoxWithIcon(
                iconPainter = painterResource(icon),
                iconTint = color,
                iconSize = 24.dp,
                containerSize = 48.dp,
                containerColor = color.copy(alpha = 0.1f)
            )
            Spacer(Modifier.height(12.dp))
            // The column's alignment only centres the text's box. textAlign Center also centres
            // each line when a title wraps.
            Text(
                text = title,
                style = midS.titleSmall.copy(color = lightContentHigh, textAlign = TextAlign.Center)
            )
        }
    }
}

/**
 * A list row: the icon (unless showIcon is false), the text, and a chevron when isChecked, that
 * is, when the row leads to a sheet. Taps are left to the caller's container.
 */
@Composable
fun TextWithIconRow(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = 0,
    iconColor: Color = colorPrimaryHigh,
    text: String,
    showIcon: Boolean = true,
    isChecked: Boolean = false,
) {
    // Padding comes after the caller's modifier, so a clickable that the caller adds covers the
    // padded area as well.
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When showIcon is false, the spacer is dropped as well, so the text starts at the row's
        // padding.
        if (showIcon) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = iconColor)
            Spacer(Modifier.width(12.dp))
        }
        // weight(1f) gives the text all the width left after the icon and chevron. Long text
        // wraps, so it does not push the chevron out of the row.
        Text(text = text, modifier = Modifier.weight(1f), style = midS.titleSmall.copy(color = lightContentHigh))
        if (isChecked) {
            // The chevron takes the text colour, not iconColor.
            Icon(
                painterResource(R.drawable.chevron_right),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = lightContentHigh
            )
        }
    }
}
