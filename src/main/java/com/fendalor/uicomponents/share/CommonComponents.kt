/*
 * Provides small reusable Compose pieces: an icon-and-text row, two image views that lay a black
 * vertical gradient over a loaded picture, and a feed header row with a round avatar beside a
 * title and subtitle. Images load through Coil's AsyncImage. In the two gradient views,
 * drawWithCache draws the image first and then paints the gradient over it. Each composable passes
 * the caller's modifier to its outermost element, so the caller controls size and placement. None
 * of them keeps state between calls.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lowXS
import com.fendalor.uicomponents.theme_compose.midS

/**
 * The icon's 10.dp end padding is chained after iconModifier. It adds to any padding the caller
 * sets and keeps a fixed gap before the text.
 */
@Composable
fun textWithIcon(
    icon: Painter,
    text: String,
    style: TextStyle = fendalorTypography.bodySmall.copy(color = contentMid),
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = "",
            modifier = iconModifier.padding(end = 10.dp),
        )
        Text(
            text = text,
            style = style
        )
    }
}

/**
 * The placeholder drawable is shown both while loading and when loading fails. Leaving out the
 * model shows the default test drawable.
 */
@Composable
fun ImageWithGradient(
    modifier: Modifier = Modifier,
    model: Any? = R.drawable.img_test1,
    scale: ContentScale = ContentScale.FillWidth,
) {
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier.drawWithCache {
            onDrawWithContent {
                // drawContent must come before drawRect so the gradient lands on top of the image;
                // in the other order the image would hide it. The gradient spans the whole drawn
                // height, going from 30% black at the top to fully transparent at the bottom.
                drawContent()
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.3f),
                            Color.Black.copy(alpha = 0.0f)
                        )
                    )
                )
            }
        },
        placeholder = painterResource(R.drawable.placeholder),
        error = painterResource(R.drawable.placeholder),
        contentScale = scale
    )
}


/**
 * Draws the same overlay as ImageWithGradient, but it loads through the caller's ImageLoader and
 * forces full width with FillWidth scaling. It sets no placeholder or error painter, so nothing is
 * drawn until loading succeeds.
 */
@Composable
fun VideoFrameWithGradient(
    modifier: Modifier = Modifier,
    model: Any? = R.drawable.img_test1,
    imageLoader: ImageLoader
) {
    AsyncImage(
        model = model,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier
            .fillMaxWidth()
            .drawWithCache {
                onDrawWithContent {
                    drawContent()
                    drawRect(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.3f),
                                Color.Black.copy(alpha = 0.0f)
                            )
                        )
                    )
                }
            },
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
fun ProfileFeed(modifier: Modifier = Modifier, title: String = "", subtitle: String = "", model: Any? = R.drawable.user_test) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip is set before the 40.dp size, so the circle fits those square bounds. Crop
        // fills the square, so the circle has no empty edges.
        AsyncImage(
            model = model,
            contentDescription = "",
            modifier = Modifier
                .clip(CircleShape)
                .size(40.dp),
            contentScale = ContentScale.Crop
        )
        // Inside a Row, size gives this spacer a fixed 12.dp width between avatar and text.
        Spacer(Modifier.size(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = midS.titleSmall.copy(color = lightContentHigh)
            )

            // Both Texts are always laid out, including with the empty default strings.
            Text(
                text = subtitle,
                style = lowXS.titleSmall.copy(color = contentMid, lineHeight = 16.sp)
            )
        }
    }
}
