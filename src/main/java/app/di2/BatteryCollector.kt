/*
 * Reads the current battery state from the sticky ACTION_BATTERY_CHANGED broadcast and turns it
 * into a JSON array for the batteryInfoLogs schema. fetchValue takes the broadcast's extras and,
 * inside collector.collect, handles nine keys in a fixed order. For each key, a value found
 * through find is kept as is; otherwise the extra is read, enum codes are mapped to constant
 * names, and the result is put, or logged and passed to addError on an exception. A non-null
 * result of collect becomes the array's only element, so no broadcast or no extras leaves the
 * array empty.
 */
package app.di2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.model.AbstractSoleIdSource
import app.di2.BiometricAttributeRanges.LogSchema
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray

class BatteryCollector(appContext: Context): AbstractSoleIdSource<JsonArray>(LogSchema.batteryInfoLogs) {
  /**
   * The collect block run on this store supplies find, attributes, put and addError, which every
   * battery key below uses.
   */
  val collector = DisclosureStore(appContext, false)
  val context = appContext

  override suspend fun fetchValue(): JsonArray {
    val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    return buildJsonArray {
      // A null receiver only returns the current sticky battery broadcast.
      context.registerReceiver(null, intentFilter)?.extras?.let { intent ->
        collector.collect {
          // When find yields a value for the key, it goes into attributes and the extras are not
          // read. The runCatching chain after the elvis runs only when that lookup gives null, and
          // the same pattern repeats for each key.
          find("health", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // A missing health extra reads as -1, which matches no constant and so is reported as
            // BATTERY_HEALTH_UNKNOWN.
            when (intent.getInt("health", -1)) {
              BatteryManager.BATTERY_HEALTH_COLD -> "BATTERY_HEALTH_COLD"
              BatteryManager.BATTERY_HEALTH_DEAD -> "BATTERY_HEALTH_DEAD"
              BatteryManager.BATTERY_HEALTH_GOOD -> "BATTERY_HEALTH_GOOD"
              BatteryManager.BATTERY_HEALTH_OVERHEAT -> "BATTERY_HEALTH_OVERHEAT"
              BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "BATTERY_HEALTH_OVER_VOLTAGE"
              BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "BATTERY_HEALTH_UNSPECIFIED_FAILURE"
              else -> "BATTERY_HEALTH_UNKNOWN"
            }
          }?.onSuccess {
            put("health", it)
          }?.onFailure {
            // The failure is logged, reported and recorded under its key, so one bad extra does
            // not stop the remaining keys from being collected.
            Logger.debug("Collection of attribute health failed.")
            Logger.reportThrowable(it)
            addError("health", it)
          }

          find("level", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // Level is kept raw and needs scale to become a percentage, e.g. level 45 with scale
            // 100 is 45%.
            intent.getInt("level", 0)
          }.onSuccess {
            put("level", it)
          }.onFailure {
            Logger.debug("Collection of attribute level failed.")
            Logger.reportThrowable(it)
            addError("level", it)
          }

          find("plugged", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // A missing extra reads as -1. That value and 0, Android's code for running on
            // battery, both fall through to BATTERY_NOT_PLUGGED.
            when (intent.getInt("plugged", -1)) {
              BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
              BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
              BatteryManager.BATTERY_PLUGGED_WIRELESS -> "BATTERY_PLUGGED_WIRELESS"
              BatteryManager.BATTERY_PLUGGED_DOCK -> "BATTERY_PLUGGED_DOCK"
              else -> "BATTERY_NOT_PLUGGED"
            }
          }.onSuccess {
            put("plugged", it)
          }.onFailure {
            Logger.debug("Collection of attribute plugged failed.")
            Logger.reportThrowable(it)
            addError("plugged", it)
          }

          find("present", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // Absence defaults to false, so a missing extra looks the same as a reported missing
            // battery.
            intent.getBoolean("present", false)
          }.onSuccess {
            put("present", it)
          }.onFailure {
            Logger.debug("Collection of attribute present failed.")
            Logger.reportThrowable(it)
            addError("present", it)
          }

          find("scale", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            intent.getInt("scale", 0)
          }.onSuccess {
            put("scale", it)
          }.onFailure {
            Logger.debug("Collection of attribute scale failed.")
            Logger.reportThrowable(it)
            addError("scale", it)
          }

          find("status", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // Android's own BATTERY_STATUS_UNKNOWN code has no branch here, so it shares the else
            // label with a missing extra (-1).
            when (intent.getInt("status", -1)) {
              BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
              BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
              BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
              BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
              else -> "BATTERY_STATUS_UNKNOWN"
            }
          }.onSuccess {
            put("status", it)
          }.onFailure {
            Logger.debug("Collection of attribute status failed.")
            Logger.reportThrowable(it)
            addError("status", it)
          }

          find("technology", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // A missing technology extra yields null, which is handed to put unchanged.
            intent.getString("technology", null)
          }.onSuccess {
            put("technology", it)
          }.onFailure {
            Logger.debug("Collection of attribute technology failed.")
            Logger.reportThrowable(it)
            addError("technology", it)
          }

          find("temperature", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // Android reports temperature in tenths of a degree Celsius, so 315 means 31.5 °C. A
            // missing extra gives 0.
            intent.getInt("temperature", 0)
          }.onSuccess {
            put("temperature", it)
          }.onFailure {
            Logger.debug("Collection of attribute temperature failed.")
            Logger.reportThrowable(it)
            addError("temperature", it)
          }

          find("voltage", emptyList())?.let {
            attributes.add(it)
          } ?: runCatching {
            // Voltage is in millivolts, e.g. 4200 for 4.2 V. A missing extra gives 0.
            intent.getInt("voltage", 0)
          }.onSuccess {
            put("voltage", it)
          }.onFailure {
            Logger.debug("Collection of attribute voltage failed.")
            Logger.reportThrowable(it)
            addError("voltage", it)
          }
        }
      }?.let(::add)
    }
  }
}
