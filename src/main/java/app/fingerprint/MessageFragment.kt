/*
 * A base fragment that turns a BaseViewModel's flows into UI. The loading state drives
 * MainActivity's loading indicator and the screen tracking. Error messages and navigation events
 * open URLs, switch screens, navigate or show dialogs. Only one dialog is held at a time: each
 * show method dismisses the current one, stores the new one and sends its analytics state, and
 * onDestroy dismisses whatever is left. Calling observeViewModel on the view model starts all of
 * this.
 */
package app.fingerprint

import analytics2.AnalyticsTracker
import androidx.annotation.ContentView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.navigation2.NavigationCommand
import app.util2.collectInFragment
import app.util2.openUrlFromFragment
import app.util2.trackScreen
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.util3.navigateSafely
import javax.inject.Inject
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity

open class MessageFragment : Fragment {
    constructor() : super()

    @ContentView
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var messages: DialogStyle

    /**
     * This holds the last dialog shown by either show method, so it can be dismissed before a
     * replacement is shown or when the fragment is destroyed.
     */
    private var dialog: AlertDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here closes any dialog that is still showing along with the fragment.
        dismissDialog()
    }

    fun BaseViewModel.observeViewModel() {
        // ローディング状態のObserve
        collectInFragment(uiState) { state ->
            (activity as? MainActivity)?.setLoadingState(state.isLoading, state.message)
            // A screen view is tracked on each emitted state that is not loading, so several
            // non-loading states in a row send several screen views.
            if (!state.isLoading) {
                trackScreenView()
            }
        }

        // エラーメッセージのObserve
        collectInFragment(errorMessage) { errorMessage ->
            errorMessage.getContentIfNotHandled()?.let { message ->
                (activity as? MainActivity)?.setLoadingState(false, "")
                // This runs only when getContentIfNotHandled returns a message. The loading
                // indicator has just been cleared, so the dialog does not appear while loading is
                // still shown.
                showCodeDialog(message)
            }
        }

        // Navigation events are collected from the same view model, so callers need only this one
        // call.
        observeEvents()
    }

    /** The same observation, called with the view model as its argument. */
    @JvmName("observeViewModelOf")
    fun observeViewModel(viewModel: BaseViewModel) = viewModel.observeViewModel()

    @JvmName("observeEventsOf")
    fun observeEvents(viewModel: BaseViewModel) = viewModel.observeEvents()

    fun BaseViewModel.observeEvents() {
        collectInFragment(navigationEvent) { event ->
            event.getContentIfNotHandled()?.let { navigation ->
                when (navigation) {
                    is NavigationCommand.ToExternalUrl -> {
                        // this@MessageFragment is needed because inside this extension a plain
                        // this is the view model, not the fragment.
                        this@MessageFragment.openUrlFromFragment(navigation.url)
                        // With forceLogout, the URL is opened first and then the hosting activity
                        // is finished.
                        if (navigation.forceLogout) {
                            activity?.finish()
                        }
                    }

                    is NavigationCommand.ToSencha -> {
                        (activity as? MainActivity)?.showScreen(navigation.route, navigation.isChildOfNative)
                    }

                    is NavigationCommand.ToNative -> {
                        this@MessageFragment.navigateSafely(navigation.directions)
                    }

                    is NavigationCommand.ShowMessage -> {
                        showCodeDialog(
                            navigation.messageCode,
                            navigation.messageTitle,
                            navigation.messageBody,
                            navigation.primaryButtonAction,
                            navigation.secondaryButtonAction,
                            navigation.clickOutsideCancelAction,
                        )
                    }

                    is NavigationCommand.ShowPreMappedMessage -> showDialogMessage(navigation.message)
                }
            }
        }
    }

    fun showCodeDialog(
        code: String,
        title: String? = null,
        body: String? = null,
        primaryButtonAction: ((MainActivity) -> Unit)? = null,
        secondaryButtonAction: ((MainActivity) -> Unit)? = null,
        clickOutsideCancelAction: ((MainActivity) -> Unit)? = null,
    ) {
        // Dismissing first keeps the dialog field from dropping a dialog that is still on screen.
        dismissDialog()
        messages.createMessage(
            code,
            title,
            body,
            primaryButtonAction,
            secondaryButtonAction,
            clickOutsideCancelAction,
        ).also {
            dialog =
                it.show(activity as? MainActivity)
            // The analytics state is sent after show, using the key and map of the message that
            // was just created.
            analyticsHelper.trackState2(
                it.actionKey,
                it.toAnalyticsMap(),
            )
        }
    }

    fun showDialogMessage(message: ErrorMessage) {
        dismissDialog()
        dialog =
            message.show(activity as? MainActivity)
        analyticsHelper.trackState2(
            message.actionKey,
            message.toAnalyticsMap(),
        )
    }

    private fun dismissDialog() {
        // The dismiss listener is cleared before dismissing, so no listener set on the dialog
        // fires for this dismissal from code.
        dialog?.let {
            it.setOnDismissListener(null)
            it.dismiss()
        }
    }

    open fun trackScreenView() {
        // For example, "uk.co.zaldarix.mobile.ui.login.LoginFragment" becomes
        // "login.LoginFragment". Names without that prefix are sent unchanged.
        analyticsHelper.trackScreen(getFragmentName().removePrefix("uk.co.zaldarix.mobile.ui."))
    }

    /**
     * javaClass is the runtime class, so each subclass reports its own fully qualified name.
     */
    private fun getFragmentName(): String = javaClass.name // 動的にフラグメント名を取得
}
