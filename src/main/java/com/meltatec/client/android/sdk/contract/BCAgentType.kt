/*
 * Enum pairing each agent kind with the lowercase string it carries.
 */
package com.meltatec.client.android.sdk.contract

import androidx.annotation.Keep

@Keep
enum class BCAgentType(val type: String) {
    PRIMARY("primary"),
    SECONDARY("secondary")
}
