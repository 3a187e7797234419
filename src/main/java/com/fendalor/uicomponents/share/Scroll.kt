/*
 * Derives scroll information for a lazy list from its first visible item index and offset. One
 * function reports the scroll direction and the other keeps a running pixel offset, each by
 * comparing the current position with the one recorded at the previous step.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun LazyListState.isScrollingUp(): Boolean {
    var previousIndex by remember(this) { mutableStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        // Index 3 to 2 gives true; at the same index, offset 40 to 25 gives true and 25 to 40
        // gives false; an unchanged position also reads as true.
        derivedStateOf {
            when {
                previousIndex != firstVisibleItemIndex -> {
                    previousIndex > firstVisibleItemIndex
                }

                else -> previousScrollOffset >= firstVisibleItemScrollOffset
            }.also {
                // Records the position so the next read compares against it.
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
            }
        }
    }.value
}

@Composable
fun LazyListState.getCurrentScrollOffset(): State<Int> {
    val firstVisibleItem = remember { derivedStateOf { firstVisibleItemIndex } }
    val firstItemOffset = remember { derivedStateOf { firstVisibleItemScrollOffset } }
    // null on the first composition, before any previous value has been recorded
    val lastFirstVisibleItem = rememberPrevious<Int?>(value = firstVisibleItem.value)
    val lastFirstVisibleItemOffset = rememberPrevious<Int?>(value = firstItemOffset.value)
    val currentOffset = remember { mutableStateOf(0) }
    // Restarts on every index or offset change; the previous values it uses were captured at the
    // prior composition.
    LaunchedEffect(firstVisibleItem.value, firstItemOffset.value) {
        if (lastFirstVisibleItem != null && firstVisibleItem.value != 0) {
            when {
                lastFirstVisibleItem != firstVisibleItem.value -> {
                    if (lastFirstVisibleItem > firstVisibleItem.value) {
                        currentOffset.value -= lastFirstVisibleItemOffset ?: 0
                    } else {
                        currentOffset.value += firstItemOffset.value
                    }
                }

                else -> {
                    // Same item: adds the offset delta, so 30 to 50 adds 20.
                    currentOffset.value += (firstItemOffset.value - (lastFirstVisibleItemOffset
                        ?: 0))
                }
            }
        } else {
            // With no previous index, or at item 0, the item offset is the whole scroll, so it
            // replaces the running total.
            currentOffset.value = firstItemOffset.value
        }
    }
    return currentOffset
}
