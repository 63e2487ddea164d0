/*
 * Pairs the four handset properties it overrides from HandsetInformationModel with two block
 * strings, a tour version, an optional nlidCount and optional cookie preferences.
 */
package uk.co.zaldarix.mobile.bag.security.models

import uk.co.zaldarix.mobile.bag.security.entities.CookiePreference

/**
 * nlidCount is a UInt, so when present it is never negative.
 */
data class LoginWithGuidModel(
    override val modelName: String?,
    override val friendlyName: String?,
    override val operatingSystemVersionNumber: String?,
    override val platformName: String?,
    val rsaEncryptedBlock: String,
    val aesEncryptedBlock: String,
    val tourVersion: Int,
    val nlidCount: UInt?,
    val cookieDetails: CookiePreference?
) : HandsetInformationModel()
