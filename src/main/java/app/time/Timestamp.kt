/*
 * Represents a moment as whole epoch seconds plus a nanosecond fraction. It is checked on
 * construction, ordered by seconds first, and parcelled as a long followed by an int. It can be
 * built from its parts or from a Date, and it converts back to a Date at millisecond precision.
 */
package app.time

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlin.reflect.KProperty1

public class Timestamp :
    Comparable<Timestamp>,
    Parcelable {
    /**
     * The number of non-leap seconds from January 1, 1970 0:00:00 UTC
     *
     */
    public val seconds: Long

    /**
     * The number of nanoseconds after [Timestamp.seconds],
     * in the range [0, 999999999]. This represents a fraction of a single second.
     *
     */
    public val nanoseconds: Int

    public constructor(nanoseconds: Int, seconds: Long) {
        this.seconds = seconds
        this.nanoseconds = nanoseconds
        // An out-of-range part throws here, so the caller never receives a Timestamp with invalid
        // fields.
        ExecutorProvider.validateTimestamp(nanoseconds, seconds)
    }

    public constructor(date: Date) {
        val (seconds, nanoseconds) = splitDate(date)
        ExecutorProvider.validateTimestamp(nanoseconds, seconds)
        this.seconds = seconds
        this.nanoseconds = nanoseconds
    }

    public fun compareWith(other: Timestamp): Int {
        // Seconds decide first, nanoseconds break ties
        val properties: Array<KProperty1<Timestamp, Comparable<*>>> = arrayOf(
            Timestamp::seconds,
            Timestamp::nanoseconds
        )
        for (property in properties) {
            val result: Int = compareValues(property.invoke(this), property.invoke(other))
            if (result != 0) {
                return result
            }
        }
        return 0
    }

    /**
     * Nanoseconds are truncated to whole milliseconds. For example, seconds 5 with nanoseconds
     * 1_999_999 gives 5001 ms.
     */
    public fun toDate(): Date = Date(nanoseconds / 1_000_000 + seconds * 1000)

    override fun compareTo(other: Timestamp): Int = this.compareWith(other)

    override fun describeContents(): Int = 0

    /**
     * Equality matches compareTo, so two instances are equal exactly when both fields match.
     */
    override fun equals(other: Any?): Boolean = this === other || other is Timestamp && this.compareWith(other) == 0

    override fun hashCode(): Int {
        val seconds: Long = this.seconds
        // Folds the low and high 32-bit halves of seconds together, then adds nanoseconds. Equal
        // timestamps therefore always hash alike.
        return (seconds.toInt() * 1369 + (seconds shr 32).toInt()) * 37 + this.nanoseconds
    }

    override fun toString(): String = "Timestamp(seconds=${this.seconds}, nanoseconds=${this.nanoseconds})"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(seconds)
        dest.writeInt(nanoseconds)
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<Timestamp> = TimestampCreator()

        // Splits epoch milliseconds into whole seconds and a non-negative nanosecond part
        private fun splitDate(date: Date): Pair<Long, Int> {
            val seconds: Long = date.getTime() / 1000
            // The remainder keeps the sign of getTime, so dates before the epoch produce a
            // negative value here.
            val nanoseconds: Int = (date.getTime() % 1000 * 1_000_000).toInt()
            return if (nanoseconds < 0)
                // Borrows one second to keep nanoseconds non-negative. For -1500 ms, the first
                // pass gives -1 s and -500_000_000 ns, which becomes -2 s and 500_000_000 ns.
                Pair(seconds - 1, nanoseconds + 1_000_000_000)
            else
                Pair(seconds, nanoseconds)
        }
    }
}
