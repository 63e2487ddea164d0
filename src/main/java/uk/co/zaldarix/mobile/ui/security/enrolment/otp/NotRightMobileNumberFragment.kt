/*
 * Fragment that supplies ComposeFragment.notRightMobileNumberContent as its content; everything
 * else is inherited.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import enrolment.ComposeFragment

class NotRightMobileNumberFragment: HiltNotRightMobileNumberFragment() {

    override val content = ComposeFragment.notRightMobileNumberContent
}
