/*
 * User choices on a secure message; handleResult passes CONFIRM_PAYMENT onward.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.annotation.Keep

@Keep
enum class SecureMessageUserAction {
    CONFIRM_PAYMENT,
    REJECT_PAYMENT,
    CANCEL_PAYMENT
}
