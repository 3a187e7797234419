/*
 * Defines fixed opaque colors grouped into tonal families, plus composable getters that read the
 * current custom color set from LocalCustomColors. The constants can be read from anywhere, but
 * the getters can only be read during composition. Each getter read returns the value provided by
 * the nearest enclosing provider, so composables that use them follow theme changes. Several
 * getters are aliases that read the same field.
 */
package com.fendalor.uicomponents.theme_compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each literal is a 32-bit ARGB value, and the leading FF alpha byte makes every color here fully
 * opaque.
 */
val Primary10 = Color(0xFF08006C)
val Primary20 = Color(0xFF1200A9)
val Primary30 = Color(0xFF210DE4)
val Primary40 = Color(0xFF403DFA)
val Primary80 = Color(0xFF403DFA)
val Primary90 = Color(0xFFE1DFFF)
val Primary95 = Color(0xFFF2EFFF)


val Secondary10 = Color(0xFF001257)
val Secondary20 = Color(0xFF132878)
val Secondary30 = Color(0xFF2E4090)
val Secondary40 = Color(0xFF4758A9)
val Secondary80 = Color(0xFFB9C3FF)
val Secondary90 = Color(0xFFDDE1FF)


val Tertirary10 = Color(0xFF02006D)
val Tertirary20 = Color(0xFF0D0AA4)
val Tertirary40 = Color(0xFF474DD1)
val Tertirary90 = Color(0xFFE1E0FF)
val Tertirary95 = Color(0xFFF1EFFF)
val Tertirary99 = Color(0xFFFFFBFF)

val Error10 = Color(0xFF410002)
val Error20 = Color(0xFFE5E5E5)
val Error40 = Color(0xFFBE0B16)
val Error95 = Color(0xFFFFEDEA)

val Neutral10 = Color(0xFF1A1C1E)
val Neutral20 = Color(0xFF2F3133)
val Neutral30 = Color(0xFF454749)
val Neutral40 = Color(0xFF5D5E61)
val Neutral80 = Color(0xFFC6C6C9)
val Neutral90 = Color(0xFFE2E2E5)
val Neutral99 = Color(0xFFE5E5E5)

val NeutralVariant10 = Color(0xFF141D1F)
val NeutralVariant20 = Color(0xFF293234)
val NeutralVariant30 = Color(0xFF3F484A)
val NeutralVariant40 = Color(0xFF576062)
val NeutralVariant80 = Color(0xFFBFC8CA)
val NeutralVariant90 = Color(0xFFDBE4E6)

val black = Color(0xFF373744)

/**
 * These fixed values are separate from the extendedRed and extendedGreen getters below, which
 * return whatever the current custom color set holds.
 */
val colorExtendedRed = Color(0xFFD92626)
val colorExtendedGreen = Color(0xFF00875F)


// Compose Access Tokens
val backgroundBase @Composable get() = LocalCustomColors.current.backgroundBase

/**
 * Each getter has no backing field, so it reads LocalCustomColors.current again on every access,
 * and the calling composable then depends on that local.
 */
val backgroundBaseALt @Composable get() = LocalCustomColors.current.backgroundBaseAlt
val backgroundMid @Composable get() = LocalCustomColors.current.backgroundMid
val backgroundOverlay @Composable get() = LocalCustomColors.current.backgroundOverlay
val extendedRed @Composable get() = LocalCustomColors.current.extendedRed
val extendedGreen @Composable get() = LocalCustomColors.current.extendedGreen
val extendedYellow @Composable get() = LocalCustomColors.current.extendedYellow
val extendedPurple @Composable get() = LocalCustomColors.current.extendedPurple
val extendedOrange @Composable get() = LocalCustomColors.current.extendedOrange
val surfaceBlueMid @Composable get() = LocalCustomColors.current.surfaceBlueMid
val surfaceBlueLow @Composable get() = LocalCustomColors.current.surfaceBlueLow
val backgroundBaseALt2 @Composable get() = LocalCustomColors.current.backgroundBaseAlt2
/**
 * The light prefix does not select a light-only value: this reads contentHigh from whichever color
 * set is provided.
 */
val lightContentHigh @Composable get() = LocalCustomColors.current.contentHigh
val contentMid @Composable get() = LocalCustomColors.current.contentMid
val contentOnColor @Composable get() = LocalCustomColors.current.contentOnColor
val colorPrimaryHigh @Composable get() = LocalCustomColors.current.primaryHigh
val colorBorderBase @Composable get() = LocalCustomColors.current.borderBase
/**
 * This reads the same field as surfaceBlueLow and infoBannerBg, so all three always return the
 * same color.
 */
val colorSurfaceLowBlue @Composable get() = LocalCustomColors.current.surfaceBlueLow

val sponsorScreenBackground @Composable get() = LocalCustomColors.current.sponsorScreenBackground
/**
 * primaryBlue, colorPrimaryHigh and infoBannerIc all read primaryHigh, so changing that field
 * changes all three.
 */
val primaryBlue @Composable get() = LocalCustomColors.current.primaryHigh
val lightContentLow @Composable get() = LocalCustomColors.current.contentLow
val infoBannerBg @Composable get() = LocalCustomColors.current.surfaceBlueLow
val infoBannerIc @Composable get() = LocalCustomColors.current.primaryHigh
/**
 * This reads borderBase, the same field as colorBorderBase.
 */
val divider4 @Composable get() = LocalCustomColors.current.borderBase
// Text and icons drawn on a colorPrimaryHigh background
val backgroundBaseHigh @Composable get() = LocalCustomColors.current.contentOnHigh
/**
 * This reads backgroundBaseAlt, the same field as backgroundBaseALt.
 */
val BackgroundWhiteN0 @Composable get() = LocalCustomColors.current.backgroundBaseAlt
val ColorPrimaryStrong @Composable get() = LocalCustomColors.current.primaryActive
