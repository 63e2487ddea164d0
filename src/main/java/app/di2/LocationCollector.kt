/*
 * Produces a JSON array describing the device location for the polling GPS location log signal,
 * handing the base class a DisclosureResolver built for the location disclosure. fetchValue first
 * asks the DataResolver for a polled network location. Only if that lookup returns null does it
 * ask for the last known network location. The first fix found becomes one JSON object, and if
 * neither lookup yields a fix the array is empty.
 */
package app.di2

import android.content.Context
import android.location.Location
import app.model.AbstractSoleIdSource
import app.model.DataIdentifier
import app.model.DisclosureState
import com.belnevio.MMEConstants
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put

class LocationCollector(
    appContext: Context,
    disclosureService: DisclosureState,
    private val dataManager: DataResolver,
) : AbstractSoleIdSource<JsonArray>(
    SignalSchema.LogSchema.instance.pollingGpsLocationLogs,
    DisclosureResolver(
        appContext = appContext,
        disclosureService = disclosureService,
        disclosures = listOf(MMEConstants.DISCLOSURES.LOCATION)
    )
) {
        override suspend fun fetchValue(): JsonArray {
            return buildJsonArray {
            // The elvis branch runs only when this lookup returns null, because addJsonObject
            // returns a non-null Boolean, so at most one object is ever added.
            fetchLocation(SignalSchema.instance.locationPolledNetwork)?.let { locationPolledNetwork: Location ->
                addJsonObject {
                    // Numbers are stored as strings, so a latitude of 51.5 is written as "51.5"
                    // rather than as a JSON number.
                    put("latitude", locationPolledNetwork.latitude.toString())
                        put("longitude", locationPolledNetwork.longitude.toString())
                        put("provider", locationPolledNetwork.provider)
                        put("accuracy", locationPolledNetwork.accuracy.toString())
                        put("altitude", locationPolledNetwork.altitude.toString())
                        put("speed", locationPolledNetwork.speed.toString())
                }
            } ?: fetchLocation(SignalSchema.instance.locationLastKnownNetwork)?.let { locationLastKnownNetwork ->
                addJsonObject {
                        put("latitude", locationLastKnownNetwork.latitude.toString())
                        put("longitude", locationLastKnownNetwork.longitude.toString())
                        put("provider", locationLastKnownNetwork.provider)
                        put("accuracy", locationLastKnownNetwork.accuracy.toString())
                        put("altitude", locationLastKnownNetwork.altitude.toString())
                        put("speed", locationLastKnownNetwork.speed.toString())
                }
            }
            }
        }

        /**
         * Resolves a one-element list and reads that identifier's entry back from the result,
         * giving a Location or null.
         */
        private suspend fun fetchLocation(q: DataIdentifier<Location?>) = dataManager
                .resolveData(listOf(q))
                .get(q)
}
