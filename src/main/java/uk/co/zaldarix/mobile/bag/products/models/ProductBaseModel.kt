/*
 * Requires every product model to expose a nullable sub-type code and order.
 */
package uk.co.zaldarix.mobile.bag.products.models

abstract class ProductBaseModel {
    abstract val subTypeCode: String?
    abstract val order: Int?
}
