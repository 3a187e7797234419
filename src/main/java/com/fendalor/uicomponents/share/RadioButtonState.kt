/*
 * Pairs one radio option's value with the label shown next to it.
 */
package com.fendalor.uicomponents.share

data class RadioButtonState<T>(
    val dataToElevate: T,
    val text : String,
)
