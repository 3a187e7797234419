/*
 * Declares an empty class with no members or behaviour.
 */
package com.fendalor.uicomponents.share

class CenterTopAppBar
