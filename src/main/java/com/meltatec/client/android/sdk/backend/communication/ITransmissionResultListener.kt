package com.meltatec.client.android.sdk.backend.communication

import java.util.Date

/**
 * Providing methods through which an object can get notifications on the result of the attempt to deliver it to a destination
 */
internal interface ITransmissionResultListener {
    /**
     * Called on successfully delivering a message
     *
     * The [timeBeforeRequest] field is the date and time at which the request was made, before executing it
     * The [timeAfterResponse] field is the date and time after receiving a response
     *
     * [response] contains the response retrieved from the server
     */
    fun onSuccess(timeBeforeRequest: Date, timeAfterResponse: Date, response: String)

    /**
     * Called on failing to deliver a message
     *
     * The [timeBeforeRequest] field is the date and time at which the request was made, before executing it
     * The [timeAfterResponse] field is the date and time after receiving a response
     * The [error] field is the exception describing the error
     */
    fun onFailAttempt(error: Exception, timeBeforeRequest: Date, timeAfterResponse: Date)
}
