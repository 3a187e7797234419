/*
 * Builds the Material 3 type scales for the theme: one full scale, fendalorTypography, that sets
 * every slot in the Manrope family, and a set of small scales that each replace one slot of the
 * library default. Private TextStyle values are defined first and then passed into Typography
 * instances. Some styles are shared, so one style can feed more than one scale. A caller reads the
 * slot its scale overrides, such as midL.titleSmall. Other slots fall back to the library
 * defaults, except in mochivaSD, which starts from fendalorTypography.
 */
package com.fendalor.uicomponents.theme_compose

import androidx.compose.material3.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cymezo.ui.R

// Manrope variable font, pinned to weight 500
@OptIn(ExperimentalTextApi::class)
private val Manrope = FontFamily(
    Font(
        R.font.manrope,
        variationSettings = FontVariation.Settings(FontVariation.weight(500))
    ),
)

/**
 * Sets all fifteen Material 3 slots, so no slot of this scale falls back to a library default.
 * Sizes run from labelSmall at 12sp up to displayLarge at 57sp. Weight also separates the titles:
 * titleLarge and titleMedium are Bold, while titleSmall is Medium. bodyLarge puts 18sp text on a
 * 20sp line, a ratio of about 1.11, which is tighter than bodyMedium's 16/20 = 1.25.
 */
val fendalorTypography = Typography(
    /* Display */
    displayLarge = TextStyle(
        fontSize = 57.sp,
        lineHeight = 64.sp,
        letterSpacing = (-0.25).sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope,
    ),
    displayMedium = TextStyle(
        fontSize = 45.sp,
        lineHeight = 52.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope,
    ),
    displaySmall = TextStyle(
        fontSize = 36.sp,
        lineHeight = 44.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope,
    ),

    /* Headline */
    headlineLarge = TextStyle(
        fontSize = 32.sp,
        lineHeight = 40.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope,
    ),
    headlineMedium = TextStyle(
        fontSize = 28.sp,
        lineHeight = 34.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope,
    ),
    headlineSmall = TextStyle(
        fontSize = 24.sp,
        lineHeight = 30.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope,
    ),

    /* Title */
    titleLarge = TextStyle(
        fontSize = 22.sp,
        lineHeight = 26.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Manrope,
    ),
    titleMedium = TextStyle(
        fontSize = 18.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.1.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Manrope,
    ),
    titleSmall = TextStyle(
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.1.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Manrope,
    ),

    /* Body */
    bodyLarge = TextStyle(
        fontSize = 18.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.5.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Manrope
    ),
    bodyMedium = TextStyle(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.25.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope
    ),
    bodySmall = TextStyle(
        fontSize = 14.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.4.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Manrope
    ),

    /* Label */
    labelLarge = TextStyle(
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.1.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Manrope,
    ),
    labelMedium = TextStyle(
        fontSize = 14.sp,
        lineHeight = 18.sp,
        letterSpacing = 0.5.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Manrope,
    ),
    labelSmall = TextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Manrope,
    ),
)

// MidularSerie
private val midAltStyle = TextStyle(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.3).sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = Manrope,
)

/**
 * Shared by midM.titleSmall and mochivaSD.displaySmall, so a change here moves both.
 */
private val midMStyle = TextStyle(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

private val midLStyle = TextStyle(
    fontSize = 18.sp,
    lineHeight = 28.sp,
    letterSpacing = (-0.2).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

// LowSerie
private val lowSStyle = TextStyle(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Normal,
    fontFamily = Manrope,
)

/**
 * 12sp text on a 20sp line keeps the same 20sp line pitch as lowSStyle, even though the text is
 * 2sp smaller.
 */
private val lowXSStyle = TextStyle(
    fontSize = 12.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

// MidSerie
private val midSStyle = TextStyle(
    fontSize = 14.sp,
    lineHeight = 18.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

/**
 * Same size, line height, spacing and weight as midAltStyle, but a separate value, so editing one
 * leaves the other unchanged.
 */
private val midSAltStyle = TextStyle(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.3).sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = Manrope,
)

/**
 * Holds the same values as midSStyle, but only midXs uses it, while midSStyle also feeds
 * lightMidS; edits here reach midXs alone.
 */
private val midXsStyle = TextStyle(
    fontSize = 14.sp,
    lineHeight = 18.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

// HightSerie
private val hightSStyle = TextStyle(
    fontSize = 20.sp,
    lineHeight = 28.sp,
    letterSpacing = (-0.2).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

private val hightMStyle = TextStyle(
    fontSize = 24.sp,
    lineHeight = 32.sp,
    letterSpacing = (-0.3).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

/**
 * The HightSerie steps by 4sp in both size and line height: 20/28, then 24/32, then 28/36. The two
 * larger steps share -0.3sp spacing.
 */
private val hightLStyle = TextStyle(
    fontSize = 28.sp,
    lineHeight = 36.sp,
    letterSpacing = (-0.3).sp,
    fontWeight = FontWeight.Medium,
    fontFamily = Manrope,
)

// MidSerie, bold
private val midBStyle = TextStyle(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Bold,
    fontFamily = Manrope,
)

// LowSerie
private val lowMStyle = TextStyle(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    letterSpacing = (-0.1).sp,
    fontWeight = FontWeight.Normal,
    fontFamily = Manrope,
)

// Each of these overrides only titleSmall of the default Typography

// MidularSerie
val midAlt = Typography(titleSmall = midAltStyle)
/**
 * Reading any slot other than titleSmall from these returns the Material 3 default, not the
 * fendalorTypography value or Manrope.
 */
val midM = Typography(titleSmall = midMStyle)
val midL = Typography(titleSmall = midLStyle)

// LowSerie
val lowS = Typography(titleSmall = lowSStyle)
val lowXS = Typography(titleSmall = lowXSStyle)

// MidSerie
val midS = Typography(titleSmall = midSStyle)
val midSAlt = Typography(titleSmall = midSAltStyle)
val midXs = Typography(titleSmall = midXsStyle)

// HightSerie
val hightS = Typography(titleSmall = hightSStyle)
val hightM = Typography(titleSmall = hightMStyle)
val hightL = Typography(titleSmall = hightLStyle)

// These override the slot their callers read
val MidB = Typography(bodyMedium = midBStyle)
/**
 * LowM and MidB both replace bodyMedium. They differ in size (16 vs 14sp), line height (24 vs
 * 20sp) and weight (Normal vs Bold).
 */
val LowM = Typography(bodyMedium = lowMStyle)
/**
 * Reuses midSStyle, the same value midS places in titleSmall, but puts it in bodySmall, so the two
 * scales expose one style under different slots.
 */
val lightMidS = Typography(bodySmall = midSStyle)
/**
 * Unlike the scales above, this one copies fendalorTypography, so every other slot keeps its
 * Manrope value. Only displaySmall changes, dropping from 36sp to midMStyle's 16sp.
 */
val mochivaSD = fendalorTypography.copy(displaySmall = midMStyle)
