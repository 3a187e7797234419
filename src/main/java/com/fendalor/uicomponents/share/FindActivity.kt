/*
 * Finds the Activity behind a Context by unwrapping wrappers recursively, or returns null.
 */
package com.fendalor.uicomponents.share

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    // Activity is itself a ContextWrapper, so it must be tested first.
    return when (this) {
        is Activity -> this
        is ApplicationWithCurrentActivity -> currentActivity
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
