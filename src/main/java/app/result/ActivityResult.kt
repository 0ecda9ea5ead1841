/*
 * Holds an activity's result code and an optional Intent. It writes them to a Parcel as the int
 * code, then a presence marker, then the Intent if there is one. CREATOR, a ParcelCreator built
 * with 25, rebuilds the object and has to read in that same order.
 */
package app.result

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

public class ActivityResult(
    public val data: Intent?,
    public val resultCode: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * RESULT_OK and RESULT_CANCELED print by name. Any other code, such as 1, prints as its
     * number.
     */
    override fun toString(): String = "ActivityResult{" +
        "resultCode=" + when (resultCode) { RESULT_OK -> "RESULT_OK"; RESULT_CANCELED -> "RESULT_CANCELED"; else -> resultCode.toString() } +
        ", data=$data}"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A marker tells the reader whether an Intent follows
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<ActivityResult> =
            ParcelCreator(25) as Parcelable.Creator<ActivityResult>
    }
}
