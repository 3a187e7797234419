package com.fendalor.uicomponents.share.dialog

// Define a data class to represent the state of the dialog
data class DialogState(
    val caption: String? = "Dialog",
    val text: String? = null,
    val imageResId: String? = null,
    val confirmButtonText: String = "OK",
    val cancelButtonText: String? = null,
    val onConfirm: () -> Unit = {},
    val onCancel: () -> Unit = {},
    val singleBUtton: Boolean = true,
)
