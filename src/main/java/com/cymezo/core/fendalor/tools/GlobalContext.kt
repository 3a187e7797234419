/*
 * Holds an Android Context in a data class, giving it its own type.
 */
package com.cymezo.core.fendalor.tools

import android.content.Context

data class GlobalContext(val context: Context)
