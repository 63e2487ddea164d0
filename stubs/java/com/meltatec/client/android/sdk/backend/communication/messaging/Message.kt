// Stand-in for the SDK's upload message (the SDK is not served by the registry): the JSON text that
// is posted, whether it must be retried until it goes, and who is told how each attempt went.
package com.meltatec.client.android.sdk.backend.communication.messaging

import com.meltatec.client.android.sdk.backend.communication.ITransmissionResultListener

internal class Message(
    val formatted: String,
    val isMandatory: Boolean,
    val resultHandler: ITransmissionResultListener
)
