// Stand-in for WorkManager's manager and its scheduling step (not served here).
package p1

import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase.State.ENQUEUED
import java.util.UUID

/** The work manager: [b] its configuration, [c] its database, [e] its schedulers. */
class v_2(val b: Any?, val c: WorkDatabase, val e: List<Scheduler>)

object h_2 {
    /** Hands the work still enqueued in [database] to each scheduler. */
    fun b(configuration: Any?, database: WorkDatabase, schedulers: List<Scheduler>) {
        val enqueued = ArrayList<UUID>()
        database.p { database.work.filterValues { it == ENQUEUED }.keys.toCollection(enqueued) }
        if (enqueued.isNotEmpty()) schedulers.forEach { it.schedule(enqueued) }
    }
}
