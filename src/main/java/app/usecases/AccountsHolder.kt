package app.usecases

import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

/**
 * Holds the repository only and declares no members of its own.
 */
class AccountsHolder(private val accountsRepository: AccountsRepository)
