package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.share.SearchBar

/**
 * Main Search bar in Home of the app
 */
class HomeSearchBarItem(private val gotoSearchScreen:()->Unit){
    /**
     * Focus changes are ignored. A tap opens the search screen instead of taking text.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        SearchBar(modifier = Modifier.padding(bottom = 16.dp),
            onFocusChanged = {},
            onClick = gotoSearchScreen,)
    }
}
