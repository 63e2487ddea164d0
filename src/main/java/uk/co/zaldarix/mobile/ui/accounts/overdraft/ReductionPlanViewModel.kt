/*
 * Builds the display strings for an overdraft reduction plan screen once, when the view model is
 * constructed, from the details the injected use case returns. It also sends the screen's two
 * actions through the navigator. UiState is a plain value rather than a stream, so later changes
 * to the overdraft details are not shown until a new view model is created.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import java.time.format.DateTimeFormatter
import app.navigation2.Navigator2
import app.usecases.OverdraftDetailsUseCase
import app.util2.formatCurrency

@HiltViewModel
class ReductionPlanViewModel @Inject constructor(
    private val navigator: Navigator2,
    overdraftEligibilityModel: OverdraftDetailsUseCase
) : ViewModel() {

    /**
     * The pattern gives the day without a leading zero, an abbreviated month and a four-digit
     * year, for example 7 Mar 2025; month names follow the default locale.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy")

    /**
     * Each field fetches the details again. It falls back to an empty string when the details, the
     * plan, the first reduction or the value itself is null. Only the first upcoming reduction is
     * used, so an empty list blanks reducesBy, newLimit and nextReductionDate.
     */
    val uiState = UiState(
        currentLimit = (overdraftEligibilityModel.getOverdraftDetails()?.agreedOverdraftAmount
            ?.formatCurrency(hidePenniesIfWhole = false) ?: "").toString(),
        reducesBy = (overdraftEligibilityModel.getOverdraftDetails()?.reductionPlan?.upcomingReductions
            ?.firstOrNull()?.reducesBy?.formatCurrency(hidePenniesIfWhole = false) ?: "").toString(),
        newLimit = (overdraftEligibilityModel.getOverdraftDetails()?.reductionPlan?.upcomingReductions
            ?.firstOrNull()?.reductionTo?.formatCurrency(hidePenniesIfWhole = false) ?: "").toString(),
        planStartDate = overdraftEligibilityModel.getOverdraftDetails()?.reductionPlan?.startDate
            ?.format(dateFormatter) ?: "",
        planEndDate = overdraftEligibilityModel.getOverdraftDetails()?.reductionPlan?.endDate
            ?.format(dateFormatter) ?: "",
        nextReductionDate = overdraftEligibilityModel.getOverdraftDetails()?.reductionPlan
            ?.upcomingReductions?.firstOrNull()?.startDate?.format(dateFormatter) ?: ""
    )

    /**
     * Moves from the plan screen to its detail destination through the navigation graph action.
     */
    fun openPlanDetail() {
        navigator.navigateToAction(
            idAction = R.id.action_reduction_plan_to_reduction_plan_detail
        )
    }

    /**
     * Hands a fixed help URL to the navigator; no UI state changes.
     */
    fun openHelpPage() {
        navigator.openUrl("https://www.bank.example/help/managing-your-money/managing-borrowed-money/#signs-your-borrowing-is-unmanageable")
    }

    /**
     * Every field is preformatted display text and is empty when its source data is missing.
     */
    data class UiState(
        val currentLimit: String,
        val reducesBy: String,
        val newLimit: String,
        val planStartDate: String,
        val planEndDate: String,
        val nextReductionDate: String
    )
}
