// Stand-in for WorkManager's constraint controller, its tracker and listener (not served here).
package t1

/** A constraint controller: [a] its tracker. */
class c_2(val a: ConstraintTracker)

/** A listener of a constraint tracker. */
class a_2

/** Tracks a constraint from its creation until d() stops it: [c] its lock, [d] its listeners. */
class ConstraintTracker {
    val c = Any()
    val d = LinkedHashSet<a_2>()
    var tracking = true
        private set

    fun d() {
        tracking = false
    }
}
