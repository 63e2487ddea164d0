/*
 * Singleton holder of an injected AccountsRepository, with no members of its own.
 */
package app.usecases

import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountsHolder @Inject constructor(private val accountsRepository: AccountsRepository)
