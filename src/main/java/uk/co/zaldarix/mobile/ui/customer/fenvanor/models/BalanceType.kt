/*
 * Names the two balance levels; @Keep stops code shrinking from removing or renaming them.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor.models

import androidx.annotation.Keep

@Keep
enum class BalanceType {
    LOW_BALANCE,
    HIGH_BALANCE;
}
