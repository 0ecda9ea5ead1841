// Stand-in for Flutter's method channels (the engine is not rebuilt): a call, its handler, its
// result, and the channels by name, where sending a call does the engine's part for Dart.
package B5

/** A method call: [a] its method name, a(key) its argument under key (null when absent). */
class n_2(val a: String, private val arguments: Map<String, Any?>?) {
    fun a(key: String): Any? = arguments?.get(key)
}

/** Handles the calls sent to one channel. */
interface o_2 {
    fun onMethodCall(call: n_2, result: p_2)
}

/** The reply to one call: c(value) success, b(code, message, details) error, a() not implemented. */
interface p_2 {
    fun c(value: Any?)
    fun b(code: String, message: String?, details: Any?)
    fun a()
}

/** The channels by name, each with its handler; a call to a channel without one is not implemented. */
object MethodChannels {
    private val handlers = HashMap<String, o_2>()

    fun register(name: String, handler: o_2) {
        handlers[name] = handler
    }

    fun send(name: String, method: String, arguments: Map<String, Any?>?, reply: p_2) {
        handlers[name]?.onMethodCall(n_2(method, arguments), reply) ?: reply.a()
    }
}
