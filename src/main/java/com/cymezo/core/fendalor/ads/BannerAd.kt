/*
 * Shows a remotely served banner ad in Compose, sized to the width it is given and to a cap on
 * screen height. BannerAd keeps a BannerView in remembered state and runs a LaunchedEffect. When
 * the zone name or keysAndValues differ from the values recorded in BannerAdState, the effect
 * drops the view and marks the state as loading. generateNewBannerView then either re-renders an
 * already loaded banner or asks RetrieveBannersPicasso to fetch and render one. The retrieval
 * callbacks write isLoading, banner, width and height back into the shared state, which recomposes
 * the layout, and calculateBannerSize turns the banner's own dimensions into a fitted size.
 */
package com.cymezo.core.fendalor.ads

import android.content.Context
import android.content.res.Resources
import android.util.SizeF
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.entities.ads.Banner
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lowS
import org.koin.androidx.compose.koinViewModel

/**
 * Fits a box with the intrinsic aspect ratio inside availableSize: it takes the full width first
 * and shrinks to the height limit only if the result is too tall. Example: intrinsic 300x250
 * (ratio 1.2) in 1080x1800 gives 1080x900. In 1080x600 it gives 600x720.
 */
fun calculateBannerSize(intrinsicSize: SizeF?, availableSize: SizeF): SizeF {
    // Used only when intrinsicSize is null, so a banner without dimensions is laid out at 16:9.
    var aspectRatio: Float = 16f / 9f
    if (intrinsicSize != null) {
        aspectRatio = intrinsicSize.width / intrinsicSize.height
    }
    var width: Float = availableSize.width
    var height: Float = width / aspectRatio
    // The width-first height overflows, so height becomes the limit and width is scaled down to
    // keep the ratio.
    if (height > availableSize.height) {
        height = availableSize.height
        width = height * aspectRatio
    }
    LogFendalor.d(
        "BannerAD",
        "calculateBannerSize // intrinsicSize.width: ${intrinsicSize?.width}, intrinsicSize.height: ${intrinsicSize?.height}, availableWidth: ${availableSize.width}, availableHeight: ${availableSize.height}, width: $width, height: $height, aspectRatio: $aspectRatio"
    )
    return SizeF(width, height)
}

/**
 * A composable function that displays a banner ad.
 *
 * This composable manages the lifecycle of a `BannerView` and handles
 * loading the banner content, displaying it in a Compose UI context,
 * and managing associated actions like click events. It also accounts
 * for various configurations like size and styling.
 *
 * @param zoneName The identifier for the ad zone. This is used to retrieve
 *                 the correct banner content from the ad server.
 * @param modifier A `Modifier` to customize the appearance and layout of
 *                 the composable.
 * @param keysAndValues Optional key-value pairs to pass metadata to the ad
 *                      server. These can be used to target specific ads.
 * @param onBannerLoaded A callback function that is invoked when banner
 *                       loading finishes, receiving the loaded [Banner]
 *                       object, or null, as a parameter.
 * @param state The [BannerAdState] object that holds the state of the
 *              banner. Defaults to a new instance created
 *              by [rememberBannerAdState].
 */
@Composable
fun BannerAd(
    zoneName: String,
    modifier: Modifier = Modifier,
    keysAndValues: Map<String, String>? = null,
    onBannerLoaded: ((Banner?) -> Unit)? = null,
    state: BannerAdState = rememberBannerAdState()
) {
    val context = LocalContext.current

    val density = LocalDensity.current

    // Used only to pass the dark-mode flag into banner retrieval.
    val themeViewModel: ThemeViewModel = koinViewModel()

    // Survives recomposition. Null means a view still has to be built, which the effect below
    // checks.
    val bannerView = remember { mutableStateOf<BannerView?>(null) }

    // state.isLoading is a key, so the effect reruns when a load finishes as well as when the zone
    // or keysAndValues change.
    LaunchedEffect(keysAndValues, zoneName, state.isLoading) {
        if (!state.isLoading) {
            // Only checked while no load is running. A parameter change during a fetch is handled
            // when isLoading turns false and this effect runs again.
            if (state.lastKeysAndValues != keysAndValues || state.lastZoneName != zoneName) {
                LogFendalor.d(
                    "BannerAD",
                    "Reloading banner due to params or zone name change for zone: " +
                        zoneName +
                        ", keysAndValues: " +
                        keysAndValues
                )
                // Clearing the view and the banner and setting isLoading makes the block below
                // build a fresh view that fetches, instead of re-rendering the old banner.
                bannerView.value = null
                state.isLoading = true
                state.banner = null
            }
        }
        // On first composition the view is null, so one is built here. The view stays null if
        // generateNewBannerView returns null.
        if (bannerView.value == null) {
            // Recorded when a view is built so the next change is measured against these values.
            state.lastKeysAndValues = keysAndValues
            state.lastZoneName = zoneName
            bannerView.value =
                generateNewBannerView(
                    context,
                    state,
                    zoneName,
                    keysAndValues,
                    themeViewModel,
                    onBannerLoaded
                )
        }
    }

    // Nothing is drawn once loading has ended without a banner, for example when retrieval
    // returned null.
    if (state.isLoading || state.banner != null) {
        // The measured width of this column goes into state.availableWidthPx, which the retrieval
        // callbacks read as the available width.
        Column(
            modifier =
                (
                    // The caller's modifier is only applied once a banner has been loaded
                    if (state.isLoading && !state.hasLoadedBefore) {
                        Modifier
                    } else {
                        modifier
                    }
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .onSizeChanged { state.availableWidthPx = it.width.toFloat() }
                    .background(Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val pubmaticBannerView = bannerView.value
            if (pubmaticBannerView != null) {
                // Height comes from state.height in pixels, converted to dp. Width is constrained
                // only after a size has been calculated, and animateContentSize animates the jump
                // to the fitted size.
                Column(
                    modifier =
                        Modifier
                            .animateContentSize()
                            .height(with(density) { state.height.toDp() })
                            .let {
                                val width = state.width
                                if (width != null) {
                                    it.width(with(density) { width.toDp() })
                                } else {
                                    it
                                }
                            },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Keyed on the view instance so that a new BannerView gets a new AndroidView.
                    // An AndroidView calls its factory only once.
                    key(pubmaticBannerView) {
                        AndroidView(
                            factory = { pubmaticBannerView },
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Transparent)
                        )
                    }
                }
            }
            // The actions row appears only for a loaded banner that has at least one action.
            if (state.banner?.actions?.isNotEmpty() == true) {
                BannerActions(state.banner!!)
            }
        }
    }
}

/**
 * Returns a view that re-renders state.banner if one is loaded. It returns null if there is no
 * banner and no load pending. Otherwise it returns a view whose content is fetched in the
 * background.
 */
private fun generateNewBannerView(
    context: Context,
    state: BannerAdState,
    zoneName: String,
    keysAndValues: Map<String, String>?,
    themeViewModel: ThemeViewModel,
    onBannerLoaded: ((Banner?) -> Unit)?
): BannerView? {
    val bannerView = BannerView(context)
    // A banner already in state is rendered again without a new fetch.
    if (state.banner != null) {
        RetrieveBannersPicasso.renderBanner(
            context,
            zoneName,
            keysAndValues,
            bannerView,
            state.banner!!
        )
    } else {
        // Without a banner and without a pending load there is nothing to show, so no view is
        // built.
        if (!state.isLoading) {
            return null
        }
        LogFendalor.d(
            "BannerAD",
            "Retrieving and rendering banner for zone: " +
                zoneName +
                ", keysAndValues: " +
                keysAndValues
        )
        // Takes two callbacks. The first receives the loaded Banner or null, and the second
        // receives an object with width and height. Both resize the view the same way.
        RetrieveBannersPicasso.retrieveAndRenderBanner(
            context,
            zoneName,
            keysAndValues,
            bannerView,
            themeViewModel.isSystemInDarkMode(),
            {
                // State is updated before onBannerLoaded runs, so the caller sees it already
                // filled. hasLoadedBefore lets later reloads keep the caller's modifier.
                state.isLoading = false
                state.hasLoadedBefore = true
                state.banner = it
                onBannerLoaded?.invoke(it)
                if (it != null) {
                    // Uses the whole display's metrics rather than the window's.
                    val screenHeight: Int =
                        Resources.getSystem().displayMetrics.heightPixels
                    val factor =
                        if (zoneName == "/Sponsor") {
                            0.5f
                        } else {
                            0.75f
                        }
                    val maxScreenHeightPct: Float = screenHeight * factor
                    // Both dimensions must be present. Otherwise calculateBannerSize falls back to
                    // 16:9.
                    val intrinsicSize: SizeF? =
                        if (it.width != null && it.height != null) {
                            SizeF(it.width!!.toFloat(), it.height!!.toFloat())
                        } else {
                            null
                        }
                    val calculateBannerSize =
                        calculateBannerSize(
                            intrinsicSize,
                            SizeF(state.availableWidthPx.toFloat(), maxScreenHeightPct)
                        )
                    // Writing width and height into state recomposes the inner column at the new
                    // size.
                    state.width = calculateBannerSize.width
                    state.height = calculateBannerSize.height
                }
            },
            {
                // Applies the same height cap and fitting as the load callback, but uses the
                // reported width and height directly as the intrinsic size.
                if (it != null) {
                    val screenHeight: Int =
                        Resources.getSystem().displayMetrics.heightPixels
                    val factor =
                        if (zoneName == "/Sponsor") {
                            0.5f
                        } else {
                            0.75f
                        }
                    val maxScreenHeightPct: Float = screenHeight * factor
                    val calculateBannerSize =
                        calculateBannerSize(
                            SizeF(
                                it.width,
                                it.height
                            ),
                            SizeF(state.availableWidthPx.toFloat(), maxScreenHeightPct)
                        )
                    state.width = calculateBannerSize.width
                    state.height = calculateBannerSize.height
                }
            }
        )
    }
    return bannerView
}

/**
 * Draws a 30 dp strip under the banner with one clickable title per action. Each click is passed
 * to handleBannerButtonTouch together with the banner.
 */
@Composable
fun BannerActions(
    banner: Banner
) {
    val context = LocalContext.current
    Row(
        modifier =
            Modifier
                .background(color = backgroundBaseALt)
                .height(30.dp)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes the free space, so the buttons sit at the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        banner.actions?.forEach { button ->
            Text(
                text = button.title,
                modifier =
                    Modifier
                        .clickable { handleBannerButtonTouch(context, banner, button) },
                style = lowS.bodySmall.copy(color = contentMid)
            )
            // Added after every button, including the last, so the row keeps a 16 dp gap at its
            // end edge.
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

/**
 * Preview with two banners, one of them passing targeting key-value pairs.
 */
@Composable
@Preview(showBackground = true)
fun BannerAdPreview() {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BannerAd("/ExampleSmall", keysAndValues = mapOf("some" to "prop"))
        Spacer(modifier = Modifier.height(12.dp))
        BannerAd("/ExampleWelcomePage")
    }
}
