// Stand-in for the capture SDK's RenbeDexMibiData (the SDK is not served by the registry): the MiBi
// (mobile behaviour) data of one capture session, handed back with each result: a JSON text of the
// session's owner, use case, events and tries and of the device.
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
data class RenbeDexMibiData(val mibiData: String)
