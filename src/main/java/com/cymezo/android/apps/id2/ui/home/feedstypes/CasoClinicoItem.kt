package com.cymezo.android.apps.id2.ui.home.feedstypes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.ImageWithGradient
import com.fendalor.uicomponents.share.ProfileFeed
import com.fendalor.uicomponents.share.RadioButtonState
import com.fendalor.uicomponents.share.RadioGroup
import com.fendalor.uicomponents.share.textWithIcon
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh

@Composable
fun CasoClinicoItem(
    modifier: Modifier = Modifier
) {

    // wrapContentWidth lets the card size to its content instead of stretching, unless the
    // caller's modifier already constrains its width.
    Card(modifier = modifier.wrapContentWidth(),
        colors = CardDefaults.cardColors(
            containerColor = backgroundBaseALt
        ) ) {

        // Each option carries an Int in dataToElevate, and that Int is what the selection state
        // stores, not a list position.
        val data = listOf(
            RadioButtonState(dataToElevate = 1, text = "Ninguna"),
            RadioButtonState(dataToElevate = 2, text = "ICG no quirúrgico"),
            RadioButtonState(dataToElevate = 3, text = "ICG postoperatorio de urgencia"),
            RadioButtonState(dataToElevate = 4, text = "ICG postoperatorio electivo"),
            RadioButtonState(dataToElevate = 5, text = "Respuesta")
        )

        // Starts on the first option's value, 1 ("Ninguna"). rememberSaveable keeps the choice
        // across recomposition and configuration changes.
        val selectedIndex = rememberSaveable { mutableStateOf(data[0].dataToElevate) }

        val seeAll = rememberSaveable { mutableStateOf(false) }

        // The Box stacks its children, so the bookmark icon declared after the Column is drawn
        // over the top of the content.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ImageWithGradient(model = R.drawable.img_test1)

                ProfileFeed(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                )


                Text(
                    text = "Paciente masculilno de 51 años de edad. Desde hace un año manifiesta dolor torácico de predominio en hemitórax, acompañado de tos seca, al que se agrega fiebre. ",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = fendalorTypography.bodyMedium.copy(color = lightContentHigh)
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = "Ver todos",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable {
                            seeAll.value = !seeAll.value

                        },
                    style = fendalorTypography.bodySmall.copy(color = colorPrimaryHigh)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // While hidden, the group leaves the layout and the footer row moves up. The
                // selection survives because its state lives outside this block.
                AnimatedVisibility(visible = seeAll.value) {
                    // The callback value replaces the stored selection, and the next recomposition
                    // passes it back as selectedValue.
                    RadioGroup(items = data, selectedValue = selectedIndex.value) { selectedIndex.value = it }
                }

                // SpaceBetween pushes the date to the left edge and the hit-rate label to the
                // right edge.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                ) {

                    Text(
                        text = "13/01/2023",
                        style = fendalorTypography.bodySmall.copy(color = contentMid)
                    )

                    textWithIcon(
                        icon = painterResource(id = R.drawable.ic_shield),
                        text = "70 % de aciertos"
                    )
                }

            }

            // The tint matches the card's container color. The empty contentDescription gives
            // accessibility services no label for the icon.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.bookmark),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(19.dp),
                tint = backgroundBaseALt
            )
        }

    }

}

/**
 * Renders the card with default arguments in the Compose preview pane only.
 */
@Preview
@Composable
fun CasoClinicoItemPreview() {
    CasoClinicoItem()
}
