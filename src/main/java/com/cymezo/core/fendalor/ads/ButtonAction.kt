/*
 * A titled link that can be put in a Bundle or Intent through hand-written Parcelable code.
 */
package com.cymezo.core.fendalor.ads

import android.os.Parcel
import android.os.Parcelable

data class ButtonAction(
    val title: String,
    val link: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(link)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonAction> {
        /**
         * Strings are read in the order writeToParcel wrote them. A null string in the parcel
         * throws at the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): ButtonAction {
            return ButtonAction(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ButtonAction?> = arrayOfNulls(size)
    }
}
