/*
 * Groups the payee name, mobile number and message for confirmation; each may be null.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class PaymValidateConfirmationDetails(val payeeName: String?,
                                           val payeeMobileNumber: String?,
                                           val message: String?)
