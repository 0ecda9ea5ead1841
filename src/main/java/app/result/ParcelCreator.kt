/*
 * Rebuilds an ActivityResult or an IntentSenderRequest from a parcel, with kind choosing the type;
 * any kind other than 25 reads an IntentSenderRequest.
 */
package app.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/**
 * The Parcelable.Creator of an ActivityResult (kind 25) or an IntentSenderRequest (kind 26), each
 * read in the order its writeToParcel writes.
 */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        25 -> {
            // The result code comes first, then an int flag: 0 means there was no Intent, and any
            // other value means an Intent follows.
            val resultCode = source.readInt()
            ActivityResult(if (source.readInt() == 0) null else Intent.CREATOR.createFromParcel(source), resultCode)
        }
        else -> IntentSenderRequest(
            source.readParcelable(IntentSender::class.java.classLoader),
            source.readParcelable(Intent::class.java.classLoader),
            source.readInt(),
            source.readInt()
        )
    }

    /**
     * The array type depends on kind, so its element class matches what createFromParcel returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        (if (kind == 25) arrayOfNulls<ActivityResult>(size) else arrayOfNulls<IntentSenderRequest>(size)) as Array<Any?>
}
