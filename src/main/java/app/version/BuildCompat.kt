/*
 * Provides SDK version checks: a top-level value computed once when the file loads, and a property
 * that tells whether the device runs Tiramisu or later, including preview builds.
 */
package app.version

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

@JvmField
public val initialValue: Int = run {
    val sdk = Build.VERSION.SDK_INT
    // Looked up once when this file is loaded; the returned values are not kept
    if (sdk >= Build.VERSION_CODES.R) {
        // SdkExtensions exists from API 30, which is why every lookup is guarded by R, whatever
        // extension it names.
        SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
    }
    if (sdk >= Build.VERSION_CODES.R) {
        SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
    }
    if (sdk >= Build.VERSION_CODES.R) {
        SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
    }
    if (sdk >= Build.VERSION_CODES.R) {
        SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }
    // The value is always 0, whatever the lookups return.
    0
}

public val isAtLeastPreReleaseCodename: Boolean
    get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        // Below S_V2, or on a release build whose codename is REL, this can't be a newer preview,
        // so the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2 ||
            Build.VERSION.CODENAME  == "REL"
        ) {
            return false
        }

        val target = "Tiramisu"

        // Only BAKLAVA has a known level; other codenames are compared by name
        val currentCodename = Build.VERSION.CODENAME.uppercase(Locale.ROOT)
        val current: Int? = if (currentCodename == "BAKLAVA") 0 else null
        val required: Int? = if (target.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null

        return if (current != null && required != null) {
            current >= required
        } else if (current == null && required == null) {
            // With neither codename known, they compare alphabetically. UPSIDEDOWNCAKE against
            // TIRAMISU gives true, and S gives false.
            currentCodename.compareTo(target.uppercase(Locale.ROOT)) >= 0
        } else {
            // Only the current codename can be BAKLAVA here, because the target never is, so a
            // BAKLAVA device counts as new enough.
            current != null
        }
    }
