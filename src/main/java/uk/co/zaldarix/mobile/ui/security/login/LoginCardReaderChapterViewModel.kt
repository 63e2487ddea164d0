/*
 * Holds the navigation and analytics actions that the fragment calls for the card-reader chapter
 * screen. Skipping clears pending deep links and the login success status, then pops the back
 * stack. Card selection picks its route by how many cards the provider returns.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import app.fingerprint.DeepLinkManager
import app.navigation2.Navigator2
import app.security.hybrid.CardListProvider as LoginRcaCardsUseCase
import app.util2.trackScreenView
import login.LoginSuccessRepository
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class LoginCardReaderChapterViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getLoginRcaCards: LoginRcaCardsUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val loginSuccessRepository: LoginSuccessRepository,
    private val deepLinkManager: DeepLinkManager
) : ViewModel() {
    fun trackScreenView() = analyticsHelper.trackScreenView("security:rca:chapter")

    /**
     * Both the toolbar arrow and system back end here. The two resets run before the pop.
     */
    fun skipCardReader() {
        deepLinkManager.resetDeepLinks()
        loginSuccessRepository.status = LoginSuccessRepository.LoginSuccessStatus.None
        navigator.popBackStack()
    }

    fun routeToCardSelection() {
        val cards = getLoginRcaCards()
        // A null result and an empty list both show the same message. For example, two cards open
        // the chooser, while exactly one card passes its encryptedCardNo straight to the reader
        // screen.
        when {
            cards == null -> navigator.showMessageByCode("M011")
            cards.size > 1 -> navigator.navigateTo(RcaChapterFragmentDirections.toLoginChooseCardFragment())
            cards.size == 1 -> navigator.navigateTo(RcaChapterFragmentDirections.toLoginCardReaderFragment(cards.first().encryptedCardNo))
            else -> navigator.showMessageByCode("M011")
        }
    }

    fun showCardReaderUnavailable() = navigator.navigateTo(RcaChapterFragmentDirections.toCardReaderUnavailableFragment())
}
