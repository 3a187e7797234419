/*
 * Holds the toolbar, bottom-navigation and status-bar settings plus a pending AppEventAction, with
 * defaults for the standard screen chrome.
 */
package com.fendalor.uicomponents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import java.util.UUID

/**
 * Each construction draws a random uuid, so states built with equal values differ under equals,
 * while copy() keeps the uuid unless given one.
 */
data class AppState(
    val uuid: UUID = UUID.randomUUID(),
    val toolbarTile: String = "",
    val showLogo: Boolean = true,
    val userAvatar: String = "",
    val showBack: Boolean = false,
    val showToolbarMenu: Boolean = true,
    val showBottomNav: Boolean = true,
    val showToolbar: Boolean = true,
    val statusBarBackgroundColor: Color? = null,
    val hideBars: Boolean = false,
    val actions: (@Composable RowScope.() -> Unit)? = null,
    val appEventAction: AppEventAction = AppEventAction.NONE,
    var customBack: (() -> Boolean)? = null,
    val canProcessState: Boolean = true
)
