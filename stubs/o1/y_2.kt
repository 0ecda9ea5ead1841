// Stand-in for WorkManager's logger (not served here).
package o1

import android.util.Log

object y_2 {
    fun e(): y_2 = this

    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
