/*
 * Runs the app once, end to end: one activity under Robolectric and three channel calls in order
 * (version info, a print, then a disconnect). Each reply and the bytes that reached the shadow
 * socket are written to standard output.
 */
package app

import android.bluetooth.BluetoothManager
import com.sabtech.boss.MainActivity
import com.sabtech.boss.MainActivity.Companion.APP_INFO_CHANNEL
import com.sabtech.boss.MainActivity.Companion.PRINTER_CHANNEL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start, with Robolectric as the device and Robolectric's Bluetooth adapter as the
 * printer: does the Flutter host's part by sending the calls through the channels, and prints each
 * reply. Left out of the plain test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Turned on so that PrintTask's adapter check passes and the print reaches the shadow
        // socket.
        shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        println("getVersionInfo -> " + activity.call(APP_INFO_CHANNEL, "getVersionInfo"))
        // The mac and text system properties override these defaults.
        val mac = System.getProperty("mac", "00:11:22:33:44:55")
        val text = System.getProperty("text", "Hello, printer")
        println("print -> " + activity.call(PRINTER_CHANNEL, "print", mapOf("mac" to mac, "bytes" to text.toByteArray())))
        // Read before disconnecting, while printerSocket still points at the open socket.
        println("reached the printer: " + activity.printed())
        println("disconnect -> " + activity.call(PRINTER_CHANNEL, "disconnect"))
    }
}
