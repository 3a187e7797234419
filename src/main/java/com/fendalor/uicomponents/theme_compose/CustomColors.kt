/*
 * Holds a fixed set of named Compose colour slots as one immutable value, grouped by prefix into
 * background, border, content, extended, primary and surface roles.
 */
package com.fendalor.uicomponents.theme_compose

import androidx.compose.ui.graphics.Color

/**
 * None of the 30 parameters has a default, so every colour must be given; as a data class, copy()
 * can derive a variant changing only chosen slots, and equality compares all 30.
 */
data class CustomColors(
    val backgroundBase: Color,
    val backgroundBaseAlt: Color,
    val backgroundBaseAlt2: Color,
    val backgroundLow: Color,
    val backgroundMid: Color,
    val backgroundOverlay: Color,
    val borderBase: Color,
    val contentHigh: Color,
    val contentLow: Color,
    val contentMid: Color,
    val contentOnColor: Color,
    val contentOnHigh: Color,
    val contentSuperLow: Color,
    val extendedGreen: Color,
    val extendedOrange: Color,
    val extendedPurple: Color,
    val extendedRed: Color,
    val extendedYellow: Color,
    val primaryActive: Color,
    val primaryHigh: Color,
    val primaryHover: Color,
    val primaryLow: Color,
    val surfaceBlueLow: Color,
    val surfaceBlueMid: Color,
    val surfaceGreenLow: Color,
    val surfaceOrangeLow: Color,
    val surfacePurpleLow: Color,
    val surfaceRedLow: Color,
    val surfaceYellowLow: Color,
    val sponsorScreenBackground: Color
)
