/*
 * IOException for lost connectivity, carrying a default message unless one is passed.
 */
package app.device2

import java.io.IOException

class NoConnectionException(override val message: String = "No internet connection") : IOException()
