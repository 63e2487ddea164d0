package app.di2

import android.content.Context
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import collector.AttributeCollector
import kotlinx.serialization.json.JsonArray

/** Reports the Wi-Fi and network capabilities and the current connection, as NetworkStateCollector reads them. */
class NetworkTypeCollector(private val appContext: Context) : AbstractSoleIdSource<JsonArray>(LogSchema.wifiConnectionLogs) {

    override suspend fun fetchValue(): JsonArray {
        val state = NetworkStateCollector()
        return JsonArray(listOf(AttributeCollector(appContext).collect { with(state) { collectCapabilities() } }))
    }
}
