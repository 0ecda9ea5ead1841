/*
 * Runs one of six actions on two untyped captured values, chosen by the integer kind, and casts
 * each value to the type that branch needs. Kinds 0 to 4 create an insecure RFCOMM socket, remove
 * an entry from a shared set and unregister a network callback once the set is empty, remove a
 * listener, check camera stream use cases, or run a step through the work database. Any other kind
 * applies the first value as a function to the second. When the values don't match the kind, the
 * casts throw ClassCastException.
 */
package app.bridge

import C6.d_2
import H.N0_2
import android.bluetooth.BluetoothDevice
import android.hardware.camera2.CameraCharacteristics
import android.net.ConnectivityManager
import android.os.Build
import androidx.work.impl.WorkDatabase
import o1.y_2
import p1.v_2
import s1.i_2
import s1.m_2
import t1.a_2
import t1.c_2
import u.e0
import u1.e_2
import java.util.UUID

/**
 * Runs one of several deferred actions, chosen by [kind], on the two captured values.
 */
public class DeferredCallable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val device = first as BluetoothDevice
                val uuid = second as UUID
                // This only creates the socket and does not connect it. The caller still has to
                // connect, and the link is not authenticated.
                return device.createInsecureRfcommSocketToServiceRecord(uuid)
            }
            1 -> {
                val request = first as d_2
                val connectivityManager = second as ConnectivityManager
                // One lock covers both the removal and the teardown, so no other thread holding
                // the same lock can act between the emptiness check and clearing the shared
                // fields.
                synchronized(i_2.b) {
                    val callbacks = i_2.c
                    callbacks.remove(request)
                    // The shared callback goes away with its last user
                    if (callbacks.isEmpty()) {
                        y_2.e().a(m_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(i_2.a)
                        i_2.f = null
                        i_2.d = null
                        i_2.e = false
                    }
                }
                return Unit
            }
            2 -> {
                val controller = first as c_2
                val listener = second as a_2
                val tracker = controller.a
                synchronized(tracker.c) {
                    // tracker.d() runs only on the removal that empties the set. Removing a
                    // listener that is not present returns false and skips it.
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                return Unit
            }
            3 -> {
                val camera = first as e0
                val outputs = second as List<*>
                val characteristics = camera.m
                // The result stays false below API 33, where this key does not exist, and also
                // when the camera reports no use cases at all.
                var allSupported = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val useCases = characteristics.a(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (useCases != null && useCases.size != 0) {
                        val supported = HashSet<Any?>()
                        for (useCase in useCases) {
                            supported.add(useCase)
                        }
                        // This is true only if every output's use case is in the supported set.
                        // For supported {0, 1}, outputs using 1 and 3 give false. An empty outputs
                        // list gives true.
                        allSupported = outputs.all { supported.contains((it as N0_2).c.a()) }
                    }
                }
                return allSupported
            }
            4 -> {
                val workManager = first as v_2
                val id = second as UUID
                val database = workManager.c
                database.p(e_2(4, workManager, id))
                p1.h_2.b(workManager.b, workManager.c, workManager.e)
                return Unit
            }
            else -> return (first as (WorkDatabase) -> Any?).invoke(second as WorkDatabase)
        }
    }
}
