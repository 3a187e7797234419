/*
 * A fixed set of bottom-navigation entries, each pairing a display title, a drawable icon resource
 * and a route string from Route. Because the class is sealed, the three objects below are its only
 * subclasses.
 */
package com.fendalor.uicomponents.home

import androidx.annotation.DrawableRes
import com.cymezo.ui.R
import com.fendalor.uicomponents.home.domain.Route

sealed class BottomNavItem(
    val title: String,
    @DrawableRes val icon: Int,
    val route: String
) {
    data object HomeBottomNavItem : BottomNavItem(
        title = "Home",
        icon = R.drawable.ic_home,
        route = Route.HOME
    )

    data object ExploreBottomNavItem : BottomNavItem(
        title = "Explorar",
        icon = R.drawable.ic_explorar,
        route = Route.EXPLORE
    )

    data object ConsultBottomNavItem : BottomNavItem(
        title = "Mi consulta",
        icon = R.drawable.ic_consulta,
        route = Route.MY_OFFICE
    )
}
