package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import enrolment.ComposeFragment

class NotRightMobileNumberFragment: Hilt_NotRightMobileNumberFragment() {

    /**
     * Resolved once when the fragment is constructed; getContent always returns this same value.
     */
    private val content = ComposeFragment.notRightMobileNumberContent

    override fun getContent() = content
}
