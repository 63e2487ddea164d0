/*
 * Title and body text pair, either of which may be null.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class FraudMessage(val title: String?, val body: String?)
