/*
 * Renders a profile header with a row holding the `nombre` and `especialidad` text block beside a
 * circular avatar, and a share button beneath it. It keeps no state of its own, so its content
 * changes only when the caller recomposes it with new arguments. Taps are passed back through the
 * two callbacks, neither of which receives any argument: tapping the avatar calls onPhotoPick and
 * pressing the button calls onShare. The `avatar` string is handed to Coil as the image model and
 * loaded asynchronously.
 */
package com.fendalor.uicomponents.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.colorExtendedGreen
import com.fendalor.uicomponents.theme_compose.colorExtendedRed
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.primaryBlue
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow

@Composable
fun ProfileHeader(
    showStatus: Boolean,
    isOnline: Boolean,
    nombre: String,
    especialidad: String,
    avatar: String,
    onShare: () -> Unit,
    onPhotoPick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row fills the full width so that the weighted text column can push the avatar to the
        // right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets this column take whatever width remains after the avatar's fixed
            // 48dp is measured, so long text wraps here instead of pushing the avatar off screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The dot and its 8dp gap are both inside this check, so with showStatus false
                    // the name starts flush left and isOnline has no effect.
                    if (showStatus) {
                        // The dot is tinted green when isOnline is true and red otherwise.
                        Icon(
                            painter = painterResource(R.drawable.dot),
                            contentDescription = "",
                            tint = if (isOnline)
                                colorExtendedGreen
                            else
                                colorExtendedRed
                        )

                        Spacer(Modifier.width(8.dp))
                    }

                    Text(
                        text = nombre,
                        style = fendalorTypography
                            .headlineSmall
                            .copy(
                                color = lightContentHigh
                            )
                    )
                }

                Text(
                    text = especialidad,
                    style = fendalorTypography
                        .titleSmall
                        .copy(
                            color = contentMid
                        )
                )
            }

            // The loading spinner and the error image are both sized to 48dp like the avatar, so
            // the row keeps the same height while loading, after loading and on failure.
            SubcomposeAsyncImage(
                model = avatar,
                contentDescription = "",
                modifier = Modifier
                    .clip(CircleShape)
                    .size(48.dp)
                    .clickable {
                        // The modifier chain clips to a circle before sizing and adding the click
                        // handler, so the image and its tap ripple are drawn inside the circle.
                        onPhotoPick()
                    },
                loading = {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = primaryBlue
                    )
                },
                error = {
                    Image(
                        painter = painterResource(R.drawable.ic_profile_default),
                        contentDescription = "Avatar",
                        modifier = Modifier.size(48.dp),
                        colorFilter = ColorFilter.tint(lightContentHigh),
                    )
                },
                contentScale = ContentScale.Crop,
            )
        }

        // A fixed 16dp gap separates the name and avatar row from the share button.
        Spacer(Modifier.height(16.dp))

        // The button's content lambda lays its children out in a row, so the label, the 8dp spacer
        // and the share icon sit side by side.
        Button(
            onClick = { onShare() },
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = surfaceBlueLow,
            ),
            content = {
                Text(
                    text = "Compartir perfil",
                    style = fendalorTypography.labelMedium.copy(
                        fontWeight = FontWeight.Bold,
                        color = primaryBlue
                    )
                )

                Spacer(Modifier.width(8.dp))

                Icon(
                    painter = painterResource(R.drawable.ic_share_profile),
                    contentDescription = ""
                )
            },
        )
    }
}
