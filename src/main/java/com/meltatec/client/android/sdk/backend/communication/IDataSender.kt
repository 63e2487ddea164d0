package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONException
import java.io.IOException

/**
 * Encapsulating the notion of an object which is capable of sending data, but with no specific aspects regarding the designation of this data
 */
internal interface IDataSender<in T> {
    /**
     * Delivering [data] onward
     */
    @Throws(IOException::class, JSONException::class, MissingStaticFieldNameException::class)
    fun sendData(data: T)
}
