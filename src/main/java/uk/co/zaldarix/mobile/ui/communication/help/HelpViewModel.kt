package uk.co.zaldarix.mobile.ui.communication.help

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

/**
 * The help index. Its contents are sections of links; a link opens a topic screen, a page of
 * further links (Subsection) or a page of text (Detail), an external page or the phone. reload()
 * goes back to the contents.
 */
class HelpViewModel @Inject constructor(
    private val navigator: Navigator2,
) : ViewModel() {

    data class HelpSection(
        val title: String,
        val links: List<HelpLink>,
        val subtitle: String? = null,
    ) {
        /** One row of a section. The screen reads title and action, the preview text and onClick. */
        data class HelpLink(
            val title: String,
            @DrawableRes val icon: Int? = null,
            val action: (() -> Unit)? = null,
        ) {
            val text: String get() = title
            val onClick: (() -> Unit)? get() = action
        }
    }

    sealed class HelpState {
        data class Contents(
            val loading: Boolean,
            val sections: List<HelpSection>,
            val footer: HelpSection?,
            val intro: String,
        ) : HelpState()

        data class Subsection(val section: HelpSection) : HelpState()

        data class Detail(
            val title: String,
            val body: String,
            val printable: Boolean,
            val onSave: (() -> Unit)?,
        ) : HelpState()
    }

    private val mutableState = MutableStateFlow<HelpState>(contents())
    val uiState: StateFlow<HelpState> = mutableState.asStateFlow()

    fun reload() {
        mutableState.value = contents()
    }

    private fun link(title: String, @DrawableRes icon: Int? = null, action: () -> Unit) =
        HelpSection.HelpLink(title, icon, action)

    private fun toScreen(id: Int): () -> Unit = { navigator.navigateToNative(id) }

    private fun toUrl(url: String): () -> Unit = { navigator.openUrl(url) }

    private fun toSubsection(section: HelpSection): () -> Unit = { mutableState.value = HelpState.Subsection(section) }

    private fun toDetail(title: String, body: String, printable: Boolean = false): () -> Unit = {
        mutableState.value = HelpState.Detail(title, body, printable, if (printable) toUrl(PRINTABLE_URL) else null)
    }

    private fun contents(): HelpState.Contents {
        val cardHelp = HelpSection(
            "My card is lost, stolen or damaged",
            listOf(
                link("My card is lost or stolen", action = toScreen(R.id.lostStolenAppReportScreen)),
                link("Other ways to report a lost or stolen card", action = toScreen(R.id.lostStolenSupportOptionsScreen)),
                link("My debit card is damaged", action = toScreen(R.id.damagedDebitCardReportScreen)),
                link("My credit card is damaged", action = toScreen(R.id.damagedCreditCardSupportScreen)),
                link("My card has been held by a cash machine", action = toScreen(R.id.heldByCashMachineScreen)),
            ),
            subtitle = "What has happened to your card?",
        )
        val cardPayments = HelpSection(
            "I have a problem with a card payment",
            listOf(
                link("I recognise the card payment", action = toScreen(R.id.recognisedCardPaymentScreen)),
                link("I don't recognise a card payment", action = toScreen(R.id.unrecognisedCardPaymentScreen)),
            ),
        )
        val personalDetails = HelpSection(
            "How do I update my personal details?",
            listOf(
                link("How do I update my personal details", action = toScreen(R.id.updatePersonalDetailsHelpScreen)),
                link("I can't update my personal details", action = toScreen(R.id.cantUpdatePersonalDetailsScreen)),
            ),
        )
        val accounts = HelpSection(
            "Managing my accounts",
            listOf(
                link("What payments and transfers can I make?", action = toScreen(R.id.possiblePaymentsAndTransfersScreen)),
                link("What transaction history is available?", action = toScreen(R.id.transactionHistoryHelpScreen)),
                link("Can I pay in a cheque by post?", action = toScreen(R.id.payChequeByPostScreen)),
                link("How do I cancel regular payments?", action = toScreen(R.id.cancelRegularPaymentsScreen)),
                link("How do I manage my mortgage account?", action = toScreen(R.id.manageMortgageAccountScreen)),
                link("How do I cancel my loan agreement?", action = toScreen(R.id.cancelLoanAgreementScreen)),
                link("How do I close my credit card", action = toScreen(R.id.closeCreditCardAccountScreen)),
                link("How do I close my current or savings account?", action = toScreen(R.id.closeCurrentOrSavingsAccountScreen)),
            ),
        )
        return HelpState.Contents(
            loading = false,
            sections = listOf(
                HelpSection(
                    "Quick links",
                    listOf(
                        link("Report your card as lost, stolen or damaged", action = toSubsection(cardHelp)),
                        link("Update your personal details", action = toSubsection(personalDetails)),
                    ),
                ),
                HelpSection(
                    "Common help topics",
                    listOf(
                        link("My card is lost, stolen or damaged", action = toSubsection(cardHelp)),
                        link("I have a problem with a card payment", action = toSubsection(cardPayments)),
                        link("I have forgotten my PIN number", action = toScreen(R.id.forgottenPinHelpScreen)),
                        link("I think I've been the victim of fraud or a scam", action = toScreen(R.id.getFraudHelpScreen)),
                        link("What can I do on the app?", action = toDetail("What can I do on the app?", APP_FEATURES)),
                        link("Managing my accounts", action = toSubsection(accounts)),
                    ),
                ),
                HelpSection(
                    "Emergency help",
                    listOf(
                        link("What should I do if I lose my device?", action = toScreen(R.id.lostDeviceHelpScreen)),
                        link("Card held by a cash machine", action = toScreen(R.id.heldCardOtherWaysScreen)),
                    ),
                ),
                HelpSection(
                    "We're here to help",
                    listOf(
                        link("One of my accounts isn't showing, what should I do?", action = toScreen(R.id.accountNotShowingHelpScreen)),
                    ),
                ),
                HelpSection(
                    "Ways to contact us",
                    listOf(
                        link("More ways to contact us", R.drawable.ic_profile2, toScreen(R.id.contactUs_Fragment)),
                        link("Call us on $PHONE_NUMBER") { navigator.dialNumber(PHONE_NUMBER) },
                    ),
                ),
            ),
            footer = HelpSection(
                "Legal",
                listOf(
                    link("Banking App Terms and Conditions", action = toDetail("Banking App Terms and Conditions", TERMS, printable = true)),
                    link("How we use your information", action = toUrl(PRIVACY_URL)),
                ),
            ),
            intro = INTRO,
        )
    }

    private companion object {
        const val PHONE_NUMBER = "0345 000 0000"
        const val PRIVACY_URL = "https://www.bank.example/privacy"
        const val PRINTABLE_URL = "https://www.bank.example/banking-app-terms.pdf"
        const val INTRO = "<p>Never disclose personal account information via email. Example Bank will never ask for this information.</p>"
        const val APP_FEATURES = "<p>You can check your balances and transactions, pay people and move money, manage your cards and change your settings.</p>"
        const val TERMS = "<h1>Banking App Terms and Conditions</h1><p>These terms apply to your use of the Banking App.</p>"
    }
}
