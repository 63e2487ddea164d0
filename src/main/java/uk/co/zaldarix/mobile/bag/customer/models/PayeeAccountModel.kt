/*
 * Pairs a payee's account number and sort code; either may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class PayeeAccountModel(val accountNumber : String?, val sortCode : String?)
