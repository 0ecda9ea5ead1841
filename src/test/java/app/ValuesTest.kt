/*
 * Tests small value types and helpers: the shared natural and reverse orders, emitCoroutine, and
 * Parcelable round trips of ActivityResult, IntentSenderRequest and Timestamp. It also covers the
 * four executor factories, Timestamp's range checks and two build-version values. The parcel tests
 * go through roundTrip, so each one checks that a creator reads fields in the order writeToParcel
 * wrote them.
 */
package app

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.IntentSender
import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import app.compare.ComparableOrder.Companion.NATURAL_ORDER
import app.compare.ComparableOrder.Companion.REVERSE_ORDER
import app.flow.emitCoroutine
import app.result.ActivityResult
import app.result.IntentSenderRequest
import app.time.ExecutorProvider
import app.time.Timestamp
import app.version.initialValue
import app.version.isAtLeastPreReleaseCodename
import java.util.Date
import java.util.concurrent.Executor
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t3.p_2
import t3.r

@RunWith(RobolectricTestRunner::class)
class ValuesTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start, since writing leaves the position at the end of the data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun ordersSortAscendingAndDescending() {
        val values = listOf(3, 1, 2) as List<Comparable<Any>>
        assertEquals(listOf(1, 2, 3), values.sortedWith(NATURAL_ORDER))
        assertEquals(listOf(3, 2, 1), values.sortedWith(REVERSE_ORDER))
        // reversed gives the other shared instance, not a new comparator.
        assertSame(REVERSE_ORDER, NATURAL_ORDER.reversed())
        assertSame(NATURAL_ORDER, REVERSE_ORDER.reversed())
    }

    @Test
    fun emitCoroutineHandsEachValueToTheTargetInOrder() = runBlocking {
        val seen = ArrayList<Any?>()
        // The returned function runs in runBlocking's scope, and all three values have been seen
        // by the time it returns.
        emitCoroutine(flowOf(1, 2, 3), Consumer { seen += it })(this)
        assertEquals(listOf(1, 2, 3), seen)
    }

    @Test
    fun activityResultComesBackThroughItsCreator() {
        // Null and non-null data cover both values of the Intent presence flag.
        for (data in listOf(null, Intent("app.PRINT"))) {
            val back = roundTrip(ActivityResult(data, RESULT_OK), ActivityResult.CREATOR)
            assertEquals(RESULT_OK, back.resultCode)
            assertEquals(data?.action, back.data?.action)
        }
        assertEquals("ActivityResult{resultCode=RESULT_OK, data=null}", ActivityResult(null, RESULT_OK).toString())
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", ActivityResult(null, RESULT_CANCELED).toString())
        // Codes other than RESULT_OK and RESULT_CANCELED print as plain numbers.
        assertEquals("ActivityResult{resultCode=5, data=null}", ActivityResult(null, 5).toString())
    }

    @Test
    fun intentSenderRequestComesBackThroughItsCreator() {
        val sender = IntentSender(Binder())
        // The second request has a null sender and a null intent, so null parcelables must survive
        // the round trip too.
        for (request in listOf(IntentSenderRequest(sender, Intent("app.FILL"), 1, 2), IntentSenderRequest(null, null, 3, 4))) {
            val back = roundTrip(request, IntentSenderRequest.CREATOR)
            assertEquals(request.intentSender, back.intentSender)
            assertEquals(request.fillInIntent?.action, back.fillInIntent?.action)
            assertEquals(request.flagsMask, back.flagsMask)
            assertEquals(request.flagsValues, back.flagsValues)
        }
    }

    @Test
    fun eachFactoryDispatchesOnTheExecutorOfItsQualifier() {
        var ran: Class<*>? = null
        val qualifiers = listOf(i3.a_2::class.java, i3.c_2::class.java, i3.b_2::class.java, i3.d_2::class.java)
        // Each qualifier's Executor records which qualifier it belongs to and runs the task at
        // once.
        val container = r(qualifiers.associate { qualifier -> p_2(qualifier, Executor::class.java) to Executor { ran = qualifier; it.run() } })
        val factories = listOf(ExecutorProvider.FACTORY_1, ExecutorProvider.FACTORY_2, ExecutorProvider.FACTORY_3, ExecutorProvider.FACTORY_4)
        for ((factory, qualifier) in factories.zip(qualifiers)) {
            // The block runs through the context's dispatcher, so ran names the executor that was
            // used; FACTORY_2 pairs with c_2 and FACTORY_3 with b_2.
            runBlocking(factory.f(container) as CoroutineContext) {}
            assertEquals(qualifier, ran)
        }
    }

    @Test
    fun timestampsAreOrderedBySecondsThenNanosecondsAndParcelled() {
        // -1500 ms is -2 seconds plus 500_000_000 nanoseconds, because seconds round down and
        // nanoseconds stay non-negative; the constructor takes nanoseconds first.
        val fromDate = Timestamp(Date(-1500))
        assertEquals(Timestamp(500_000_000, -2), fromDate)
        assertEquals(Date(-1500), fromDate.toDate())
        // Seconds decide first: both 1-second values sort by nanoseconds, 5 then 9, before the
        // 2-second one.
        assertEquals(listOf(Timestamp(5, 1), Timestamp(9, 1), Timestamp(0, 2)), listOf(Timestamp(0, 2), Timestamp(9, 1), Timestamp(5, 1)).sorted())
        // 1 shl 32 seconds differs from 0 only in the high 32 bits, so the hash must use those
        // bits.
        assertNotEquals(Timestamp(5, 1L shl 32).hashCode(), Timestamp(5, 0).hashCode())
        assertEquals(fromDate, roundTrip(fromDate, Timestamp.CREATOR))
    }

    @Test
    fun outOfRangeTimestampsThrow() {
        val parcel = Parcel.obtain()
        parcel.writeLong(0)
        // The creator reads the seconds long first, then this int as nanoseconds.
        parcel.writeInt(-1)
        parcel.setDataPosition(0)
        // Each case hits one bound: negative nanoseconds from a parcel, seconds below the range,
        // and a Date whose 253_402_300_800_000 ms is 253402300800 seconds, above the range.
        val cases = mapOf(
            "Timestamp nanoseconds out of range: -1" to { Timestamp.CREATOR.createFromParcel(parcel) },
            "Timestamp seconds out of range: -62135596801" to { Timestamp(0, -62_135_596_801L) },
            "Timestamp seconds out of range: 253402300800" to { Timestamp(Date(253_402_300_800_000L)) }
        )
        for ((message, make) in cases) {
            assertEquals(message, assertThrows(IllegalArgumentException::class.java) { make() }.message)
        }
    }

    @Test
    fun buildChecksOnSdk35() {
        assertEquals(0, initialValue)
        assertTrue(isAtLeastPreReleaseCodename)
    }
}
