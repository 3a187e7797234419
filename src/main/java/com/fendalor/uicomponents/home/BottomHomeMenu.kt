/*
 * Draws a three-tab bottom navigation bar whose selection follows the NavController's current back
 * stack entry, not local state. Each tab's route is compared with the shown destination's route,
 * and the tab that matches is marked selected. A tap on any other tab navigates to that tab, and a
 * tap on the selected tab is passed up through scrollTopEvent. All colours come from theme values.
 */
package com.fendalor.uicomponents.home

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lowXS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow

/**
 * The home tabs. Tapping the tab already shown sends scrollTopEvent with its route instead of
 * navigating; the others are reached with one copy on the back stack, keeping their state.
 */
@Composable
fun BottomHomeMenu(navController: NavController, scrollTopEvent: (String) -> Unit) {
    // This is a delegated State, so the bar recomposes whenever the back stack changes. The
    // highlight therefore follows navigation started anywhere, not only taps on this bar.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is null when the stack is empty or the destination has no route. In that case no tab's
    // route matches, so no tab is selected.
    val currentRoute = backStackEntry?.destination?.route
    NavigationBar(containerColor = backgroundBaseALt) {
        // The order of this list is the on-screen order, from start to end.
        listOf(
            BottomNavItem.HomeBottomNavItem,
            BottomNavItem.ExploreBottomNavItem,
            BottomNavItem.ConsultBottomNavItem
        ).forEach { item ->
            val selected = currentRoute == item.route
            NavigationBarItem(
                selected = selected,
                onClick = {
                    if (selected) scrollTopEvent(item.route)
                    else navController.navigate(item.route) {
                        // Pops every entry above the graph's start destination and saves the state
                        // of those entries. Without this, each switch between tabs would add
                        // another entry to the back stack.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // If the target is already on top, no second copy of it is pushed.
                        launchSingleTop = true
                        // Brings back the state that an earlier popUpTo saved for this route, if
                        // there is one.
                        restoreState = true
                    }
                },
                icon = { Icon(painterResource(item.icon), contentDescription = item.title) },
                label = { Text(item.title, style = lowXS.titleSmall) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = colorPrimaryHigh,
                    selectedTextColor = colorPrimaryHigh,
                    indicatorColor = surfaceBlueLow,
                    unselectedIconColor = contentMid,
                    unselectedTextColor = contentMid
                )
            )
        }
    }
}
