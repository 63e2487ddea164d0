/*
 * Carries a selfie and its security block as strings, both of which may be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class SelfieEnrolmentCompleteModel(val selfie: String?, val selfieSecurityBlock: String?)
