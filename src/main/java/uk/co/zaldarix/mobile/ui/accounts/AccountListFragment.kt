/*
 * Shows the accounts screen: it binds the layout, then renders header messages, a hero prompt, a
 * bottom sheet menu and a dark-mode tooltip from flows on the inherited viewModel. It also
 * forwards authentication and empty-state values to the hosting MainActivity. onViewCreated is the
 * only place the binding is set and the collectors are started, and onDestroyView clears the
 * binding again. The hero prompt's close button hands the prompt to updateBottomSheetMenu, and
 * observeBottomSheetMenu opens a sheet for each non-null currentBottomSheetMenu value, clearing it
 * once an option is picked or the sheet is dismissed.
 */
package uk.co.zaldarix.mobile.ui.accounts

import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import co.uk.Nationwide.Mobile.R
import com.skydoves.balloon.Balloon
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import accounts2.HiltAccountListFragment
import accounts2.showAccountMenu
import app.binding2.AccountListBinding
import app.di4.DebugFlags
import navigation.BottomNavController
import app.fingerprint.ReviewPrompt
import tooltip.createTooltipBalloon
import app.util2.collectInFragment
import app.util2.collectInLifecycle
import app.util2.containsLink
import app.util2.setUrlSpanClickListener
import app.util2.toSpanned
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity
import unnamed.BottomSheetFragmentMenu
import unnamed.BottomSheetMenuListener

@AndroidEntryPoint
class AccountListFragment : HiltAccountListFragment() {

    @Inject
    lateinit var bottomNavController: BottomNavController

    @Inject
    lateinit var appReviewManager: ReviewPrompt

    private var _binding: AccountListBinding? = null
    /**
     * Throws a NullPointerException while _binding is null, which is before onViewCreated binds it
     * and after onDestroyView clears it, so it must only be read while the view exists.
     */
    private val binding: AccountListBinding
        get() = _binding!!

    private var dialog: AlertDialog? = null
    private var popupMenu: PopupMenu? = null
    private var balloon: Balloon? = null

    /**
     * The binding created here is not stored; onViewCreated binds the same root again to fill
     * _binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AccountListBinding.inflate(inflater).root

    override fun onDestroy() {
        super.onDestroy()
        if (dialog?.isShowing == true) dialog?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is anchored to a row of the list, so it is closed and dropped together with
        // the view.
        popupMenu?.dismiss()
        popupMenu = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.resetScrollState()

        _binding = AccountListBinding.bind(view)

        with(binding) {
            setUpAppBar(toolbar, appBar, toolbarTitle)
            bindGreeting(collapsibleLayout.greeting)
            observeAccountMessage()
            observeServiceability()
            observeHeroPrompt()
            observeMainActivityState()
            // Long-pressing a row opens the account popup menu through onItemLongClickListener.
            setUpAdapter(
                accountsRecyclerView = rvAccounts,
                isUnSanctions = false,
                noAccountLayout = noAccountLayout,
                onItemLongClickListener = ::onItemLongClickListener,
            )
            observeBottomSheetMenu()
        }

        bottomNavController.show()

        // The dev panel is reachable only when DebugFlags is enabled, by long-pressing the
        // greeting.
        if (DebugFlags.isEnabled()) {
            binding.collapsibleLayout.greeting.setOnLongClickListener {
                startActivity(DevPanelActivity.createIntent(requireActivity()))
                true
            }
        }

        collectInFragment(viewModel.darkModeAnnouncementPending) { pending ->
            if (pending == true) showDarkModeBalloon()
        }

        // Only the unavailable case changes anything: the header gets a size_4 bottom margin, and
        // layoutParams is reassigned so the new margin is applied.
        collectInFragment(viewModel.pullToRefreshAvailable) { available ->
            if (!available) {
                with(binding.collapsibleLayout.root) {
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = this@AccountListFragment.resources.getDimensionPixelSize(R.dimen.size_4)
                    layoutParams = lp
                }
            }
        }

        // The prompt is scheduled in the view's lifecycleScope, so its coroutine is cancelled when
        // the view is destroyed.
        collectInFragment(viewModel.reviewEligible) { eligible ->
            if (eligible == true) {
                appReviewManager.scheduleReviewPrompt(viewLifecycleOwner.lifecycleScope, requireActivity())
            }
        }
    }

    private fun onItemLongClickListener(anchorView: View, account: AccountModel) {
        // The returned menu is kept so onDestroyView can dismiss it; a later long-press replaces
        // the reference.
        popupMenu = showAccountMenu(requireContext(), anchorView, account, viewModel)
    }

    private fun observeServiceability() {
        // Only true shows the warning; false leaves the current visibility as it is.
        collectInFragment(viewModel.showAccountServiceability) { show ->
            if (show) {
                binding.collapsibleLayout.inlineMessage.apply {
                    visibility = VISIBLE
                    setTitle(getString(R.string.account_not_serviceable_title))
                    setMessage(getString(R.string.account_not_serviceable_warning_body))
                }
            }
        }
    }

    private fun observeAccountMessage() {
        collectInFragment(viewModel.accountMessage) { info ->
            info ?: return@collectInFragment
            with(binding.collapsibleLayout) {
                divider.visibility = GONE
                serviceMessage.apply {
                    visibility = VISIBLE
                    setTitle(info.serviceTitle)
                    setMessage(info.serviceContent)
                }
            }
        }
    }

    private fun observeHeroPrompt() {
        // A null prompt hides the whole hero card, and a non-null one is bound from scratch on
        // every emission.
        viewLifecycleOwner.collectInLifecycle(viewModel.heroPrompt) { prompt ->
            binding.collapsibleLayout.heroPrompt.root.visibility =
                if (prompt != null) VISIBLE else GONE
            prompt?.let { bindHeroPrompt(it) }
        }
    }

    private fun bindHeroPrompt(promptData: HeroPromptModel) {
        // This local binding shadows the fragment's binding and refers only to the hero prompt
        // layout.
        val binding = this.binding.collapsibleLayout.heroPrompt
        binding.heroPromptTitle.text = promptData.headlineText?.toSpanned()

        binding.heroPromptDesc.apply {
            // LinkMovementMethod lets the URL spans in the spanned text receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = promptData.secondaryText?.toSpanned()
            setPromptClickListener(this, promptData)
            setUrlSpanClickListener(R.color.text_reverse, context) { }
        }

        // A null text leaves the button's earlier text and visibility untouched, while blank text
        // hides it.
        promptData.primaryButtonActionText?.let { buttonText ->
            binding.heroPrimaryButton.apply {
                text = buttonText
                visibility = if (buttonText.isNotBlank()) VISIBLE else GONE
            }
        }

        promptData.secondaryButtonActionText?.let { buttonText ->
            binding.heroSecondaryButton.apply {
                text = buttonText
                visibility = if (buttonText.isNotBlank()) VISIBLE else GONE
            }
        }

        // The boolean tells onPromptActionLinkTap which button was used: true for primary, false
        // for secondary.
        binding.heroPrimaryButton.setOnClickListener {
            viewModel.onPromptActionLinkTap(promptData, true)
        }

        binding.heroSecondaryButton.setOnClickListener {
            viewModel.onPromptActionLinkTap(promptData, false)
        }

        binding.root.let { layout ->
            setPromptClickListener(layout, promptData)
        }

        // Closing does not hide the card here; it hands the prompt to updateBottomSheetMenu.
        binding.closeHeroButton.setOnClickListener {
            viewModel.updateBottomSheetMenu(promptData)
        }

        binding.repMessage.apply {
            visibility =
                if (promptData.repExample.isNullOrBlank()) GONE else VISIBLE
            movementMethod = LinkMovementMethod.getInstance()
            text = promptData.repExample?.toSpanned()
        }
        // The description, the card root and this message each get the same whole-prompt tap rule.
        setPromptClickListener(binding.repMessage, promptData)
    }

    /**
     * The whole-prompt tap is enabled only when both button texts are null or blank and neither
     * secondaryText nor repExample contains a link. isBlank() != false is true for both null and
     * blank text, so with primary "Apply" it is false and the view is made non-clickable, leaving
     * the button as the only action.
     */
    private fun setPromptClickListener(view: View, promptData: HeroPromptModel) {
        // Only set click listener if no action buttons and no links
        val noButtons = (promptData.primaryButtonActionText?.isBlank() != false) &&
                        (promptData.secondaryButtonActionText?.isBlank() != false) &&
                        (!containsLink(promptData.secondaryText ?: "")) &&
                        (!containsLink(promptData.repExample ?: ""))
        if (noButtons) view.setOnClickListener { viewModel.onPromptActionLinkTap(promptData, true) }
        else view.isClickable = false
    }

    private fun observeMainActivityState() {
        // Both collectors cast activity to MainActivity, so hosting this fragment elsewhere throws
        // ClassCastException; an empty state only ever hides the bottom navigation here.
        collectInFragment(viewModel.authenticationPending) { pending ->
            (activity as MainActivity).setAuthenticationPending(pending)
        }
        collectInFragment(viewModel.showEmptyState) { empty ->
            if (empty) (activity as MainActivity).setBottomNavHidden(true)
        }
    }

    /**
     * Any existing balloon is dismissed first so only one is tracked. The callback passed to
     * createTooltipBalloon marks the announcement as shown and clears balloon. If iv_right_button
     * is not in the view, the balloon is created but never shown, and yOff -30 lifts it 30 pixels
     * towards the anchor.
     */
    private fun showDarkModeBalloon() {
        balloon?.dismiss()
        balloon = createTooltipBalloon(
            title = "Dark mode is now available",
            message = "You can choose your preferred theme under <b>Personalisation</b> or use your device settings.",
        ) {
            viewModel.onDarkModeAnnouncementShown()
            balloon = null
        }
        val anchorView = requireView().findViewById<View>(R.id.iv_right_button)
        if (anchorView != null) {
            balloon?.showAlignBottom(anchorView, yOff = -30)
        }
    }

    /**
     * A non-null balloon means one was created and its callback has not cleared it yet, so it is
     * rebuilt and anchored again for the new layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (balloon != null) showDarkModeBalloon()
    }

    private fun observeBottomSheetMenu() {
        collectInFragment(viewModel.currentBottomSheetMenu) { menuModel ->
            menuModel?.let {
                // Null texts are dropped; if both are null, no sheet is shown.
                val options = listOfNotNull(
                    menuModel.askMeAgainText,
                    menuModel.notInterestedText,
                ).takeIf { it.isNotEmpty() } ?: return@let

                val listener = object : BottomSheetMenuListener {
                    override fun onOptionSelected(position: Int, text: String) {
                        viewModel.trackButtonInteraction(
                            promptModel = menuModel,
                            actionResponse = when (position + if (menuModel.askMeAgainText == null) 1 else 0) {
                                0 -> ActionResponse.AskMeAgain
                                1 -> ActionResponse.NotInterested
                                else -> ActionResponse.Unknown
                            },
                            interactionName = "button",
                            interactionValue = text,
                            closePrompt = position in listOf(0, 1),
                        )
                        // Picking an option and dismissing both clear the current menu through
                        // updateBottomSheetMenu(null).
                        viewModel.updateBottomSheetMenu(null)
                    }

                    override fun onDismissed() {
                        viewModel.updateBottomSheetMenu(null)
                    }
                }
                // The sheet is shown as a child fragment under this fixed tag.
                BottomSheetFragmentMenu.newInstance(options, listener)
                    .show(childFragmentManager, "BOTTOM_SHEET_MENU_OPTIONS")
            }
        }
    }
}
