/*
 * Runs one print job on the print executor. It reuses the activity's printer socket only while
 * that socket is connected and was opened for the same MAC. Otherwise it closes that socket and
 * connects a new RFCOMM socket on the serial port profile. The socket and MAC are shared with
 * MainActivity, and its disconnectPrinter clears them after any exception, before the PRINT_FAILED
 * reply.
 */
package app.bridge

import B5.p_2
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import com.sabtech.boss.MainActivity
import java.util.UUID

// The serial port profile, which Bluetooth receipt printers serve
private val SERIAL_PORT_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

/**
 * Sends [bytes] to the printer at [mac], keeping the activity's socket when it is connected to that
 * MAC, and replies on the main thread. A failure disconnects and replies with an error.
 */
class PrintTask(
    private val activity: MainActivity,
    private val mac: String,
    private val bytes: ByteArray,
    private val result: p_2
) : Runnable {
    override fun run() {
        try {
            var socket = activity.printerSocket
            // Switching printers closes the old socket first, so at most one socket stays open.
            if (socket == null || !socket.isConnected || activity.printerMac != mac) {
                activity.disconnectPrinter()
                val adapter = activity.getSystemService(BluetoothManager::class.java)?.adapter
                // A missing or disabled adapter fails this check, and its message becomes the
                // PRINT_FAILED message.
                check(adapter != null && adapter.isEnabled) { "Bluetooth is off" }
                val device = adapter.getRemoteDevice(mac)
                socket = DeferredCallable(0, device, SERIAL_PORT_UUID)() as BluetoothSocket
                // Kept before connecting, so that a failed connect is closed by disconnectPrinter
                activity.printerSocket = socket
                activity.printerMac = mac
                socket.connect()
            }
            socket.outputStream.write(bytes)
            socket.outputStream.flush()
            activity.runOnUiThread { result.c(true) }
        } catch (e: Exception) {
            activity.disconnectPrinter()
            activity.runOnUiThread { result.b("PRINT_FAILED", e.message, null) }
        }
    }
}
