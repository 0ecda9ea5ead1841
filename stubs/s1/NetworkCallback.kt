// Stand-in for WorkManager's network-request constraint controller and its shared network callback
// (not served here).
package s1

import C6.d_2
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** The network-request constraint controller: [a] its log tag. */
object m_2 {
    const val a = "NetworkRequestConstraintController"
}

/**
 * One network callback that its requesters share: [a] the callback, [b] the lock, [c] the
 * requesters, [d] the last network and [f] its capabilities, [e] whether the callback is registered.
 */
object i_2 {
    val a = ConnectivityManager.NetworkCallback()
    val b = Any()
    val c = LinkedHashSet<d_2>()
    var d: Network? = null
    var e: Boolean = false
    var f: NetworkCapabilities? = null
}
