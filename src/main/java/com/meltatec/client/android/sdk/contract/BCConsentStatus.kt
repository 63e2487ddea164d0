/*
 * Consent states, each paired with an integer: 1 approved, -1 denied, 0 unspecified.
 */
package com.meltatec.client.android.sdk.contract

import androidx.annotation.Keep

@Keep
enum class BCConsentStatus(val status: Int) {
    Approved(1),
    Denied(-1),
    Unspecified(0),
}
