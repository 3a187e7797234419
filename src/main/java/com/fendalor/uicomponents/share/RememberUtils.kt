/*
 * Keeps a remembered, unobserved holder across recompositions and uses it to report the value seen
 * at the previous composition.
 */
package com.fendalor.uicomponents.share

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

private class RefState<T> : MutableState<T> {
    override var value: T = null as T

    override operator fun component1() = value
    override operator fun component2() = { v: T -> value = v }
}

@Composable
fun <T> rememberRef(): MutableState<T> {
    return remember { RefState() }
}

@Composable
fun <T> rememberPrevious(
    value: T,
    update: (T, T) -> Boolean = { prev, cur -> prev != cur }
): T {
    val ref = rememberRef<T>()

    SideEffect {
        if (update(ref.value, value)) {
            ref.value = value
        }
    }
    // Read before the SideEffect runs, so values 1, 2, 2 over three compositions return null, 1,
    // 2.
    return ref.value
}
