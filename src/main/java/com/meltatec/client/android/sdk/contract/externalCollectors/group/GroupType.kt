/*
 * Kinds of collector group. These names are what ExternalCollectorsGroupService reports for
 * failing groups.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.group

enum class GroupType {
    Element
}
