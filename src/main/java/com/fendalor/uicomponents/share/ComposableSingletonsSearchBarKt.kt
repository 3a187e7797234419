package com.fendalor.uicomponents.share

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.cymezo.ui.R

internal object ComposableSingletonsSearchBarKt {
    /**
     * lambda1 and lambda2 draw the same ic_search icon but are separate instances; editing one
     * leaves the other unchanged.
     */
    val lambda1: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = ""
        )
    }
    val lambda2: @Composable (() -> Unit) = {
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = ""
            )
    }
}
