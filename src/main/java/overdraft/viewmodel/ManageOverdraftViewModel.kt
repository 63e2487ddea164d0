/*
 * Keeps the state of an overdraft management flow in one injected instance and wraps each
 * ManageOverdraftService call, turning gateway responses and thrown exceptions into DataState
 * results. fetchEligibility resets the held state, loads the account's settings and passes them to
 * mapEligibility, which checks them and stores overdraftEligibility. requestOverdraftChange may
 * run a strong customer authentication challenge through ChallengeRepository before deciding the
 * result. submitIncrease and submitDecrease both pass their responses to mapRiskLimitDecision,
 * which stores riskLimitDecision, and contact details are cached in a state flow until reset
 * clears them.
 */
package overdraft.viewmodel

import app.accounts.api.ManageOverdraftService
import app.accounts.models.OverdraftEligibilityDataModel
import app.accounts.models.ReductionPlanDataModel
import app.accounts.models.RiskLimitDecisionDataModel
import app.accounts.models.UpcomingReductionDataModel
import app.api.toResultAllowingNullData
import challenge.ChallengeRepository
import logging.Logger
import app.result.DataState
import app.result.toError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionHardRejectReasonType
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionStatusType
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import uk.co.zaldarix.mobile.bag.accounts.models.IncreaseOverdraftRequestModel
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel
import uk.co.zaldarix.mobile.bag.accounts.models.RiskLimitDecisionModel
import uk.co.zaldarix.mobile.bag.security.models.DataWithErrorResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * With Singleton scope, every consumer of this injected instance shares the fields below, so one
 * screen can read what another screen's call stored.
 */
@Singleton
class ManageOverdraftViewModel @Inject constructor(
    private val manageOverdraftApi: ManageOverdraftService,
    private val challengeRepository: ChallengeRepository,
) {

    /**
     * A null value means the contact details are not loaded yet, and fetchContactDetails uses this
     * to decide whether to call the service.
     */
    private val _contactDetails = MutableStateFlow<List<CustomerContactDetails>?>(null)

    val contactDetailsFlow: StateFlow<List<CustomerContactDetails>?> = _contactDetails.asStateFlow()

    /**
     * Starts as false and changes only through setReloadApi; reset leaves it unchanged.
     */
    private val _reloadApi = MutableStateFlow(false)

    val reloadApiFlow = _reloadApi.asStateFlow()

    /**
     * Reading this before reset or a successful mapRiskLimitDecision has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var riskLimitDecision: RiskLimitDecisionDataModel
        private set

    var enteredLimit: Double? = null
        private set

    var overdraftEligibility: OverdraftEligibilityDataModel? = null
        private set

    var allowedAction: OverdraftEligibilityAllowedAction? = null

    var accountIndex: Int = 0
        private set

    /**
     * Leaves allowedAction, accountIndex and the reload flag unchanged. The decision becomes
     * HardReject with reason None, empty texts and -1 limits, which are the same values
     * mapRiskLimitDecision uses for each field the response leaves out.
     */
    fun reset() {
        enteredLimit = null
        _contactDetails.value = null
        overdraftEligibility = null

        riskLimitDecision = RiskLimitDecisionDataModel(
            RiskLimitDecisionStatusType.HardReject,
            RiskLimitDecisionHardRejectReasonType.None,
            riskLimitDecisionDeclineReasonText = "",
            riskLimitDecisionDeclineReasonHeader = "",
            approvedLimit = -1,
            desiredLimit = -1,
        )
    }

    suspend fun requestOverdraftChange(
        requestedOverdraftLimit: Int,
        isIncrease: Boolean,
    ): DataState<Any?> =
        try {
            val response: GatewayResponse<DataWithErrorResponseModel?> =
                manageOverdraftApi.confirmRequestedOverdraftAmount(
                    requestedOverdraftLimit,
                    isIncrease,
                )

            // Only a response carrying SCA details starts a challenge, and the challenge's own
            // response then takes the place of the first response.
            val chalResponse = response.scaChallenge?.scaDetails?.let {
                challengeRepository.challengeType = GenericChallengeType.REGULAR
                val challenge = challengeRepository.challengeMapper.toDomainModel(
                    it,
                    null,
                    challengeRepository.challengeType,
                )
                challengeRepository.launchGenericChallenge<DataWithErrorResponseModel?>(challenge, Any::class.java)
            }

            // The first response is used when there were no SCA details or when the challenge
            // launch returned null.
            val finalRes = chalResponse ?: response

            // A successful response whose data is a DataWithErrorResponseModel is still reported
            // as an error with that model's code. Any other data, null included, counts as
            // success.
            if (finalRes.success) {
                when (val errorData = finalRes.data) {
                    is DataWithErrorResponseModel -> DataState.Error(errorData.errorCode)
                    else -> DataState.Success(null)
                }
            } else {
                DataState.Error(finalRes.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    /**
     * Calls reset first, so if this request fails, no decision, limit or eligibility from an
     * earlier account remains in the fields.
     */
    suspend fun fetchEligibility(accountIndex: Int): DataState<Any?> =
        try {
            reset()
            this.accountIndex = accountIndex

            // A failed request is turned into an error result and mapped below
            val result =
                try {
                    manageOverdraftApi.getOverdraftSettings(accountIndex)
                        .toResultAllowingNullData()
                } catch (e: Exception) {
                    Logger.d(e)
                    e.toError()
                }

            // The else branch maps any other DataState subtype to the fallback error code.
            when (result) {
                is DataState.Error -> DataState.Error(result.code)
                is DataState.Success -> {
                    // Success with null data is treated as a failure, and overdraftEligibility
                    // stays null.
                    result.data?.let { mapEligibility(it) }
                        ?: DataState.Error("M011")
                }

                else -> DataState.Error("M011")
            }
        } catch (ex: Exception) {
            Logger.d(ex)
            ex.toError()
        }

    fun mapEligibility(
        result: OverdraftEligibilityModel,
    ): DataState<OverdraftEligibilityModel> {
        // A missing pcci rejects the whole result before anything is stored.
        val pcci = result.pcci ?: return DataState.Error("M011")

        // The return here leaves mapEligibility, not just run. A plan that is present needs both
        // dates and at least one upcoming reduction, so the null checks in the let below only
        // repeat what this guard has already passed and give non-null locals.
        result.reductionPlan?.run {
            if (startDate == null || endDate == null || upcomingReductions.isNullOrEmpty()) {
                return DataState.Error("M011")
            }
        }

        // Assigned only after both checks pass, so a rejected result leaves the null that
        // fetchEligibility's reset set. A missing pcciLink is stored as an empty string.
        overdraftEligibility =
            OverdraftEligibilityDataModel(
                modulusAmount = result.modulusAmount,
                maximumLimitForIncrease = result.maximumLimitForIncrease,
                minimumLimitForIncrease = result.minimumtLimitForIncrease,
                maximumLimitForDecrease = result.maximumLimitForDecrease,
                minimumLimitForDecrease = result.minimumLimitForDecrease,
                agreedOverdraftAmount = result.agreedOverdraftAmount,
                authorisedOverdraftLimit = result.authorisedOverdraftLimit,
                absoluteOverdraftLimit = result.absoluteOverdraftLimit,
                overdraftActionIndicator = result.overdraftActionIndicator,
                overdraftEligibilityIndicator = result.overdraftEligibilityIndicator,
                pcci = pcci,
                pcciLink = result.pcciLink ?: "",
                eligibleToIncreaseOverdraft = result.eligibleToIncreaseOverdraft,
                isManageOverdraftFeatureAvailable = result.isManageOverdraftFeatureAvailable,
                eligibleToDecreaseOverdraft = result.eligibleToDecreaseOverdraft,
                isJointAccount = result.isJointAccount,
                hasEmploymentAndIncome = result.hasEmploymentAndIncome,
                reductionBlockExpiresOn = result.reductionBlockExpiresOn?.toLocalDate(),
                reductionPlan = result.reductionPlan?.let {
                    val startDate = it.startDate ?: return@let null
                    val endDate = it.endDate ?: return@let null
                    val upcomingReductions = it.upcomingReductions ?: return@let null

                    ReductionPlanDataModel(
                        startDate = startDate.toLocalDate(),
                        endDate = endDate.toLocalDate(),
                        upcomingReductions = upcomingReductions.map { reduction ->
                            UpcomingReductionDataModel(
                                reductionTo = reduction.reductionTo,
                                reducesBy = reduction.reducesBy,
                                startDate = reduction.startDate.toLocalDate(),
                            )
                        },
                    )
                },
            )

        // Returns the raw service model, not the data model kept in overdraftEligibility.
        return DataState.Success(result)
    }

    /**
     * A failed response leaves the previously stored decision in place. On success the status's
     * intValue is returned as text, and it is null when the response carries no data, though a
     * default HardReject decision is still stored.
     */
    fun mapRiskLimitDecision(
        result: GatewayResponse<RiskLimitDecisionModel>,
    ): DataState<String?> =
        if (result.success) {
            riskLimitDecision =
                RiskLimitDecisionDataModel(
                    status = result.data?.status ?: RiskLimitDecisionStatusType.HardReject,
                    reason = result.data?.reason ?: RiskLimitDecisionHardRejectReasonType.None,
                    riskLimitDecisionDeclineReasonText = result.data?.riskLimitDecisionDeclineReasonText ?: "",
                    riskLimitDecisionDeclineReasonHeader = result.data?.riskLimitDecisionDeclineReasonHeader ?: "",
                    approvedLimit = result.data?.approvedLimit ?: -1,
                    desiredLimit = result.data?.desiredLimit ?: -1,
                )

            DataState.Success(result.data?.status?.intValue?.toString())
        } else {
            DataState.Error(result.errorCode ?: "M011")
        }

    /**
     * Any exception from the call is logged and turned into an error, so callers always receive a
     * DataState.
     */
    suspend fun submitIncrease(
        increaseOverdraftRequest: IncreaseOverdraftRequestModel,
    ): DataState<String?> =
        try {
            manageOverdraftApi.requestOverdraftLimitUpdate(increaseOverdraftRequest)
                .let { result ->
                    mapRiskLimitDecision(result)
                }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    /**
     * Takes the same mapping path as submitIncrease, so riskLimitDecision is set the same way
     * whichever direction was requested.
     */
    suspend fun submitDecrease(
        requestedOverdraftLimit: Int,
    ): DataState<String?> =
        try {
            manageOverdraftApi
                .submitStudGradOdRequest(requestedOverdraftLimit)
                .let { result ->
                    mapRiskLimitDecision(result)
                }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    suspend fun fetchContactDetails(): DataState<List<CustomerContactDetails>?> =
        try {
            // A cache hit returns at once without a network call.
            if (_contactDetails.value != null) {
                DataState.Success(_contactDetails.value)
            } else {
                val result: GatewayResponse<List<CustomerContactDetails>> =
                    manageOverdraftApi.getCustomerAddressAndName()

                if (result.success) {
                    // If the service succeeds but returns null data, the cache stays null, so the
                    // next call requests the details again.
                    _contactDetails.value = result.data
                    DataState.Success(result.data)
                } else {
                    DataState.Error(result.errorCode ?: "M011")
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

    /**
     * Text that will not parse becomes 0.0, so "150" gives 150.0 and "abc" or an empty entry gives
     * 0.0, never null.
     */
    fun setEnteredLimit(enteredOverdraftLimit: String) {
        enteredLimit = enteredOverdraftLimit.toDoubleOrNull() ?: 0.0
    }

    /**
     * Only this method writes the flag, and observers of reloadApiFlow see every change of value.
     */
    fun setReloadApi(reloadApi: Boolean) {
        _reloadApi.value = reloadApi
    }
}
