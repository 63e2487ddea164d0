/*
 * Holds one emulator flag as a static collection item and serializes it through the inherited
 * buildStatic, keyed by the emulator collector's static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.emulator

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class EmulatorModel(val isEmulator: Boolean) : StaticCollectionItem() {

    /**
     * This can throw MissingStaticFieldNameException, which is declared here so Java callers see
     * it.
     */
    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray {
        return buildStatic(CollectorID.Emulator.staticFieldName, isEmulator)
    }
}
