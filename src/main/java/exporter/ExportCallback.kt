/*
 * Receives the outcome of an export request and only logs success or failure.
 */
package exporter

import app.core.Callback2 as Callback
import app.logging2.EvdeDexLog as SdkLog

class ExportCallback : Callback<String, Exception> {
    override fun onSuccess(t: String) {
        SdkLog.instance.debug("OtlpHttpExporter", "onSuccess")
    }

    override fun onError(errorValue: Exception) {
        SdkLog.instance.debug("OtlpHttpExporter", "onError")
    }
}
