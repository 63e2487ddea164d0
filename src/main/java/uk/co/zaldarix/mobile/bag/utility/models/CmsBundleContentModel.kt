/*
 * Content bundle pairing an optional version with an optional untyped key-value map.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class CmsBundleContentModel(
    val version: String?,
    val bundle: Map<String, Any>?
)
