/*
 * Contract for resolving a link string, with an optional title.
 */
package com.cymezo.core.fendalor.navigation

interface INavigationHelper {
    fun linkResolution(link: String, title: String?=null)
}
