/*
 * Holds the offset in minutes and serializes it as one static value under the Timezone collector's
 * field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.os.timezone

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

class TimeZoneModel(val timezoneOffset: Int) : StaticCollectionItem() {

    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.Timezone.staticFieldName, timezoneOffset)

}
