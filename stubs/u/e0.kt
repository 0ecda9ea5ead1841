// Stand-in for CameraX's camera and its characteristics (not served here).
package u

import android.hardware.camera2.CameraCharacteristics

/** A camera: [m] its characteristics. */
class e0(val m: CameraCharacteristicsCompat)

/** Reads the wrapped camera2 characteristics. */
class CameraCharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    fun <T> a(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
