/*
 * Data class holding a cluster name and its description strings, both nullable.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

data class PermissionsModel(
    val clusterName: String?,
    val descriptions: List<String>?
)
