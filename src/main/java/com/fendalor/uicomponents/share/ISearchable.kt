/*
 * Contract for checkable search items with an ID and a label.
 */
package com.fendalor.uicomponents.share

interface ISearchable {

    var isChecked: Boolean
    val searchID: String
    val searchLabel: String

    fun setCheckedNewReference(checked: Boolean): ISearchable
}
