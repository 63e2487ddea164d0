/*
 * Forwards an account index to the personal loan statement loader and returns its DataState of
 * PersonalLoanModel unchanged, leaving success and failure handling to the caller.
 */
package app.usecases

import app.result.DataState
import overdraft.viewmodel.PersonalLoanStatementLoader
import uk.co.zaldarix.mobile.bag.accounts.models.PersonalLoanModel
import javax.inject.Inject

class PersonalLoanStatementUseCase @Inject constructor(private val personalLoanStatementRepository: PersonalLoanStatementLoader ){

    suspend fun getPersonalLoanStatement(accountIndex: Int): DataState<PersonalLoanModel> {
        return personalLoanStatementRepository.getPersonalLoanStatement(accountIndex)
    }
}
