/*
 * Abstract base that adds a nullable device identifier on top of the handset information
 * supertype.
 */
package uk.co.zaldarix.mobile.bag.security.models

abstract class EnrolmentOptionsBaseModel : HandsetInformationModel() {
    abstract val deviceId: String?
}
