/*
 * Gathers one JSON record of device attributes, behind the location disclosure handed to the
 * superclass. fetchValue evaluates twelve signal keys through dataManager and starts the boot-id
 * hash and the /data/ timestamp reads as two concurrent deferred tasks. It passes the results and
 * the still-pending tasks to a DeviceAttributesCollector that disclosureStore runs, then wraps the
 * returned object as the only element of a JsonArray.
 */
package app.di2

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.belnevio.MMEConstants
import com.belnevio.MMEUtilities
import java.io.InputStreamReader
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import app.model.AbstractSoleIdSource
import app.model.DisclosureState
import app.model.StringCodec

internal class DataPartitionCollector(
    private val appContext: Context,
    private val dataManager: DataManager,
    disclosureService: DisclosureState,
) : AbstractSoleIdSource<JsonArray>(
    signalKey = SignalSchema.LogSchema.instance.dataPartitionKey(),
    disclosureResolver = DisclosureResolver(
        appContext,
        disclosureService,
        disclosures = listOf(
            MMEConstants.DISCLOSURES.LOCATION
        )
    ),
    ) {

    private val disclosureStore = DisclosureStore(appContext, false)

    companion object {
        val DEFAULT_SETTINGS = DisclosureStore.StoreSettings(23)
    }

    override suspend fun fetchValue(): JsonArray {
        val monitoringSignals = with(SignalSchema.instance) {
            listOf(
                firstAttributeKey(), secondAttributeKey(), thirdAttributeKey(), fourthAttributeKey(), fifthAttributeKey(), sixthAttributeKey(), seventhAttributeKey()
            )
        }
        val identitySignals = with(SignalSchema.DeviceIds.instance) {
            listOf(
                firstIdKey(), secondIdKey(), thirdIdKey(), fourthIdKey(), fifthIdKey(),
            )
        }

        // Seven monitoring keys followed by five identity keys are evaluated in one call, so
        // signals holds results for all twelve.
        val signals: EvalResults = dataManager.evaluate(monitoringSignals + identitySignals)
        // Boot id and partition timestamps are read concurrently in their own scope
        val scope = CoroutineScope(Job())
        // Both tasks start at once and are passed on unawaited, so the collector decides when to
        // wait. Because they share a plain Job, a failure in one also cancels the other and
        // surfaces at await.
        val bootId = scope.async { getDataDirectoryName() }
        val partitionInfo = scope.async { getPartitionInfo() }
        // The cast throws ClassCastException if execute returns anything other than a JsonObject.
        return JsonArray(listOf(disclosureStore.execute(
            collector = DeviceAttributesCollector(
                evalResults = signals,
                disclosureCollector = this,
                bootId = bootId,
                partitionInfo = partitionInfo,
            )
        ) as JsonObject))
    }

    // Reads the kernel's boot id and returns its hash
    private fun getDataDirectoryName(): String {
        val process = Runtime.getRuntime().exec(arrayOf("cat", "/proc/sys/kernel/random/boot_id"))

        val id = try {
            // The output is hashed exactly as read, trailing newline included, so trimming it here
            // would change every resulting hash.
            InputStreamReader(process.inputStream, Charsets.UTF_8).readText()
        } finally {
            // destroy runs in finally so the child process is released even when reading throws.
            process.destroy()
        }
        return StringCodec.hashToHex(id)
    }

    // stat prints the status change and modification times of /data/ in epoch seconds
    @RequiresApi(Build.VERSION_CODES.M)
    private fun getPartitionInfo(): DataPartitionInfo {
        val process = Runtime.getRuntime().exec(arrayOf("stat", "-c", "%Z|%Y", "/data/"))

        val id = try {
            InputStreamReader(process.inputStream, Charsets.UTF_8).readLines().first()
        } finally {
            process.destroy()
        }
        // Empty output, a line without '|' or non-numeric parts all throw, from first(), parts[1]
        // or toLong.
        val parts = id.split("|")
        val dirCreation = parts[0].toLong()
        val dirMod = parts[1].toLong()
        // stat reports seconds, so each value is multiplied into milliseconds before formatting:
        // the output 1700000000|1700000500 gives 1700000000000 and 1700000500000.
        return DataPartitionInfo(
            MMEUtilities.getFormattedDateTime(dirCreation * 1000L),
            MMEUtilities.getFormattedDateTime(dirMod * 1000L)
        )
    }

    data class DataPartitionInfo(
        val dirCreationTimestamp: String,
        val dirUpdateTimestamp: String,
    )
}
