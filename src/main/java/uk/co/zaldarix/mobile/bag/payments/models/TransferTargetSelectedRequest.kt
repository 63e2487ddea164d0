/*
 * Pairs a transaction id with the chosen source and target account indices, and supplies the
 * securityHash HashedModel declares.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class TransferTargetSelectedRequest(  override val securityHash: String,
                                           val transactionId:String,
                                           val sourceAccountIndex:Int,
                                           val targetAccountIndex:Int): HashedModel()
