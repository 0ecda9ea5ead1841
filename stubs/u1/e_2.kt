// Stand-in for WorkManager's cancel-by-id task (not served here).
package u1

import androidx.work.impl.WorkDatabase.State.CANCELLED
import p1.v_2
import java.util.UUID

/** Marks the work with [id] cancelled in the manager's database. */
class e_2(kind: Int, private val workManager: v_2, private val id: UUID) : Runnable {
    override fun run() {
        workManager.c.work.replace(id, CANCELLED)
    }
}
