/*
 * Supplies the account information Compose screen as the content this fragment renders, through
 * the ComposeFragment base class.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountInfo

import uk.co.zaldarix.mobile.ui.accounts.accountInfo.AccountInfoScreen as AccountInformationScreen
import androidx.compose.runtime.Composable
import app.fingerprint.ComposeFragment

class AccountInformationFragment : ComposeFragment() {
    override val content: @Composable () -> Unit = { AccountInformationScreen() }
}
