package uk.co.zaldarix.mobile.bag.security.models

/**
 * Subclasses must supply all four values, each of which may be null; none has a default.
 */
abstract class HandsetInformationModel {
    abstract val friendlyName: String?
    abstract val modelName: String?
    abstract val operatingSystemVersionNumber: String?
    abstract val platformName: String?
}
