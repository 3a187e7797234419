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
class HomeSearchBarItem(private val gotoSearchScreen:()->Unit):@Composable LazyItemScope.()->Unit{
    /**
     * Focus changes are ignored and focus is never cleared. The clear action opens the search
     * screen instead of clearing text.
     */
    @Composable
    override fun LazyItemScope.invoke() {
        SearchBar(modifier = Modifier.padding(bottom = 16.dp),
            onFocusChanged = {},
            clearFocus = false,
            onClearClick = gotoSearchScreen,)
    }
}
