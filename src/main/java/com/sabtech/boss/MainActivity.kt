/*
 * Hosts the platform side of the method channels. onCreate registers PluginCallHandler kinds 0 and
 * 1 on the two channels. The activity owns the single-thread print executor and the current
 * printer socket and MAC, which PrintTask reuses or replaces and disconnectPrinter clears.
 */
package com.sabtech.boss

import B5.MethodChannels
import android.app.Activity
import android.bluetooth.BluetoothSocket
import android.os.Bundle
import app.bridge.PluginCallHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's start: registers the app-info and printer handlers with the method channels, and holds
 * the open printer socket with its MAC.
 */
class MainActivity : Activity() {
    // Printing runs here, one job at a time, off the main thread
    val printExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    var printerSocket: BluetoothSocket? = null
    /**
     * Set and cleared together with printerSocket; PrintTask reuses the socket only when this
     * equals the requested MAC.
     */
    var printerMac: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MethodChannels.register(APP_INFO_CHANNEL, PluginCallHandler(this, 0))
        MethodChannels.register(PRINTER_CHANNEL, PluginCallHandler(this, 1))
    }

    /**
     * Closes and forgets the printer socket; nothing to do when none is open.
     */
    @Synchronized
    fun disconnectPrinter() {
        // A close that throws is ignored, so the two fields below are still cleared.
        runCatching { printerSocket?.close() }
        printerSocket = null
        printerMac = null
    }

    companion object {
        const val APP_INFO_CHANNEL = "app/info"
        const val PRINTER_CHANNEL = "app/printer"
    }
}
