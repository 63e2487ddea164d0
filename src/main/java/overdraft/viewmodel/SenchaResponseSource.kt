/*
 * Declares how a request path and optional body are answered with a response string.
 */
package overdraft.viewmodel

interface SenchaResponseSource : GetAllTransferDestinations {
	@Throws(InterruptedException::class)
	fun getResponseForSencha(path: String, body: String? = null): String

	companion object
}
