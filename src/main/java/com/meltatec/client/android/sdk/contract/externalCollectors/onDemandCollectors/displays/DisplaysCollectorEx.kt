/*
 * Converts the displays that a subclass reports into the SDK's internal DisplaysModel, and
 * replaces each display's name with a truncated hash on the way. A subclass supplies only
 * collectedItem. collectItem reads it once, gets a configuration repository and a hash service
 * from the SDK injector, and maps every display into a DisplayModel. The collector ID, config key
 * and friendly name are fixed here, so subclasses decide only what gets collected.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.displays

import com.meltatec.client.android.sdk.collection.collectors.hardware.DisplaysModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx
import com.meltatec.client.android.sdk.di.getSdkInjector
import org.json.JSONObject

public abstract class DisplaysCollectorEx : OnDemandCollectorEx() {

    /**
     * Read once per collectItem call. Null means nothing was collected, and collectItem then
     * returns null without hashing anything.
     */
    abstract val collectedItem: DisplaysModelEx?

    public override val collectorID: CollectorID get() {
        return CollectorID.Displays
    }

    public override val configKey: ConfigKeys get() {
        return ConfigKeys.enableDisplaysCollection
    }

    public override val friendlyName: String
        get() = "displays"

    internal override fun collectItem(): DisplaysModel? {
        val configurationRepo = getSdkInjector().provideConfigurationRepository()
        val hashService = getSdkInjector().provideHashService()
        val displayItem = collectedItem
        // Read once before the mapping starts, so every display name in one call is hashed with
        // the same truncation length.
        val truncationLength = configurationRepo.getInt("displaysNameTruncationLength")

        return displayItem?.let { displayModel ->
            DisplaysModel(
                displayModel.displays.map {
                    val truncatedHash =
                        hashService.getTruncatedHash(it.name, truncationLength)

                    JSONObject().apply {
                        put("width", it.width)
                        put("height", it.height)
                        put("xdpi", it.xdpi)
                        put("ydpi", it.ydpi)
                        put("name", truncatedHash)
                        put("isCaptured", "null")
                    }

                    // Width, height and both densities pass through unchanged. Only the name is
                    // swapped for its truncated hash, so the output list keeps the input's order
                    // and size.
                    DisplaysModel.DisplayModel(
                        it.width,
                        it.height,
                        it.xdpi,
                        it.ydpi,
                        truncatedHash
                    )
                }.toMutableList()
            )
        }
    }
}
