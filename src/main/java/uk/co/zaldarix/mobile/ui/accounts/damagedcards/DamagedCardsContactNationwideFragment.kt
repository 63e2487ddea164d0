/*
 * Renders the damaged-card contact screen. It loads a JSON asset whose name the view model
 * supplies, strips its newlines and has the view model parse it. It then sends each click type
 * from the screen to the view model or the phone dialer.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import app.ui.constraints.ClickType.ON_FOOTER_CLICKED
import app.ui.constraints.ClickType.ON_MULTI_PHONE_NO_CLICKED
import app.ui.constraints.ClickType.ON_PHONE_NO_CLICKED
import app.ui.constraints.ClickType.ON_TOOLBAR_BACK_CLICKED
import dagger.hilt.android.AndroidEntryPoint
import app.util3.PhoneDialer

@AndroidEntryPoint
class DamagedCardsContactNationwideFragment : DamagedCardsBaseFragment() {
    override val content: @Composable () -> Unit = {
        val assets = requireActivity().assets
        val fileName = viewModel.getContactDataJson()
        // The contact data is read from the asset file named in the saved state
        val jsonString = assets.open(fileName ?: "").bufferedReader().use { it.readText() }
        val stringBuilder = jsonString.trim().toString().replace("\n", "")
        val data = viewModel.getDamagedCardContactUsData(stringBuilder)
        DamagedCardsContactNationwideScreen(
            data = data,
            onClick = { actionData ->
                when (actionData.clickType) {
                    ON_TOOLBAR_BACK_CLICKED -> viewModel.navigateBack()
                    // The footer link opens only when the action carries a highlight. The URL
                    // always comes from a string resource, and the highlight is passed along to
                    // the view model.
                    ON_FOOTER_CLICKED ->
                        actionData.clickedHyperLinkHighlight?.apply {
                            viewModel.openExternalLink(getString(R.string.damaged_cards_contact_us_url), this)
                        }

                    ON_PHONE_NO_CLICKED ->
                        actionData.contactNumberItem?.number?.apply {
                            // Dials the clicked contact's number. Nothing happens when the item or
                            // its number is null.
                            PhoneDialer.callNumber(requireActivity(), phoneNumber = this, analyticsHelper)
                        }

                    // Multi-number clicks have no effect on this screen.
                    ON_MULTI_PHONE_NO_CLICKED -> {}
                }
            },
        )
    }

    /**
     * Declared after content but read only inside its lambda, so the lazy delegate resolves when
     * the screen composes, not during construction.
     */
    private val viewModel by viewModels<DamagedCardsContactNationwideViewModel>()
}
