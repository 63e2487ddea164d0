/*
 * Declares the thread names for the WUP and log transmitter threads.
 */
package com.meltatec.client.android.sdk.backend

const val WUP_TRANSMITTER_THREAD = "BC_WUPTransmitterThread"

const val LOG_TRANSMITTER_THREAD = "BC_LOGTransmitterThread"
