/*
 * Derives AccountModel.uid from the account number through CryptoUtils hashing and Base64
 * encoding.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import app.util3.CryptoUtils
import kotlin.text.Charsets

val AccountModel.uid: String
    get() {
        // A null account number is hashed as an empty string.
        return CryptoUtils.encodeBase64String(
            CryptoUtils.hashWithDefault(accountNumber.orEmpty().toByteArray(Charsets.UTF_8))
        )
    }
