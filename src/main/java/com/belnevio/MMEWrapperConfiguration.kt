/*
 * Holds the settings for a wrapper, including a nested bundle of server key strings. Callers fill
 * a Builder through chained setters, and build checks the four required values before creating the
 * immutable instance.
 */
package com.belnevio

import androidx.annotation.Keep

/**
 * Keep retains this class and its names when code shrinking runs.
 */
@Keep
data class MMEWrapperConfiguration(
    val accountID: String,
    val serverKeyData: ServerKeyData,
    val registrationURL: String,
    val logURL: String,
    val applicationID: String? = null,
    val automaticUpdateInterval: Int? = null,
) {

    /**
     * Each key string is paired with a string naming its type; nothing here checks their format.
     */
    @Keep
    data class ServerKeyData (
        val encryptionPubKey: String,
        val encryptionPubKeyType: String,
        val signature: String,
        val signatureType: String,
        val signingPubKey: String,
        val signingPubKeyType: String
    )

    class Builder {
        private var accountID: String? = null
        private var serverKeyData: ServerKeyData? = null
        private var registrationURL: String? = null
        private var logURL: String? = null
        private var applicationID: String? = null
        private var automaticUpdateInterval: Int? = null

        /**
         * Each setter stores its argument and returns this builder for chaining; a later call
         * overwrites an earlier one.
         */
        fun accountID(serverURL: String) = apply { this.accountID = serverURL }
        fun serverKeyData(serverKeyData: ServerKeyData) = apply { this.serverKeyData = serverKeyData }
        fun registrationURL(registrationURL: String) = apply { this.registrationURL = registrationURL }
        fun logURL(logURL: String) = apply { this.logURL = logURL }
        fun applicationID(applicationID: String?) = apply { this.applicationID = applicationID }
        fun automaticUpdateInterval(automaticUpdateInterval: Int?) = apply { this.automaticUpdateInterval = automaticUpdateInterval }

        /**
         * Required values are checked in declaration order, so only the first missing one is named
         * in the IllegalArgumentException; the two optional values stay null if unset.
         */
        fun build(): MMEWrapperConfiguration = MMEWrapperConfiguration(
            accountID = this.accountID ?: throw IllegalArgumentException("accountID must be provided"),
            serverKeyData = this.serverKeyData ?: throw IllegalArgumentException("serverKeyData must be provided"),
            registrationURL = this.registrationURL ?: throw IllegalArgumentException("registrationURL must be provided"),
            logURL = this.logURL ?: throw IllegalArgumentException("logURL must be provided"),
            applicationID = this.applicationID,
            automaticUpdateInterval = this.automaticUpdateInterval,
        )
    }
}
