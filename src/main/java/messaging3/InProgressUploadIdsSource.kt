/*
 * Source of the row ids of messages whose upload is in progress, returned as one string.
 */
package messaging3

interface InProgressUploadIdsSource {
  fun getInProgressUploadIds(): String
}
