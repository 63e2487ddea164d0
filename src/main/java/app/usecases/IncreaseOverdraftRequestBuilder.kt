/*
 * Builds an overdraft increase request from saved questionnaire answers and the limit held by
 * ManageOverdraftViewModel, then submits it. buildRequest chooses a joint request with two member
 * entries when the contact check reports multiple contacts, and otherwise a sole request with one
 * entry. Both paths return null when no limit has been entered. For each member, missing answers
 * fall back to zero, false or a fixed enum default. The dependant status always comes from the
 * primary applicant.
 */
package app.usecases

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.ManageOverdraftViewModel
import overdraft.viewmodel.UserInputForOverdraftRequest
import uk.co.zaldarix.mobile.bag.accounts.enums.DependantStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus
import uk.co.zaldarix.mobile.bag.accounts.models.IncreaseOverdraftRequestMemberDetailsModel
import uk.co.zaldarix.mobile.bag.accounts.models.IncreaseOverdraftRequestModel

class IncreaseOverdraftRequestBuilder @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
    private val getSavedUserOverdraftValues: GetQuestionnaireUseCase,
    private val isJointAccount: OverdraftContactCheckUseCase
) {

    fun buildRequest(): IncreaseOverdraftRequestModel? {
        val primaryApplicantData = getSavedUserOverdraftValues.getQuestionnaire("PrimaryApplicant")
        // The joint or sole choice rests only on hasMultipleContacts, and the secondary
        // questionnaire is read only on the joint path.
        return if(isJointAccount.hasMultipleContacts()) {
            buildJointRequest(primaryApplicantData)
        } else {
            buildSoleRequest(primaryApplicantData)
        }
    }

    fun buildSoleRequest(primaryApplicantData: UserInputForOverdraftRequest?): IncreaseOverdraftRequestModel? {
        val enteredLimit = manageOverdraftRepository.enteredLimit
        return if (enteredLimit == null) null else {
            IncreaseOverdraftRequestModel(
                listOf(buildMemberDetails(primaryApplicantData, true)),
                dependantStatusFrom(primaryApplicantData?.noOfDependants),
                enteredLimit.toInt()
            )
        }
    }

    /**
     * The primary entry comes first and is flagged as main applicant. The secondary entry follows
     * with the flag false and is built even if its questionnaire is null, in which case every
     * field takes its default.
     */
    fun buildJointRequest(primaryApplicantData: UserInputForOverdraftRequest?): IncreaseOverdraftRequestModel? {
        val secondaryApplicantData = getSavedUserOverdraftValues.getQuestionnaire("SecondaryApplicant")
        val enteredLimit = manageOverdraftRepository.enteredLimit
        return if (enteredLimit == null) null else {
            IncreaseOverdraftRequestModel(
                listOf(
                    buildMemberDetails(primaryApplicantData, true),
                    buildMemberDetails(secondaryApplicantData, false)
                ),
                dependantStatusFrom(primaryApplicantData?.noOfDependants),
                enteredLimit.toInt()
            )
        }
    }

    /**
     * Every member gets the same repository accountIndex and the same hasEmploymentAndIncome flag,
     * which is false when eligibility is null. Only the questionnaire fields differ per member.
     * Enum answers are stored as pairs, and the second element supplies the enum value.
     */
    fun buildMemberDetails(
        applicantData: UserInputForOverdraftRequest?,
        isMainApplicant: Boolean
    ): IncreaseOverdraftRequestMemberDetailsModel {
        val accountIndex = manageOverdraftRepository.accountIndex
        return IncreaseOverdraftRequestMemberDetailsModel(
            accountIndex,
            isMainApplicant,
            manageOverdraftRepository.overdraftEligibility?.hasEmploymentAndIncome
                ?: false,
            applicantData?.newIncomeAfterDrop?.toInt() ?: 0,
            applicantData?.childCareCosts?.toInt() ?: 0,
            applicantData?.employmentStatus?.second ?: EmploymentStatus.FullTime,
            applicantData?.annualIncome?.toInt() ?: 0,
            applicantData?.incomeDropIn2Years?.toBoolean() ?: false,
            applicantData?.studentLoanRepayments?.toInt() ?: 0,
            applicantData?.maintenanceToPrevPartner?.toInt() ?: 0,
            applicantData?.maritalStatus?.second ?: MaritalStatus.Single,
            applicantData?.mortgageOrRent?.toInt() ?: 0,
            applicantData?.residentialStatus?.second ?: ResidentialStatus.OwnerOccupier,
            applicantData?.propertyServicesCharges?.toInt() ?: 0
        )
    }

    /**
     * The request is rebuilt on every call. A null request, when no limit was entered, gives the
     * M011 error without a call.
     */
    suspend fun submitRequest(): DataState<String?> {
        val request = buildRequest()
        return manageOverdraftRepository.submitIncrease(request ?: return DataState.Error("M011"))
    }

    /**
     * Compares the stored string with each DependantStatus intValue as text, so "2" picks the
     * entry whose intValue is 2 if there is one. A null or unmatched string gives Zero.
     */
    fun dependantStatusFrom(noOfDependants: String?): DependantStatus =
        if (noOfDependants == null) DependantStatus.Zero else DependantStatus.entries.firstOrNull {
            it.intValue.toString() == noOfDependants
        } ?: DependantStatus.Zero

}
