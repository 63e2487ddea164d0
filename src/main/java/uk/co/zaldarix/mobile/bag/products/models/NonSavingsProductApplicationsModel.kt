/*
 * Pairs a nullable list of applications with an optional error message code.
 */
package uk.co.zaldarix.mobile.bag.products.models

data class NonSavingsProductApplicationsModel(
    val applications: List<NonSavingsProductApplicationModel>?,
    val errorMessageCode: String?
)
