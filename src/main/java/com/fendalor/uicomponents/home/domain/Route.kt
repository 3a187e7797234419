/*
 * Route strings that the BottomNavItem entries use as navigation destinations.
 */
package com.fendalor.uicomponents.home.domain

object Route {
    val HOME = "home"
    val EXPLORE = "explore"
    val MY_OFFICE = "my_office"
}
