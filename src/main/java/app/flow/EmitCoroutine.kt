package app.flow

import B6.E_2
import E6.g_2

// Collects the flow into a collector bound to the given target
internal fun emitCoroutine(flow: g_2, target: j0.a_2): suspend (E_2) -> Unit = {
    flow.a(g1.a_2(target, 0))
}
