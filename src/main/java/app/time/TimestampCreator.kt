/*
 * Rebuilds a Timestamp from a parcel by reading seconds and then nanoseconds, through the
 * validating constructor.
 */
package app.time

import android.os.Parcel
import android.os.Parcelable

class TimestampCreator : Parcelable.Creator<Timestamp> {
    override fun createFromParcel(source: Parcel): Timestamp {
        val seconds = source.readLong()
        val nanoseconds = source.readInt()
        return Timestamp(nanoseconds, seconds)
    }

    override fun newArray(size: Int): Array<Timestamp?> = arrayOfNulls(size = size)
}
