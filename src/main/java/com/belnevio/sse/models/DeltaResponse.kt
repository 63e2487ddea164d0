/*
 * Carries changes from previousVersion to currentVersion, as additions and deletions grouped by
 * kind.
 */
package com.belnevio.sse.models

import com.belnevio.MalwareCategory

data class DeltaResponse(
    val previousVersion: String,

    val currentVersion: String,

    val type: String?,

    val groupDeltas: GroupDeltas,
) {

    /**
     * Delta updates per group; a group without changes is `null`.
     */
    data class GroupDeltas(
        val applications: DeltaApplications? = null,

        val apps: DeltaApps? = null,

        val dexApps: DeltaApps? = null
    )

    /**
     * Both category lists default to empty, unlike DeltaApps, whose maps default to null.
     */
    data class DeltaApplications(
        val additions: List<MalwareCategory> = emptyList(),
        val deletions: List<MalwareCategory> = emptyList()
    )

    /**
     * Additions and deletions map string keys to string lists; either may be null.
     */
    data class DeltaApps(
        val additions: Map<String, List<String>>? = null,
        val deletions: Map<String, List<String>>? = null
    )
}
