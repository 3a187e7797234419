/*
 * Chooses light or dark colors for the whole Compose tree from the theme mode held in
 * ThemeViewModel. Two color layers are kept side by side, each with a light and a dark value. One
 * is a Material3 color scheme given to MaterialTheme, and the other is a CustomColors token set
 * given through LocalCustomColors. ComposeFendalorTheme collects the view model's state and turns
 * its mode into one dark flag. It uses that flag for both layers and for the system bars, so all
 * three switch together.
 */
package com.fendalor.uicomponents.theme_compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import org.koin.androidx.compose.koinViewModel

/**
 * Roles not named here keep the lightColorScheme defaults. Only the light Material scheme is
 * customized, because the dark branch of ComposeFendalorTheme uses plain darkColorScheme(), so
 * edits here change light mode only.
 */
val LightDefaultColorScheme = lightColorScheme(
    primary = Primary40,
    onPrimary = Color.White,
    primaryContainer = Primary90,
    onPrimaryContainer = Primary10,
    secondary = Secondary40,
    onSecondary = Color.White,
    secondaryContainer = Secondary90,
    onSecondaryContainer = Secondary10,
    tertiary = Tertirary40,
    onTertiary = Color.White,
    tertiaryContainer = Tertirary90,
    onTertiaryContainer = Tertirary20,
    background = Neutral99,
    onBackground = Neutral10,
    surface = Neutral99,
    onSurface = Neutral10,
    surfaceVariant = NeutralVariant90,
    onSurfaceVariant = NeutralVariant30,
    error = Error40,
    onError = Color.White,
    errorContainer = Error95,
    onErrorContainer = Error10,
    outline = NeutralVariant40,
)

/**
 * Every token is read from the light side of its FendalorColor pair. A field added to CustomColors
 * must be set here and in DarkCustomColors.
 */
val LightCustomColors = CustomColors(
    backgroundBase = FendalorColor.BackgroundBase.lightColor,
    backgroundBaseAlt = FendalorColor.BackgroundBaseAlt.lightColor,
    backgroundBaseAlt2 = FendalorColor.BackgroundBaseAlt2.lightColor,
    backgroundLow = FendalorColor.BackgroundLow.lightColor,
    backgroundMid = FendalorColor.BackgroundMid.lightColor,
    backgroundOverlay = FendalorColor.BackgroundOverlay.lightColor,
    borderBase = FendalorColor.BorderBase.lightColor,
    contentHigh = FendalorColor.ContentHigh.lightColor,
    contentLow = FendalorColor.ContentLow.lightColor,
    contentMid = FendalorColor.ContentMid.lightColor,
    contentOnColor = FendalorColor.ContentOnColor.lightColor,
    contentOnHigh = FendalorColor.ContentOnHigh.lightColor,
    contentSuperLow = FendalorColor.ContentSuperLow.lightColor,
    extendedGreen = FendalorColor.ExtendedGreen.lightColor,
    extendedOrange = FendalorColor.ExtendedOrange.lightColor,
    extendedPurple = FendalorColor.ExtendedPurple.lightColor,
    extendedRed = FendalorColor.ExtendedRed.lightColor,
    extendedYellow = FendalorColor.ExtendedYellow.lightColor,
    primaryActive = FendalorColor.PrimaryActive.lightColor,
    primaryHigh = FendalorColor.PrimaryHigh.lightColor,
    primaryHover = FendalorColor.PrimaryHover.lightColor,
    primaryLow = FendalorColor.PrimaryLow.lightColor,
    surfaceBlueLow = FendalorColor.SurfaceBlueLow.lightColor,
    surfaceBlueMid = FendalorColor.SurfaceBlueMid.lightColor,
    surfaceGreenLow = FendalorColor.SurfaceGreenLow.lightColor,
    surfaceOrangeLow = FendalorColor.SurfaceOrangeLow.lightColor,
    surfacePurpleLow = FendalorColor.SurfacePurpleLow.lightColor,
    surfaceRedLow = FendalorColor.SurfaceRedLow.lightColor,
    surfaceYellowLow = FendalorColor.SurfaceYellowLow.lightColor,
    sponsorScreenBackground = FendalorColor.SponsorScreenBackground.lightColor
)

/**
 * Chosen whenever the theme mode resolves to dark. Each token reads the darkColor side of the same
 * FendalorColor entry that LightCustomColors reads, so one token name maps to one light color and
 * one dark color.
 */
val DarkCustomColors = CustomColors(
    backgroundBase = FendalorColor.BackgroundBase.darkColor,
    backgroundBaseAlt = FendalorColor.BackgroundBaseAlt.darkColor,
    backgroundBaseAlt2 = FendalorColor.BackgroundBaseAlt2.darkColor,
    backgroundLow = FendalorColor.BackgroundLow.darkColor,
    backgroundMid = FendalorColor.BackgroundMid.darkColor,
    backgroundOverlay = FendalorColor.BackgroundOverlay.darkColor,
    borderBase = FendalorColor.BorderBase.darkColor,
    contentHigh = FendalorColor.ContentHigh.darkColor,
    contentLow = FendalorColor.ContentLow.darkColor,
    contentMid = FendalorColor.ContentMid.darkColor,
    contentOnColor = FendalorColor.ContentOnColor.darkColor,
    contentOnHigh = FendalorColor.ContentOnHigh.darkColor,
    contentSuperLow = FendalorColor.ContentSuperLow.darkColor,
    extendedGreen = FendalorColor.ExtendedGreen.darkColor,
    extendedOrange = FendalorColor.ExtendedOrange.darkColor,
    extendedPurple = FendalorColor.ExtendedPurple.darkColor,
    extendedRed = FendalorColor.ExtendedRed.darkColor,
    extendedYellow = FendalorColor.ExtendedYellow.darkColor,
    primaryActive = FendalorColor.PrimaryActive.darkColor,
    primaryHigh = FendalorColor.PrimaryHigh.darkColor,
    primaryHover = FendalorColor.PrimaryHover.darkColor,
    primaryLow = FendalorColor.PrimaryLow.darkColor,
    surfaceBlueLow = FendalorColor.SurfaceBlueLow.darkColor,
    surfaceBlueMid = FendalorColor.SurfaceBlueMid.darkColor,
    surfaceGreenLow = FendalorColor.SurfaceGreenLow.darkColor,
    surfaceOrangeLow = FendalorColor.SurfaceOrangeLow.darkColor,
    surfacePurpleLow = FendalorColor.SurfacePurpleLow.darkColor,
    surfaceRedLow = FendalorColor.SurfaceRedLow.darkColor,
    surfaceYellowLow = FendalorColor.SurfaceYellowLow.darkColor,
    sponsorScreenBackground = FendalorColor.SponsorScreenBackground.darkColor
)

/**
 * A static local makes every reader under the provider recompose when the value changes, instead
 * of tracking each read. Anything drawn outside ComposeFendalorTheme, such as a preview, gets the
 * light set as the default.
 */
val LocalCustomColors = staticCompositionLocalOf { LightCustomColors }

/**
 * Content drawn outside this wrapper reads the LocalCustomColors default and the stock
 * MaterialTheme values instead of the resolved set.
 */
@Composable
fun ComposeFendalorTheme(
    content: @Composable () -> Unit,
) {
    // koinViewModel returns the instance held by the current ViewModelStoreOwner, so a
    // setThemeMode call made elsewhere on that same instance reaches this theme. Under a different
    // owner it would get a separate instance with its own state.
    val viewModel: ThemeViewModel = koinViewModel()
    // Collecting the StateFlow makes each new themeMode recompose this function, which recomputes
    // isDarkMode and swaps both color sets.
    val themeUiState by viewModel.uiState.collectAsState()

    // The collected mode is passed in instead of using the no-argument overload, so the read is
    // tied to the observed state. For SYSTEM the answer comes from the device configuration read
    // during this composition: a device in night mode gives true.
    val isDarkMode = viewModel.isSystemInDarkMode(themeUiState.themeMode)
    val colors = if (isDarkMode) DarkCustomColors else LightCustomColors

    CompositionLocalProvider(LocalCustomColors provides colors) {
        // Typography is the same in both modes, and only the color scheme changes.
        MaterialTheme(
            colorScheme = if (isDarkMode) darkColorScheme() else LightDefaultColorScheme,
            typography = fendalorTypography,
            content = content,
        )
    }

    // Runs on each composition of this function, outside the provider, with the same flag that
    // picked the colors, so the bars follow the current mode.
    UpdateStatusAndNavigationBarColors(isDarkMode)
}
