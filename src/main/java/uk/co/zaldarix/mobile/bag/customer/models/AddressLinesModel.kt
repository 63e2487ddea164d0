/*
 * Pairs nullable address lines with a flag saying whether they can change.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class AddressLinesModel(val addressLines: List<String>?, val canChangeAddress: Boolean)
