/*
 * Groups authorisation details under a category with tppName and fourthPartyName, and every field
 * may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class AuthorisationsCategoryModel(val category: String?,
                                       val tppName: String?,
                                       val fourthPartyName: String?,
                                       val authorisationsDetails: List<AuthorisationsModel>?)
