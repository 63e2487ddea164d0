/*
 * Three-valued flag: declaration order gives FALSE ordinal 0, TRUE 1 and UNDEFINED 2.
 */
package com.meltatec.client.android.sdk.common.collection.collectors.elements

enum class IsTrusted {
    FALSE, TRUE, UNDEFINED
}
