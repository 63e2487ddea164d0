/*
 * Holds the main-language string and serializes it as one static value under the MainLanguage
 * collector's field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.os.mainLanguage

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

class MainLanguageModel(val mainLanguage: String) :
    StaticCollectionItem() {

    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.MainLanguage.staticFieldName, mainLanguage)

}
