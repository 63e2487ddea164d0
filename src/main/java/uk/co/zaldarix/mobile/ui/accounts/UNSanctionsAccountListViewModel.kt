/*
 * Holds state for the UN sanctions account list as private mutable state flows, each paired with a
 * public read-only view. Every flow starts at null or an empty list, so collectors first see that
 * empty value before anything is assigned.
 */
package uk.co.zaldarix.mobile.ui.accounts

import app.account.ui.ServiceMessage
import android.annotation.SuppressLint
import android.content.Context
import app.usecases.AccountsHolder
import app.usecases.CmsTextProvider
import app.usecases.GetLastLoginDateTime
import app.usecases.PersonalGreetingUseCase
import java.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * View model for the UN sanctions account list screen
 */
@SuppressLint("StaticFieldLeak")
class UNSanctionsAccountListViewModel @Inject constructor(
        @ApplicationContext private val context: Context,
        private val getUNSanctionsAccounts: AccountsHolder,
        private val getCustomerGreeting: PersonalGreetingUseCase,
        private val getCustomerLastLogin: GetLastLoginDateTime,
        private val getNoAccountsMessage: CmsTextProvider,
        private val cms: CmsContentProvider,
        private val clock: Clock
) : BaseViewModel() {

    /**
     * Stays null until a greeting is assigned, so observers of greeting must handle null as
     * "nothing to show".
     */
    private val greetingState = MutableStateFlow<String?>(null)
    val greeting = greetingState.asStateFlow()
    private val lastLoginState = MutableStateFlow<String?>(null)
    val lastLogin = lastLoginState.asStateFlow()
    private val warningState = MutableStateFlow<ServiceMessage?>(null)
    val warning = warningState.asStateFlow()
    /**
     * accounts is bound to the flow held here at construction, so update the list through
     * accountsState.value; reassigning accountsState would leave observers of accounts on the old
     * flow.
     */
    private var accountsState = MutableStateFlow<List<AccountModel>>(emptyList())
    val accounts: StateFlow<List<AccountModel>> = accountsState
    private val currentPairState = MutableStateFlow<Pair<String, String>?>(null)
    val currentPair = currentPairState.asStateFlow()

}
