/*
 * Shows one video feed entry as a card whose media area depends on isPlaying: when true it embeds
 * the caller's ExoPlayer through VideoPlayer, otherwise it shows a still frame that the Coil image
 * loader takes from the video URL. A bottom text overlay and a top-end bookmark icon sit over
 * whichever media view is shown. The caller owns the player and decides which item plays; this
 * composable only switches between the two views.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.domain.use_cases.feed.FeedTypeDomain
import com.fendalor.uicomponents.share.VideoFrameWithGradient
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt as BackgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundOverlay as BackgroundOverlay
import com.fendalor.uicomponents.theme_compose.contentOnColor as ContentOnColor
import com.fendalor.uicomponents.theme_compose.fendalorTypography

@Composable
fun FeedVideoItem(
    modifier: Modifier = Modifier,
    videoItem: FeedTypeDomain.Video,
    exoPlayer: ExoPlayer,
    isPlaying: Boolean,
    imageLoader: ImageLoader,
) {
    // ImageRequest.Builder needs an Android Context, so the composition's context is read here.
    val context = LocalContext.current

    Card(
        modifier = modifier.wrapContentWidth(),
        colors = CardDefaults.cardColors(
            containerColor = BackgroundBaseALt
        )
    ) {
        Box(contentAlignment = Alignment.TopStart) {

            // The request is rebuilt on every recomposition. videoFrameMillis(6000) asks for the
            // frame six seconds into the video, which works only when the given imageLoader can
            // decode video frames. size(512) caps the decoded size.
            val request = ImageRequest.Builder(context)
                .data(videoItem.videoUrl)
                .videoFrameMillis(6000)
                .crossfade(true)
                .size(512)
                .placeholder(android.R.drawable.ic_delete)
                .build()

            // When isPlaying is false, no PlayerView is composed for this item, so the still frame
            // is the only media drawn.
            if (isPlaying) {
                VideoPlayer(exoPlayer = exoPlayer, {

                })
            } else {
                VideoFrameWithGradient(
                    model = request,
                    imageLoader = imageLoader
                )
            }

            // Box draws children in declaration order, so this column, aligned to the bottom, is
            // drawn over the media. Its overlay background keeps the text readable on any frame.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(BackgroundOverlay),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "13/01/2023",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = fendalorTypography.bodySmall.copy(color = BackgroundBaseALt)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Hematuria glomerular y utilidad de la microscopía de orina: revisión",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = fendalorTypography.bodyLarge.copy(color = BackgroundBaseALt)
                )
                Text(
                    text = "American Journal of Kidney Diseases",
                    modifier = Modifier.padding(16.dp),
                    style = fendalorTypography.bodySmall.copy(color = ContentOnColor)
                )
            }

            // The icon is declared last, so it draws above both the media and the text overlay.
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(19.dp),
                imageVector = ImageVector.vectorResource(id = R.drawable.bookmark),
                contentDescription = "",
                tint = BackgroundBaseALt
            )
        }
    }
}
