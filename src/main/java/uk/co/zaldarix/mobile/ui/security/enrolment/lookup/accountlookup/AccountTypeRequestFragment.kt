/*
 * Supplies this fragment's UI as the shared Compose content, with the rest coming from its Hilt
 * base class.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.ComposableFragmentContent
import androidx.compose.runtime.Composable

class AccountTypeRequestFragment : HiltAccountTypeRequestFragment() {
  override val content: @Composable () -> Unit = ComposableFragmentContent.content()
}
