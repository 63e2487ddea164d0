// Stand-in for the device-risk SDK (InMobile/MME): the networking interface that uploads a payload
// to a server URL as a multipart form and returns the body of the answer.
package com.belnevio

import java.util.concurrent.Future

interface MMENetworking {
    fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray>

    fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback<ByteArray>)

    suspend fun sendPayloadMultipartSuspendable(data: ByteArray, serverUrl: String): ByteArray
}
