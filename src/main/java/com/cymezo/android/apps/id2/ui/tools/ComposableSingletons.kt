/*
 * Holds reusable composable lambdas for lazy-list items: two ad banners, a card, and two 24dp
 * bottom spacers. Each is a stored val in an object, so every caller gets the same lambda instance
 * instead of a new one built on each composition. Their LazyItemScope receiver means they can only
 * be called as item content of a lazy list.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.ads.BannerAd
import com.fendalor.uicomponents.share.CardWithIconLarge
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh

@Suppress("PrivatePropertyName")
internal object ComposableSingletons {

    internal object CalculadorasScreen {
        /**
         * Banner for the tool list. The ad path differs from the categories banner, categoriesBanner.
         */
        internal val listadoBanner: @Composable LazyItemScope.() -> Unit = {
            BannerAd(
                "/Herramientas/ListadoHerramientas",
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp)
            )
        }

        /**
         * The text is resolved through StringUtils.getString when the lambda runs, not through
         * Compose's stringResource, so it follows the app's resource context rather than the
         * composition's.
         */
        internal val sinFavoritoCard: @Composable LazyItemScope.() -> Unit = {

            CardWithIconLarge(
                icon = R.drawable.ic_calculadora,
                color = colorPrimaryHigh,
                title = StringUtils.getString(R.string.ID_5400_calculadora_sin_favorito)
            )
        }

        /**
         * Fixed 24dp gap. It is identical to categoryDetailBottomSpacer.
         */
        internal val categoriesBottomSpacer: @Composable LazyItemScope.() -> Unit = {

            Spacer(Modifier.height(24.dp))
        }

        /**
         * It uses the same padding as listadoBanner, 16dp on each side and 24dp below, so both
         * banners line up.
         */
        internal val categoriesBanner: @Composable LazyItemScope.() -> Unit = {
            BannerAd(
                "/Herramientas/ListadoCategorías",
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp)
            )
        }

        internal val categoryDetailBottomSpacer: @Composable LazyItemScope.() -> Unit = {

            Spacer(Modifier.height(24.dp))
        }
    }
}
