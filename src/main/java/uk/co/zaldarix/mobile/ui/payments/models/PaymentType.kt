/*
 * Three payment kinds, each paired with a string value; @Keep stops shrinkers from renaming them.
 */
package uk.co.zaldarix.mobile.ui.payments.models

import androidx.annotation.Keep

@Keep
enum class PaymentType(
    val value: String,
) {
    SINGLE("Single"),
    REGULAR("Regular"),
    DIRECT_DEBIT("DirectDebit"),
}
