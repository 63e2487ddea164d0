/*
 * Wraps a nullable list of SecureAuthTypeContentManagedData bundles, so readers must handle both
 * null and empty.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class SecureAuthContentManagedData
(val secureAuthBundles: List<SecureAuthTypeContentManagedData>?)
