package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.function.Consumer

// Collects the flow into a collector bound to the given target
internal fun emitCoroutine(flow: Flow<Any?>, target: Consumer<Any?>): suspend (CoroutineScope) -> Unit = {
    flow.collect(target::accept)
}
