/*
 * Supplies the wifiNeighborLogs value as a JSON array with one object per nearby Wi-Fi access
 * point. The base class gets a DisclosureResolver built from the Wi-Fi and coarse-location
 * permissions and the location disclosure. fetchValue reads the list from the system WifiManager.
 */
package app.di2

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.belnevio.MMEConstants
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
import app.model.AbstractSoleIdSource
import app.model.DisclosureState

class WifiScanCollector(
    val appContext: Context,
    disclosureService: DisclosureState
) : AbstractSoleIdSource<JsonArray>(
    BiometricAttributeRanges.LogSchema.wifiNeighborLogs,
    DisclosureResolver(
        appContext,
        disclosureService,
        packageNames = listOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        disclosures = listOf(MMEConstants.DISCLOSURES.LOCATION)
    )
) {

    override suspend fun fetchValue(): JsonArray {
        return buildJsonArray {
            val wm = ContextCompat.getSystemService(appContext, WifiManager::class.java)
            // If there is no WifiManager or Wi-Fi is off, the result is an empty array rather than
            // an error.
            if (wm?.isWifiEnabled == true) {
                // The return value of startScan is ignored, and scanResults returns whatever list
                // the system currently holds, which may come from an earlier scan.
                wm.startScan()
                wm.scanResults?.forEach { scanResult ->
                    addJsonObject {
                        put(
                            "ssid",
                            when {
                                // From API 33 the SSID comes from wifiSsid, which may be null, and
                                // older releases read the deprecated SSID field.
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> scanResult.wifiSsid?.toString()
                                else -> @Suppress("DEPRECATION")
                                scanResult.SSID
                            }
                        )
                        put("capabilities", scanResult.capabilities)
                        // Numbers are stored as strings, so a frequency of 2412 becomes "2412".
                        put("frequency", scanResult.frequency.toString())
                        put("level", scanResult.level.toString())
                    }
                }
            }
        }
    }

}
