/*
 * Renders one scientific-update feed entry as a clickable card, plus a sample composable that
 * stacks two such cards. The card shows the entry's image, title, publication and reading time,
 * with a bookmark icon laid over it whose drawable follows isFav. The composable keeps no state of
 * its own: taps go upward through click for the card and toggleFav for the icon, each getting the
 * same item. The icon only changes when the caller recomposes with an item whose isFav has
 * changed.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.fendalor.uicomponents.share.ImageWithGradient
import com.fendalor.uicomponents.share.textWithIcon
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.contentOnColor
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import java.util.Date

/**
 * Both callbacks receive the unchanged item passed in, so the caller decides how to react and what
 * new item to supply.
 */
@Composable
fun ActualizacionCientificaItem(
    item: FeedTypeDomain.ScientificUpdate,
    modifier: Modifier = Modifier,
    toggleFav: (FeedTypeDomain.ScientificUpdate) -> Unit,
    click: (FeedTypeDomain.ScientificUpdate) -> Unit
) {
    // wrapContentWidth lets the card take its content's width instead of stretching to the
    // parent's, unless the caller's modifier already fixes the width.
    Card(
        modifier = modifier
            .wrapContentWidth(),
        onClick = {
            click(item)
        },
        colors = CardDefaults.cardColors(
            containerColor = backgroundBaseALt,
        ),
    ) {
        // The Box layers its children in order, so the icon declared after the Column is drawn on
        // top of the image.
        Box {
            // animateContentSize animates any change in the column's measured height, for example
            // when the image or a longer title changes the size after recomposition.
            Column(
                modifier = Modifier
                    .animateContentSize()
            ) {
                // The image fills the card width but is capped at 230dp tall, and
                // ContentScale.Crop fills those bounds by cropping whatever overflows.
                ImageWithGradient(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = 230.dp),
                    model = item.imageUrl,
                    scale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(16.dp))

                // Only horizontal padding here, because the spacer above and the row's own padding
                // below provide the vertical gaps.
                Text(
                    text = item.title,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    style = midM.titleSmall
                        .copy(
                            color = lightContentHigh,
                        )
                )

                // The padding applies on all four sides, so the metadata sits 16dp below the title
                // and 16dp above the card's bottom edge.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = item.publication,
                        modifier = Modifier
                            .weight(2f),
                        fontStyle = FontStyle.Italic,
                        style = fendalorTypography.bodySmall
                            .copy(
                                color = contentMid,
                            ),
                    )
                    // The unweighted reading-time label is measured first, then the leftover width
                    // is split 2 : 0.1. With 300dp left over, the publication gets about 285.7dp
                    // and this gap about 14.3dp, so long publication names wrap instead of pushing
                    // the label out.
                    Spacer(modifier = Modifier.weight(0.1f))
                    textWithIcon(
                        icon = painterResource(R.drawable.ic_time),
                        item.readingTime
                    )
                }
            }

            // Bookmark overlay in the top-end corner; tapping it toggles the favourite state
            Icon(
                painter = painterResource(
                    id = if (item.isFav) {
                        // A filled bookmark marks a favourite, and the outline version marks
                        // everything else.
                        R.drawable.ic_bookmark_filled
                    } else {
                        R.drawable.ic_bookmark
                    }
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .padding(19.dp)
                    .clickable { toggleFav(item) },
                tint = contentOnColor
            )
        }
    }
}


@Composable
fun ActualizacionCientificaItemPreview() {
    // Stacks the sample cards with 16dp between them, aligned to the start edge.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both samples set isFav to true, so each shows the filled bookmark. The callbacks do
        // nothing, so taps have no effect here.
        ActualizacionCientificaItem(
            click = {},
            toggleFav = {},
            item = FeedTypeDomain.ScientificUpdate(
                id = 1,
                key = 1,
                publishedAt = Date("13/01/2023"),
                imageUrl = "https://picsum.photos/200/300",
                readingTime = "3 min",
                title = "Hematuria glomerular y utilidad de la microscopía de orina: revisión",
                publication = "American Journal of Kidney Diseases",
                url = "https://google.es/",
                isFav = true
            )
        )
        // Differs from the first sample only in title and publication, which shows how longer text
        // wraps within the card.
        ActualizacionCientificaItem(
            click = {},
            toggleFav = {},
            item = FeedTypeDomain.ScientificUpdate(
                id = 1,
                key = 1,
                publishedAt = Date("13/01/2023"),
                imageUrl = "https://picsum.photos/200/300",
                readingTime = "3 min",
                title = "Efecto del sodio en la dieta sobre la presión arterial: ensayo cruzado",
                publication = "Journal of the American Medical Association (JAMA)",
                url = "https://google.es/",
                isFav = true
            )
        )
    }
}
