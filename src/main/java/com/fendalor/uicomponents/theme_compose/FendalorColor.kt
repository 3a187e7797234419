/*
 * Holds a fixed palette in which each named entry pairs a light-mode color with a dark-mode color,
 * kept in two read-only properties. Nothing here chooses between them; the enum only stores both
 * variants side by side.
 */
package com.fendalor.uicomponents.theme_compose

import androidx.compose.ui.graphics.Color

/**
 * Each literal is a Compose ARGB Long, so its leading byte is alpha and FF means fully opaque.
 */
enum class FendalorColor(val lightColor: Color, val darkColor: Color) {
    /**
     * BackgroundBase and BackgroundBaseAlt2 hold identical values in both modes.
     */
    BackgroundBase(Color(0xFFF0F0F3), Color(0xFF101419)),
    BackgroundBaseAlt(Color(0xFFFEFFFF), Color(0xFF1F2328)),
    BackgroundBaseAlt2(Color(0xFFF0F0F3), Color(0xFF101419)),
    /**
     * The dark variants of BackgroundLow and BackgroundMid have alpha below FF, so they blend with
     * whatever is drawn beneath them.
     */
    BackgroundLow(Color(0xFFF9F9FA), Color(0x66161A1D)),
    BackgroundMid(Color(0xFFF5F5F7), Color(0xB3161A1D)),
    BackgroundOverlay(Color(0x4001001E), Color(0xA3090A0B)),
    BorderBase(Color(0x1A01001E), Color(0x19B6C2CF)),
    ContentHigh(Color(0xFF161E49), Color(0xFFB6C2CF)),
    ContentLow(Color(0x66161E49), Color(0x33CCD1D6)),
    ContentMid(Color(0x80161E49), Color(0xB3CCD1D6)),
    /**
     * ContentOnColor stays white in both modes.
     */
    ContentOnColor(Color(0xFFFFFFFF), Color(0xFFFFFFFF)),
    ContentOnHigh(Color.White, Color(0xFF333333)),
    ContentSuperLow(Color(0x33161E49), Color(0xFFC9CAD0)),
    ExtendedGreen(Color(0xFF00875F), Color(0xFF00945F)),
    ExtendedOrange(Color(0xFFF08200), Color(0xFFE08110)),
    ExtendedPurple(Color(0xFF870066), Color(0xFF960874)),
    ExtendedRed(Color(0xFFD92626), Color(0xFFD73333)),
    ExtendedYellow(Color(0xFFA38A00), Color(0xFFDCAF18)),
    PrimaryActive(Color(0xFF262E83), Color(0xFF053D66)),
    PrimaryHigh(Color(0xFF4340FC), Color(0xFF0C86DF)),
    PrimaryHover(Color(0xFF3439BF), Color(0xFF0969AE)),
    PrimaryLow(Color(0xFFA2B1FF), Color(0xFF63B3EE)),

    /**
     * Every Surface entry has a low alpha in both modes, so it acts as a translucent tint.
     */
    SurfaceBlueLow(Color(0x1A4340FC), Color(0x1A0C86DF)),
    SurfaceBlueMid(Color(0x404340FC), Color(0x1F2A9FF4)),
    SurfaceGreenLow(Color(0x2400875F), Color(0x1A00945F)),
    SurfaceOrangeLow(Color(0x33F08200), Color(0x1ACB720B)),
    SurfacePurpleLow(Color(0x24870066), Color(0x1AA8488C)),
    SurfaceRedLow(Color(0x1AD92626), Color(0x1AE62828)),
    SurfaceYellowLow(Color(0x4DA38A00), Color(0x1AA68412)),

    /**
     * SponsorScreenBackground uses the same color in light and dark mode.
     */
    SponsorScreenBackground(Color(0xFF1E92FF), Color(0xFF1E92FF)),
}
