/*
 * Named on/off flag; both fields are required and non-null.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class FeatureModel(val name: String, val on: Boolean)
