/*
 * Reports how many SMS resends remain, as a single integer count.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class ResendOTPResponseModel(val smsResendsRemaining: Int)
