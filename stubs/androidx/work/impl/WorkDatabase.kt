// Stand-in for WorkManager's database and scheduler (not served here): work items by id with their
// state, and what the work still enqueued is handed to.
package androidx.work.impl

import java.util.UUID

class WorkDatabase {
    /**
     * WorkManager also has RUNNING, SUCCEEDED, FAILED and BLOCKED states.
     */
    enum class State { ENQUEUED, CANCELLED }

    val work = HashMap<UUID, State>()

    /** Runs [body] as one transaction, under one lock. */
    fun p(body: Runnable) = synchronized(this) { body.run() }
}

fun interface Scheduler {
    fun schedule(ids: List<UUID>)
}
