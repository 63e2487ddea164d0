// Stand-in for the device-risk SDK (InMobile/MME): the data manager the SDK starts with its signal
// providers (InMobileSdk.startSdk) and that its payload builders ask for signals. The work is the
// SDK's DataResolver: providers register their identifiers, and each request is resolved by them.
package app.di2

import app.model.DataIdentifier
import app.model.IdSource

class DataManager(private val resolver: DataResolver) {

    fun loadModules(providers: List<IdSource>) {
        resolver.registerProviders(providers)
    }

    suspend fun fetchValues(ids: List<DataIdentifier<*>>): EvalResults = resolver.resolveData(ids)

    suspend fun evaluate(ids: List<DataIdentifier<*>>): EvalResults = resolver.resolveData(ids)
}
