/*
 * Pairs a nullable key with a non-null canEnhance flag.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class EnrichedInformationModel(val key: String?, val canEnhance: Boolean)
