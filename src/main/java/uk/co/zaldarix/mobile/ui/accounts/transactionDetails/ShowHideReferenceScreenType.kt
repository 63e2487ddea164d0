/*
 * Lists the hide, show and maximum-limit screen variants, and @Keep keeps them through code
 * shrinking.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.annotation.Keep

@Keep
enum class ShowHideReferenceScreenType {
    HIDE,
    SHOW,
    MAX_LIMIT
}
