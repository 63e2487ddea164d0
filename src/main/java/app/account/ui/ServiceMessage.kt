/*
 * Pairs a service message title with its content text.
 */
package app.account.ui

data class ServiceMessage(val serviceTitle: String, val serviceContent: String)
