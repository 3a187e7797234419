package com.fendalor.uicomponents.share

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.cymezo.ui.R

internal object SearchBarIcons {
    /**
     * leadingSearchIcon and searchIcon draw the same ic_search icon but are separate instances; editing one
     * leaves the other unchanged.
     */
    val leadingSearchIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = ""
        )
    }
    val searchIcon: @Composable (() -> Unit) = {
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = ""
            )
    }
}
