/*
 * Renders the bottom of the tools list: a 16 dp spacer and then a banner ad, both shown only when
 * the instance was built for the favorites list.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.ads.BannerAd

/**
 * Encapsulates the content for a "banner item", shown only below the favorites list.
 */
internal class BannerItemContent(
    private val isFavoritesList: Boolean,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    // With isFavoritesList false the item emits nothing, so it takes no space in the list.
    if (isFavoritesList) {
      Spacer(modifier = Modifier.height(16.dp))
      // The two chained paddings add up to 16 dp left and right and 24 dp below.
      BannerAd(
          zoneName = "/Herramientas/ListadoHerramientasDebajoFavoritos",
          modifier = Modifier
              .padding(horizontal = 16.dp, vertical = 0.dp)
              .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 24.dp)
      )
    }
  }
}
