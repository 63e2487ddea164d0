package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

@Keep
@Composable
public fun AccountListSpringboard() {
    // Obtaining the view model starts its navigation to the right account list.
    viewModel<AccountListSpringboardViewModel>()
}
