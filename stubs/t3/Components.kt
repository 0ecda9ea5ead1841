// Stand-in for Firebase's components (not served here): a factory, a container and the key of an
// instance in it.
package t3

/** Makes a component from the container. */
interface c_2 {
    fun f(container: r): Any?
}

/** A component container: d(key) gives the instance registered under that key. */
class r(private val instances: Map<p_2, Any>) {
    fun d(key: p_2): Any? = instances[key]
}

/** A qualified type: a qualifier annotation and a class. */
data class p_2(val qualifier: Class<out Annotation>, val type: Class<*>)
