/*
 * Tests the channel bridge under Robolectric, with the activity as the host. Each call goes
 * through call() and is checked as reply text, along with the activity's printerSocket and the
 * bytes that printed() reads from it. The tests cover version info, socket reuse per MAC,
 * disconnect, argument checks, failure cleanup and the socket that DeferredCallable kind 0 builds.
 */
package app

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import app.bridge.DeferredCallable
import com.sabtech.boss.MainActivity
import com.sabtech.boss.MainActivity.Companion.APP_INFO_CHANNEL
import com.sabtech.boss.MainActivity.Companion.PRINTER_CHANNEL
import java.util.UUID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val MAC = "00:11:22:33:44:55"
private const val OTHER_MAC = "66:77:88:99:AA:BB"

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with a fresh activity and
     * no printer socket.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val adapter = activity.getSystemService(BluetoothManager::class.java)!!.adapter.also {
        shadowOf(it).setEnabled(true)
    }

    private fun print(arguments: Map<String, Any?>) = activity.call(PRINTER_CHANNEL, "print", arguments)

    private fun print(mac: String, text: String) = print(mapOf("mac" to mac, "bytes" to text.toByteArray()))

    @Test
    fun versionInfoRepliesTheManifestsVersion() {
        assertEquals(
            "success {versionName=1.0.0, versionCode=1, applicationId=com.sabtech.boss}",
            activity.call(APP_INFO_CHANNEL, "getVersionInfo")
        )
        // The app-info handler does not serve print, so the reply is not implemented.
        assertEquals("not implemented", activity.call(APP_INFO_CHANNEL, "print"))
    }

    @Test
    fun printKeepsTheSocketOfItsMacAndClosesAnother() {
        assertEquals("success true", print(MAC, "one"))
        assertEquals("one", activity.printed())
        val first = activity.printerSocket!!
        // A second print to the same MAC keeps the connected socket, which assertSame checks.
        assertEquals("success true", print(MAC, "two"))
        assertSame(first, activity.printerSocket)
        assertEquals("two", activity.printed())
        // A different MAC closes the first socket before a new one is connected.
        assertEquals("success true", print(OTHER_MAC, "three"))
        assertFalse(first.isConnected)
        assertEquals(OTHER_MAC, activity.printerSocket!!.remoteDevice.address)
        assertEquals("three", activity.printed())
    }

    @Test
    fun disconnectClosesTheSocket() {
        print(MAC, "one")
        val socket = activity.printerSocket!!
        assertEquals("success true", activity.call(PRINTER_CHANNEL, "disconnect"))
        assertFalse(socket.isConnected)
        assertNull(activity.printerSocket)
        // Disconnecting with nothing open still succeeds.
        assertEquals("success true", activity.call(PRINTER_CHANNEL, "disconnect"))
        assertEquals("not implemented", activity.call(PRINTER_CHANNEL, "getVersionInfo"))
    }

    @Test
    fun printerSocketIsAnUnconnectedRfcommSocketToTheDevice() {
        val device = adapter.getRemoteDevice(MAC)
        // Any UUID works here; kind 0 only builds the socket and leaves connecting to the caller.
        val socket = DeferredCallable(0, device, UUID.randomUUID())() as BluetoothSocket
        assertFalse(socket.isConnected)
        assertEquals(BluetoothSocket.TYPE_RFCOMM, socket.connectionType)
        assertEquals(device, socket.remoteDevice)
    }

    @Test
    fun missingArgumentsLeaveThePrinterUntouched() {
        // A blank MAC counts as missing, like an absent mac or absent bytes; all three give the
        // same error before any socket is made.
        for (arguments in listOf(mapOf("mac" to " ", "bytes" to byteArrayOf(1)), mapOf("bytes" to byteArrayOf(1)), mapOf("mac" to MAC))) {
            assertEquals("error INVALID_ARGUMENTS: Printer MAC or bytes are missing", print(arguments))
        }
        assertNull(activity.printerSocket)
    }

    @Test
    fun failedPrintRepliesAnErrorAndLeavesNoSocketOpen() {
        // getRemoteDevice rejects this address, so only the code prefix of the reply is fixed.
        assertTrue(print("not a MAC", "one")!!.startsWith("error PRINT_FAILED: "))
        assertNull(activity.printerSocket)
        print(MAC, "one")
        val socket = activity.printerSocket!!
        shadowOf(adapter).setEnabled(false)
        // Another MAC forces a reconnect, which closes the open socket and then fails on the
        // adapter check.
        assertEquals("error PRINT_FAILED: Bluetooth is off", print(OTHER_MAC, "two"))
        assertFalse(socket.isConnected)
        assertNull(activity.printerSocket)
    }
}
