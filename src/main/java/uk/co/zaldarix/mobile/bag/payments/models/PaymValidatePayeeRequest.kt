/*
 * Pairs the selected mobile number with an account index and transaction id, plus HashedModel's
 * securityHash.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class PaymValidatePayeeRequest(override val securityHash: String,
                                    val accountIndex: Int,
                                    val transactionId: String,
                                    val selectedMobileNumber: String) : HashedModel()
