/*
 * Wraps a list of language strings as a static collection item serialized under the Language
 * collector's field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.os.language

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

class LanguageModel(val languagesList: List<String>) : StaticCollectionItem() {

    /**
     * The list is copied into a JSONArray, so an empty list yields an empty array.
     */
    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.Language.staticFieldName, JSONArray(languagesList))

}
