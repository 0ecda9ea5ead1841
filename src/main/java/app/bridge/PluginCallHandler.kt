/*
 * Answers incoming method calls in one of two modes fixed at construction. Mode 0 handles only
 * getVersionInfo and replies with a map holding the version name, version code and package name.
 * Any other mode handles print and disconnect. Unknown method names go to result.a(). A print call
 * with missing arguments goes to result.b with an error code instead.
 */
package app.bridge

import B5.n_2
import B5.o_2
import B5.p_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.sabtech.boss.MainActivity

class PluginCallHandler(private val activity: MainActivity, private val mode: Int) : o_2 {
    override fun onMethodCall(call: n_2, result: p_2) {
        when (mode) {
            // Reports the installed app's version details
            0 -> {
                if (call.a == "getVersionInfo") {
                    val sdk = Build.VERSION.SDK_INT
                    val context: Context = activity
                    // The PackageInfoFlags overload exists from API 33. Older releases use the int
                    // overload.
                    val packageInfo: PackageInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                        context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
                    } else {
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    }
                    @Suppress("DEPRECATION")
                    val versionCode: Long = if (sdk >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                    // versionName can be null, so an empty string is sent in its place.
                    val versionName = packageInfo.versionName ?: ""
                    result.c(
                        mapOf(
                            "versionName" to versionName,
                            "versionCode" to versionCode,
                            "applicationId" to context.packageName
                        )
                    )
                } else {
                    result.a()
                }
            }
            else -> when (call.a) {
                "print" -> {
                    val mac = call.a("mac") as String?
                    val bytes = call.a("bytes") as ByteArray?
                    if (mac == null || mac.isBlank() || bytes == null) {
                        // A null or blank MAC, or a missing byte array, is rejected here before
                        // anything is queued.
                        result.b("INVALID_ARGUMENTS", "Printer MAC or bytes are missing", null)
                    } else {
                        // result is handed to PrintTask on the activity's printExecutor, so no
                        // reply is sent from here and the call returns without waiting for
                        // printing.
                        activity.printExecutor.execute(PrintTask(activity, mac, bytes, result))
                    }
                }
                "disconnect" -> {
                    activity.disconnectPrinter()
                    // This replies true as soon as disconnectPrinter returns, without checking any
                    // outcome.
                    result.c(true)
                }
                else -> result.a()
            }
        }
    }
}
