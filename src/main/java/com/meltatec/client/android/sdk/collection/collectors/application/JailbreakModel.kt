/*
 * Holds root-detection results: a rooted flag, lists of matched applications and paths, and a
 * permissions flag. toJSONArray places these four values in one inner array, turning the lists
 * into nested arrays. It then wraps that array with the Jailbreak static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.application

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray

internal class JailbreakModel(
    isRooted: Boolean,
    applications: List<String>, paths: List<String>, permissions: Boolean
) : StaticCollectionItem()
{
    private val isRooted: Boolean
    val applications: List<String>
    val paths: List<String>
    private val permissions: Boolean

    init
    {
        this.isRooted = isRooted
        this.applications = applications
        this.paths = paths
        this.permissions = permissions
    }

    @Throws(MissingStaticFieldNameException::class)
    override fun toJSONArray(): JSONArray
    {
        // Positions are fixed as rooted, applications, paths, permissions, so reordering these
        // puts changes what each slot means.
        val tmp = JSONArray()
        tmp.put(isRooted)
        // Each list becomes its own nested JSONArray, so an empty list appears as an empty array.
        tmp.put(JSONArray(applications))
        tmp.put(JSONArray(paths))
        tmp.put(permissions)
        return buildStatic(CollectorID.Jailbreak.staticFieldName,
                           tmp)
    }
}
