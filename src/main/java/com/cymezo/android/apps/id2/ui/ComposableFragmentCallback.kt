/*
 * Defines a callback type taking a Fragment, plus a no-op default.
 */
package com.cymezo.android.apps.id2.ui

import androidx.fragment.app.Fragment

typealias ComposableFragmentCallback = (Fragment) -> Unit

fun emptyFragmentCallback(): ComposableFragmentCallback = {}
