/*
 * Empty Parcelable marker event: it carries no fields, so writing it to a Parcel stores nothing
 * and recreating it from one yields a new, identical instance.
 */
package com.alvevo.wedding.wallet.event

import android.os.Parcel
import android.os.Parcelable

class CloseRechargeEvent() : Parcelable {

    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(dest: Parcel?, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseRechargeEvent> {
        override fun createFromParcel(parcel: Parcel): CloseRechargeEvent {
            return CloseRechargeEvent(parcel)
        }

        override fun newArray(size: Int): Array<CloseRechargeEvent?> {
            return arrayOfNulls(size)
        }
    }
}
