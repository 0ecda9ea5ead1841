/*
 * Carries an IntentSender, an optional fill-in Intent, and a flag mask and flag values. It writes
 * them to a Parcel in declaration order. CREATOR, a ParcelCreator built with 26, has to read them
 * back in that same order.
 */
package app.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

public class IntentSenderRequest(
    public val intentSender: IntentSender?,
    public val fillInIntent: Intent?,
    public val flagsMask: Int,
    public val flagsValues: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable accepts null, so either parcelable may be absent without a separate
        // marker.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    public companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            ParcelCreator(26) as Parcelable.Creator<IntentSenderRequest>
    }
}
