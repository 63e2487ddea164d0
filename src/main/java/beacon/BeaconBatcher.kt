/*
 * Splits beacon metadata into a leading run that fits a byte limit and the leading items that
 * cannot fit even alone. A batch is sized as the envelope plus each item's size, with one comma
 * between items.
 */
package beacon

import app.events.BeaconMetadata

internal class BeaconBatcher(private val envelopeSize: Int) {
    fun partitionBySize(
        metadata: List<BeaconMetadata>,
        maxBeaconSizeBytes: Long
    ): Pair<List<BeaconMetadata>, List<BeaconMetadata>> {
        if (metadata.isEmpty()) {
            return emptyList<BeaconMetadata>() to emptyList()
        }
        val remaining = metadata.toMutableList()
        val offending = mutableListOf<BeaconMetadata>()
        var keptList: List<BeaconMetadata>
        do {
            // If even the first remaining item is too large, it moves to offending and the fit is
            // retried. Items after the kept prefix go into neither list.
            keptList = fitWithinLimit(remaining, maxBeaconSizeBytes, envelopeSize)
            if (keptList.isEmpty()) {
                val head = remaining.first()
                offending.add(head)
                remaining.remove(head)
            }
        } while (keptList.isEmpty() && remaining.isNotEmpty())
        return keptList to offending
    }

    fun fitWithinLimit(
        metadata: List<BeaconMetadata>,
        maxBeaconSizeBytes: Long,
        envelopeSize: Int
    ): List<BeaconMetadata> {
        if (metadata.isEmpty()) {
            return metadata
        }

        val results = mutableListOf<BeaconMetadata>()
        var count = envelopeSize
        metadata.forEach { beaconMetadata: BeaconMetadata ->
            count += beaconMetadata.size() + 1 // Add additional comma separator
            // Example: envelope 10, sizes 20 and 30, limit 60. Counts reach 31 then 62, giving 30
            // then 61, so only the first item is kept.
            if (count - 1 > maxBeaconSizeBytes) { // Minus comma from last element
                return results
            } else {
                results.add(beaconMetadata)
            }
        }
        return results
    }
}
