/*
 * Holds text, icon and style values tied to an authType string as one immutable record of nullable
 * strings; it has no behaviour beyond the equality, hashing, copy and destructuring that a Kotlin
 * data class generates.
 */
package uk.co.zaldarix.mobile.bag.utility.models

/**
 * Every property is a nullable String with no default, so each one must be passed when
 * constructing, and readers must handle any of them being null.
 */
data class SecureAuthTypeContentManagedData(

    val authType: String?,
    val finalAttemptHeading: String?,
    val finalAttemptBody: String?,
    val authFailedIcon: String?,
    val authFailedHeading: String?,
    val authFailedBody: String?,
    val forgottenPassnumberNoRcaBody: String?,
    val forgottenPassnumberRcaBody: String?,
    val lockedPassnumberNoRcaBody: String?,
    val lockedPassnumberRcaBody: String?,
    val noCardReaderBody: String?,
    val confirmCancelHeading: String?,
    val confirmCancelBody: String?,
    val cancelledHeading: String?,
    val cancelledBody: String?,
    val approvedHeading: String?,
    val approvedBody: String?,
    val confirmNotMeHeading: String?,
    val confirmNotMeBody: String?,
    val notMeBlockedIcon: String?,
    val notMeBlockedHeading: String?,
    val notMeBlockedBody: String?,
    val genericErrorHeading: String?,
    val genericErrorBody: String?,
    val secureMessageIcon: String?,
    val yesMeBlockedIcon: String?,
    val expiredMessageStyle: String?
)
