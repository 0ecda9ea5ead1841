// Stand-in for the result that Flutter's method channel hands to a handler: each reply goes back
// to the sender of the call.
package A5

import B5.p_2

class r(private val sender: p_2) : p_2 {
    override fun c(value: Any?) = sender.c(value)

    override fun b(code: String, message: String?, details: Any?) = sender.b(code, message, details)

    override fun a() = sender.a()
}
