/*
 * Enum with a single constant, MEDICINES, and no attached values.
 */
package com.cymezo.android.apps.id2.ui.home

enum class TabItemsPositions () {
    MEDICINES,


}
