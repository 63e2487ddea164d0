/*
 * Holds customer name parts and address lines; every field is nullable.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class CustomerContactDetails(
        val firstName: String?,
        val name: String?,
        val addressLines: List<String>?
)
