/*
 * Finds the FileItem for a message row id, or returns null when there is none.
 */
package messaging3

import app.ams.FileItem

interface MessageLookup {
  fun findMessage(messageRowId: Long): FileItem?
}
