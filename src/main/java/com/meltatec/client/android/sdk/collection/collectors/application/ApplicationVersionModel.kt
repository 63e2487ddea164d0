/*
 * Carries the application version string, which may be null, and writes it as a pair with the
 * ApplicationVersion static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.application

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class ApplicationVersionModel(val version: String?) :
    StaticCollectionItem()
{
    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray
    {
        return buildStatic(CollectorID.ApplicationVersion.staticFieldName,
                           version)
    }
}
