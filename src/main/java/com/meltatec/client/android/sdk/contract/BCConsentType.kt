/*
 * Consent categories, each carrying the lowercase string value held in its type field.
 */
package com.meltatec.client.android.sdk.contract

import androidx.annotation.Keep

@Keep
enum class BCConsentType(val type: String) {
    QUERY_PACKAGES("query_packages"),
    PHOTOS("photos"),
    CONTACTS("contacts"),
}
