/*
 * Reduces certificate pins to the hash strings of those not yet expired, keeping input order and
 * logging a critical message for each expired pin it drops.
 */
@file:JvmName("BCServerCertificatePinKt")

package com.meltatec.client.android.sdk.contract

import com.meltatec.client.android.sdk.common.logging.Log

/**
 * An empty list, or one whose pins have all expired, yields an empty list.
 */
internal fun filterNotExpiredPins(pins: List<BCServerCertificatePin>): List<String> =
    pins.filter {
        val isExpired = it.isExpired()
        if (isExpired) {
            Log.getLogger()
                .critical("wupServer certificate expiry date has reached at: ${it.expiry}")
        }
        !isExpired
    }.map { it.sha256 }
