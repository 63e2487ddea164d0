/*
 * Groups a cluster name with its description strings; both may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class PermissionsModel(val clusterName: String?, val descriptions: List<String>?)
