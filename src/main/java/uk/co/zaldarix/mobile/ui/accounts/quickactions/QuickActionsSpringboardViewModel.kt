/*
 * Records which quick action the user chose and then moves to the quick actions navigation graph.
 * Each click handler passes one JourneyType to AddQuickActionUseCase.addQuickAction and then calls
 * navigateToQuickActionsNavGraph. The handlers differ only in that journey type, and all six go to
 * the same destination.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import app.directions.QuickActionsSpringboardDirections
import app.payments.linkedaccount.AddQuickActionUseCase
import app.quickactions.JourneyType
import app.navigation2.Navigator2

/**
 * Hilt builds this model with its use case and navigator, so the screen's viewModel() call needs
 * no factory.
 */
@HiltViewModel
class QuickActionsSpringboardViewModel @Inject constructor(
    private val setQuickActionJourneyUseCase: AddQuickActionUseCase,
    private val navigator: Navigator2
) : ViewModel() {

  fun onMoveMoneyQuickActionClick() {
    // Recording comes first, so the journey type is already set when the navigation call runs.
    setQuickActionJourneyUseCase.addQuickAction(JourneyType.MOVE_MONEY)
    navigateToQuickActionsNavGraph()
  }

  fun onPayFixedQuickActionClick() {
    setQuickActionJourneyUseCase.addQuickAction(JourneyType.PAY_SOMEONE_FIXED_AMOUNT)
    navigateToQuickActionsNavGraph()
  }

  fun onPayCustomQuickActionClick() {
    setQuickActionJourneyUseCase.addQuickAction(JourneyType.PAY_SOMEONE_CUSTOM_AMOUNT)
    navigateToQuickActionsNavGraph()
  }

  fun onSchedulePaymentQuickActionClick() {
    setQuickActionJourneyUseCase.addQuickAction(JourneyType.VIEW_SCHEDULED_PAYMENTS)
    navigateToQuickActionsNavGraph()
  }

  fun onDocumentsQuickActionClick() {
    setQuickActionJourneyUseCase.addQuickAction(JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS)
    navigateToQuickActionsNavGraph()
  }

  fun onCCPaymentQuickActionClick() {
    setQuickActionJourneyUseCase.addQuickAction(JourneyType.PAY_CREDIT_CARD)
    navigateToQuickActionsNavGraph()
  }

  /**
   * Method for navigating control to the quick actions nav graph.
   */
  fun navigateToQuickActionsNavGraph() {
    // The direction takes no arguments, so within this class the recorded journey type is the only
    // thing that tells the six actions apart.
    navigator.navigateToDirections(QuickActionsSpringboardDirections.actionQuickActionsSpringboardToQuickActionsNavGraph())
  }
}
