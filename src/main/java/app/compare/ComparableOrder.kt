package app.compare

import java.util.Comparator

// Selects ascending order
private const val NATURAL_KIND = 0

// Selects descending order
private const val REVERSE_KIND = 1

/**
 * A kind of 0 sorts ascending, and any other value sorts descending by swapping the arguments.
 */
class ComparableOrder(private val kind: Int) : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = when (kind) {
        NATURAL_KIND ->
            a.compareTo(other = b)
        else ->
            b.compareTo(other = a)
    }

    /**
     * Returns the shared opposite instance rather than wrapping this one.
     */
    override fun reversed(): Comparator<Comparable<Any>> = when (kind) {
        NATURAL_KIND ->
            REVERSE_ORDER
        else ->
            NATURAL_ORDER
    }

    companion object {
        @JvmField
        val NATURAL_ORDER: Comparator<Comparable<Any>> = ComparableOrder(kind = NATURAL_KIND)

        @JvmField
        val REVERSE_ORDER: Comparator<Comparable<Any>> = ComparableOrder(kind = REVERSE_KIND)
    }
}
