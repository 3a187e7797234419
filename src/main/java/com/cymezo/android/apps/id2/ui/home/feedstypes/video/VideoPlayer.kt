/*
 * Wraps an inflated media3 PlayerView for Compose and binds the caller's ExoPlayer to it for as
 * long as it stays composed. When it leaves composition, the player is detached from the view but
 * not released.
 */
package com.cymezo.android.apps.id2.ui.home.feedstypes.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.cymezo.android.apps.id2.R

@Composable
@UnstableApi
fun VideoPlayer(
  exoPlayer: ExoPlayer,
  onControllerVisibilityChanged: (Boolean) -> Unit,
) {
  val context = LocalContext.current
  // remember keeps one view across recompositions, so the player is attached only once. The
  // visibility callback captured here is the first one passed in.
  val view = remember {
    LayoutInflater.from(context).inflate(R.layout.video_player, null, false)
      .findViewById<PlayerView>(R.id.playerView).apply {
        useController = false
        setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { onControllerVisibilityChanged(it == View.VISIBLE) })
        player = exoPlayer
      }
  }
  // AndroidView calls the factory once; it hands back the remembered view.
  val factory = remember(view) { { _: Context -> view } }
  DisposableEffect(view) {
    // Clearing the player unbinds the view, so the same ExoPlayer can then be attached to another
    // view.
    onDispose { view.player = null }
  }
  AndroidView(
    modifier = Modifier
      .height(256.dp)
      .background(Color.Black),
    factory = factory,
  )
}
