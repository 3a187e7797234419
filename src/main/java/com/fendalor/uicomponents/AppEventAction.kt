/*
 * Lists the events an AppState can carry in appEventAction, with NONE as its default.
 */
package com.fendalor.uicomponents

enum class AppEventAction {
    NONE, SCROLL_TO_TOP
}
