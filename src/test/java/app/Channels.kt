/*
 * Test helpers: call turns a channel reply into text and returns only once the print executor and
 * the main looper are idle, and printed drains what the open socket has received.
 */
package app

import B5.MethodChannels
import B5.p_2
import android.os.Looper
import com.sabtech.boss.MainActivity
import org.robolectric.Shadows.shadowOf

/**
 * Sends a method call to a channel as the engine does for Dart, waits for the print thread and the
 * main thread, and gives the reply as text: "success <value>", "error <code>: <message>" or
 * "not implemented".
 */
fun MainActivity.call(channel: String, method: String, arguments: Map<String, Any?>? = null): String? {
    var reply: String? = null
    MethodChannels.send(channel, method, arguments, object : p_2 {
        override fun c(value: Any?) { reply = "success $value" }
        override fun b(code: String, message: String?, details: Any?) { reply = "error $code: $message" }
        override fun a() { reply = "not implemented" }
    })
    // The executor runs one job at a time, so waiting on this empty job also waits for any print
    // queued before it.
    printExecutor.submit {}.get()
    // Runs the runOnUiThread reply that PrintTask posted.
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}

/** What reached the printer through the open socket since the last read; null when none is open. */
fun MainActivity.printed(): String? =
    printerSocket?.let { shadowOf(it).outputStreamSink.let { sink -> String(sink.readNBytes(sink.available())) } }
