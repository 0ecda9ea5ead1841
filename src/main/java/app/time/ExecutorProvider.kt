/*
 * Supplies coroutine dispatchers from a container lookup and checks timestamp ranges. Each of the
 * four shared instances fixes a kind, and f uses that kind to pick the qualifier class that keys
 * the Executor lookup. The Executor found is then wrapped with asCoroutineDispatcher. Both
 * Timestamp constructors call validateTimestamp, which throws IllegalArgumentException for a part
 * out of range.
 */
package app.time

import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import t3.c_2
import t3.p_2
import t3.r

public class ExecutorProvider(private val kind: Int) : c_2 {
    // Looks up the Executor under the qualifier chosen by kind and wraps it
    override fun f(container: r): Any? = when (kind) {
        1 -> (container.d(p_2(i3.a_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (container.d(p_2(i3.c_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        3 -> (container.d(p_2(i3.b_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (container.d(p_2(i3.d_2::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    public companion object {
        @JvmField
        public val FACTORY_1: ExecutorProvider = ExecutorProvider(1)

        @JvmField
        public val FACTORY_2: ExecutorProvider = ExecutorProvider(2)

        @JvmField
        public val FACTORY_3: ExecutorProvider = ExecutorProvider(3)

        @JvmField
        public val FACTORY_4: ExecutorProvider = ExecutorProvider(4)

        @JvmStatic
        public fun validateTimestamp(nanoseconds: Int, seconds: Long) {
            // Nanoseconds must be a fraction of a single second. For example, 1_000_000_000 is
            // rejected.
            require(value = nanoseconds in 0..999_999_999) {
                "Timestamp nanoseconds out of range: $nanoseconds"
            }
            // The lower bound is inclusive and the upper bound is exclusive because of until. A
            // value outside the range throws with the seconds in the message.
            require(
                value = seconds in -62_135_596_800L until 253_402_300_800L,
                lazyMessage = { "Timestamp seconds out of range: $seconds" }
            )
        }
    }
}
