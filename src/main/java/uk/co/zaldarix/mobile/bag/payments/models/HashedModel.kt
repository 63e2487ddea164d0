/*
 * Declares the nullable security hash that hashed models must supply.
 */
package uk.co.zaldarix.mobile.bag.payments.models

abstract class HashedModel {
    abstract val securityHash: String?
}
