/*
 * Tests kinds 1 to 5 of DeferredCallable against stubbed WorkManager, CameraX and Robolectric
 * state. Kind 1 drops a requester of the shared network callback, and kind 2 drops a
 * constraint-tracker listener. Kind 3 checks stream use cases against a camera, kind 4 cancels
 * work and reschedules what is left, and kind 5 applies a function to the database. Each test
 * seeds the shared stub state, runs the callable and checks what changed.
 */
package app

import C6.d_2
import H.N0_2
import H.OutputConfig
import android.hardware.camera2.CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
import android.net.ConnectivityManager
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase.State.CANCELLED
import androidx.work.impl.WorkDatabase.State.ENQUEUED
import app.bridge.DeferredCallable
import java.util.UUID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import p1.v_2
import s1.i_2
import s1.m_2
import t1.ConstraintTracker
import t1.a_2
import t1.c_2
import u.CameraCharacteristicsCompat
import u.e0

@RunWith(RobolectricTestRunner::class)
class DeferredCallableTest {
    @Test
    fun droppingTheLastRequesterUnregistersTheSharedCallback() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Registered first, so that dropping the last requester has a callback to remove.
        connectivity.registerDefaultNetworkCallback(i_2.a)
        val first = d_2()
        val second = d_2()
        // There are two requesters, so dropping the first must leave the callback registered.
        i_2.c += listOf(first, second)
        i_2.d = ShadowNetwork.newInstance(1)
        i_2.f = ShadowNetworkCapabilities.newInstance()
        i_2.e = true
        DeferredCallable(1, first, connectivity)()
        assertEquals(setOf(i_2.a), shadowOf(connectivity).networkCallbacks)
        assertTrue(i_2.e)
        // Dropping the last requester unregisters the callback, logs once and resets d, f and e.
        DeferredCallable(1, second, connectivity)()
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
        assertEquals("NetworkRequestConstraintController unregister shared callback", ShadowLog.getLogsForTag(m_2.a).single().msg)
        assertNull(i_2.d)
        assertNull(i_2.f)
        assertFalse(i_2.e)
    }

    @Test
    fun droppingTheLastListenerStopsTheTracker() {
        val tracker = ConstraintTracker()
        val first = a_2()
        val second = a_2()
        tracker.d += listOf(first, second)
        // Dropping the same listener twice still leaves the second one, so the tracker keeps
        // tracking.
        repeat(2) { DeferredCallable(2, c_2(tracker), first)() }
        assertTrue(tracker.tracking)
        DeferredCallable(2, c_2(tracker), second)()
        assertFalse(tracker.tracking)
    }

    @Test
    fun streamUseCasesAreSupportedOnlyWhenTheCameraListsEach() {
        val characteristics = newCameraCharacteristics()
        // The camera lists use cases 1 and 4.
        shadowOf(characteristics).set(SCALER_AVAILABLE_STREAM_USE_CASES, longArrayOf(1, 4))
        val camera = e0(CameraCharacteristicsCompat(characteristics))
        fun outputs(vararg useCases: Long) = useCases.map { N0_2(OutputConfig(it)) }
        // The result is true when every output's use case is listed, in any order; 3 is not
        // listed, and a camera with no list supports nothing.
        assertEquals(true, DeferredCallable(3, camera, outputs(4, 1))())
        assertEquals(false, DeferredCallable(3, camera, outputs(1, 3))())
        assertEquals(false, DeferredCallable(3, e0(CameraCharacteristicsCompat(newCameraCharacteristics())), outputs(1))())
    }

    @Test
    fun cancellingWorkMarksItAndSchedulesWhatIsStillEnqueued() {
        val database = WorkDatabase()
        val cancelled = UUID.randomUUID()
        val waiting = UUID.randomUUID()
        // Both start enqueued; after one is cancelled, the scheduler gets the other in a single
        // batch.
        database.work += mapOf(cancelled to ENQUEUED, waiting to ENQUEUED)
        val scheduled = ArrayList<List<UUID>>()
        DeferredCallable(4, v_2(null, database, listOf(Scheduler { scheduled += it })), cancelled)()
        assertEquals(CANCELLED, database.work[cancelled])
        assertEquals(listOf(listOf(waiting)), scheduled)
    }

    @Test
    fun otherKindsGiveTheFunctionsValueOnTheDatabase() {
        val database = WorkDatabase()
        database.work[UUID.randomUUID()] = ENQUEUED
        // The function counts the work items, so one entry gives 1.
        assertEquals(1, DeferredCallable(5, { it: WorkDatabase -> it.work.size }, database)())
    }
}
