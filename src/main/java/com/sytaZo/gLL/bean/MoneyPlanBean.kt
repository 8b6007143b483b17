package com.sytaZo.gLL.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One savings plan: type is its count of deposits (365 days, 52 weeks or 12 months), eachMoney the
 * amount of one deposit and totalMoney eachMoney × type.
 */
data class MoneyPlanBean(
    var type: Int = 365,
    var title: String = "",
    var planStart: String = "",
    var planEnd: String = "",
    var eachMoney: Int = 0,
    var totalMoney: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(planStart)
        dest.writeString(planEnd)
        dest.writeInt(eachMoney)
        dest.writeInt(totalMoney)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MoneyPlanBean> {
        override fun createFromParcel(source: Parcel) = MoneyPlanBean(
            source.readInt(), source.readString() ?: "", source.readString() ?: "",
            source.readString() ?: "", source.readInt(), source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<MoneyPlanBean>(size)
    }
}
