/*
 * Pairs a category name with a list of per-category authorisation details and a flag for whether
 * any service failed.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class SearchAccountAuthorisationsModel(
    val categoryName: String?,
    val anyServiceFailed: Boolean,
    val accountAuthorisationDetails: List<AuthorisationsCategoryModel>?
)
