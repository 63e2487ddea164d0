/*
 * Pairs an auth method's nullable name with its enabled flag.
 */
package uk.co.zaldarix.mobile.cag.security.entities

data class OBBAAuthOrchestrationXAvailableAuthMethodsConfig(val name: String?,
                                                            val enabled: Boolean)
