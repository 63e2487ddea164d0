/*
 * Wraps a list of address line models, and the list itself may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class AddressLinesCollectionModel(val addressLinesModels: List<AddressLinesModel>?)
