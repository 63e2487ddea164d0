package app.events

/**
 * One beacon waiting to be sent: its encoded JSON, whose byte count decides how many beacons
 * BeaconBatcher fits into one request.
 */
class BeaconMetadata(val json: String) {
    fun size(): Int = json.toByteArray(Charsets.UTF_8).size
}
