/*
 * Routes the app's navigation through whichever activity BaseApplication reports as current, read
 * afresh on every call, so the nav controller, the main activity and any dialog always belong to
 * the screen now showing. Native moves go through navigate2, which dismisses the open dialog and
 * drops an unforced request made within 500 ms of the previous one. Web-content routes go to the
 * main activity's showScreen, while links and phone numbers leave the app as intents. Messages
 * appear as dialogs after a short delay on the main dispatcher. The dialog field and the
 * navigationInProgress flag are shared by all these paths, which is why one instance serves the
 * whole application.
 */
package app.navigation2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.UriHandler
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import logging.Logger
import app.payment.LegacyFileStorage
import app.payment.PushNotifications
import app.security.hybrid.ClearSessionUseCase
import app.util3.DialogStyle
import app.util3.ErrorMessage
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.BaseApplication
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject
import app.di4.ApplicationScope
import javax.inject.Singleton

/**
 * Implements the Compose UriHandler, so openUri is also the path Compose takes for links passed to
 * it.
 */
@Singleton
class Navigator2 @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val application: Application,
    private val messages: DialogStyle,
    private val analyticsHelper: AnalyticsTracker,
    private val clearSessionData: ClearSessionUseCase,
    private val preferenceStorage: PreferenceStorage,
) : UriHandler {

    /**
     * Throws when the application has no current activity, so each method that reaches this must
     * run while an activity is present.
     */
    val currentActivity: Activity
        get() = (application as BaseApplication).currentActivity!!

    /**
     * Fails with a ClassCastException when the current activity is any other Activity type.
     */
    private val mainActivity: MainActivity
        get() = currentActivity as MainActivity

    /**
     * Looked up on each access in the current activity's view hierarchy, so it fails if that
     * layout has no nav_host_fragment.
     */
    private val navController: NavController
        get() = currentActivity.findNavController(R.id.nav_host_fragment)

    fun navigateHome(withDelay: Boolean) {
        (currentActivity as MainActivity).restartApp(withDelay)
    }

    /**
     * Sends an empty bundle; listeners registered under the result string only learn that the
     * result happened.
     */
    fun setFragmentResult(result: String) {
        (currentActivity as MainActivity).supportFragmentManager.setFragmentResult(result, bundleOf())
    }

    @Deprecated(
        message = "You should not (typically) use this function. For navigation to sencha please use toSencha() instead.",
        replaceWith = ReplaceWith("this.toSencha()"),
    )
    fun openSencha() {
        mainActivity.showNextScreen()
    }

    fun showMessageByCode(code: String) {
        showMessage(messages.forCode(code))
    }

    /**
     * Dismisses the old dialog at once, then shows the new one 250 ms later on the main thread and
     * records the message's action key for analytics.
     */
    fun showMessage(message: ErrorMessage) {
        dialog?.dismiss()
        applicationScope.launch(Dispatchers.Main) {
            delay(250)
            dialog = message.show(currentActivity as MainActivity)
            analyticsHelper.trackState2(message.actionKey, message.toAnalyticsMap())
        }
    }

    /**
     * Navigate to the account list screen.
     */
    fun navigateToAccountList() {
        navigateToNative(R.id.action_global_accountListNavGraph)
    }

    fun navigateToStart() {
        navigateToDeepLinkRoute(DeepLinkFlow.SyneTraFlow)
        // Marks the session active straight after the route's steps have been issued.
        mainActivity.setSessionActive(true)
    }

    /**
     * Navigate to a deep link url.
     *
     * @param params   path appended to the app's deep-link base URI
     */
    fun navigateToDeepLink(params: String) {
        Logger.info("Navigating to Deep-Link: $params")
        dialog?.dismiss()
        val uri = "banking-app://uk.co.zaldarix.mobile/$params"
        val request = NavDeepLinkRequest.Builder.fromUri(uri.toUri()).build()
        // Calls the controller directly rather than through navigate2, so the in-progress guard
        // never blocks a deep link.
        navController.navigate(request)
    }

    fun navigateToDeepLinkRoute(deepLinkRoute: DeepLinkFlow) {
        // Used only for logging; last() throws when the route has no destinations.
        val destinationName = currentActivity.resources.getResourceName(deepLinkRoute.destinations.last().destinationId)
        Logger.info("Navigating to Deep-Link: $destinationName")

        // Puts the account list at the base first, so the route's screens stack on top of it.
        ensureAccountListDestination()

        deepLinkRoute.destinations
            .forEach { destinationInfo ->
                val bundle = destinationInfo.arguments?.toList()?.toTypedArray()?.let { bundleOf(*it) }
                // Forced because the first step sets navigationInProgress, and later steps would
                // otherwise be dropped.
                navigate2({
                    navController.navigate(destinationInfo.destinationId, bundle, destinationInfo.navOptions)
                }, force = true)
            }
    }

    fun openExternalUrl(uri: Uri, finish: Boolean = false) {
        applicationScope.launch {
            // Campaign parameters are added before the intent is built, inside the coroutine, so
            // the browser opens after the launch rather than during this call.
            val url = analyticsHelper.appendCampaignParams(uri)
            Logger.info("Navigating to External-Url: $url")
            dialog?.dismiss()
            Intent(Intent.ACTION_VIEW, url).run {
                currentActivity.startActivity(this)
            }
            // With finish true, the current activity closes once the browser activity has been
            // started.
            if (finish) (currentActivity as Activity).finish()
        }
    }

    fun openUrl(url: String, forceLogout: Boolean = false) {
        // A true forceLogout is passed as finish, so it closes the current activity after the link
        // opens.
        openExternalUrl(url.toUri(), forceLogout)
    }

    fun navigateToHelp() {
        navigateToNative(R.id.action_global_help)
        mainActivity.selectNavItem(3)
    }

    fun navigateToBlankFragment() {
        // Forced so it still runs while another navigation is in progress.
        navigateToNative(R.id.action_global_blankFragment, force = true)
        mainActivity.navigateToAccountList()
    }

    @UiThread
    fun navigateToNative(@IdRes navActionId: Int, args: Bundle? = null, force: Boolean = false) {
        val destinationName = currentActivity.resources.getResourceName(navActionId)
        // getResourceName returns a form such as "pkg:id/action_global_help", which is trimmed
        // here to "action_global_help".
        Logger.info("Navigating to Native: ${destinationName.substringAfterLast("id/")}")

        navigate2({
            navController.navigate(navActionId, args)
        }, force)
    }

    /**
     * Navigates to the action or destination; popCurrent first takes the current screen off the
     * back stack, so back does not return to it.
     */
    @UiThread
    fun navigate(@IdRes id: Int, popCurrent: Boolean = false) {
        // Options stay null when popCurrent is false or there is no current destination; otherwise
        // the current screen is popped inclusively.
        val options = navController.currentDestination
            ?.takeIf { popCurrent }
            ?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() }
        navigate2({
            navController.navigate(id, null, options)
        }, false)
    }

    /** shouldPopStack takes the current screen off the back stack, so back does not return to it. */
    @UiThread
    fun navigateToNativeDirections(directions: NavDirections, force: Boolean = false, shouldPopStack: Boolean = false) {
        val destinationName = currentActivity.resources.getResourceName(directions.actionId)
        Logger.info("Navigating to Native: ${destinationName.substringAfterLast("id/")}")


        navigate2({
            // Read inside the action, so it reflects the destination at the moment the navigation
            // actually runs.
            val current = navController.currentDestination?.id
            if (shouldPopStack && current != null) {
                navController.navigate(directions, NavOptions.Builder().setPopUpTo(current, true).build())
            } else {
                navController.navigate(directions)
            }
        }, force)
    }

    /** navigateToNativeDirections, under the names that view models call it by. */
    @UiThread
    fun navigateToDirections(directions: NavDirections, force: Boolean = false) =
        navigateToNativeDirections(directions, force)

    @UiThread
    fun navigate(directions: NavDirections) = navigateToNativeDirections(directions)

    /** navigateToNative for an action id, under the name that view models call it by. */
    fun navigateToAction(@IdRes idAction: Int) = navigateToNative(idAction)

    /** navigateToNative and navigateToNativeDirections, under the name navigateTo. */
    fun navigateTo(@IdRes destinationId: Int, optionalArgs: Bundle? = null) = navigateToNative(destinationId, optionalArgs)

    @UiThread
    fun navigateTo(directions: NavDirections) = navigateToNativeDirections(directions)

    /** An action id passed where directions are expected. */
    fun navigateToDirections(@IdRes actionId: Int) = navigateToNative(actionId)

    /** navigateToNative under another name; directions holds the destination's arguments. */
    fun navigateToActionId(@IdRes destinationId: Int, directions: Bundle? = null) = navigateToNative(destinationId, directions)

    fun navigateToPaymentHub() {
        navigateToNative(R.id.action_global_paymentHub_Fragment, force = false)
        mainActivity.selectNavItem(1)
    }

    fun dialNumber(number: String) {
        Intent(Intent.ACTION_DIAL).apply {
            data = "tel:$number".toUri()
            // NEW_TASK is needed because the intent starts from the application context, not from
            // an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(this)
        }
    }

    fun navigateToSencha(route: String, isChildOfNative: Boolean = false) {
        Logger.info("Navigating to Sencha: $route")
        dialog?.dismiss()
        mainActivity.showScreen(route, isChildOfNative)
    }

    /** Opens a page of the web content by its route. */
    fun navigateToRoute(route: String) {
        navigateToSencha(route)
    }

    fun logCreditLimitEvent(amount: Int) {
        // Shows the statement route first, then replaces it with the credit-limit route one second
        // later, both carrying the same amount.
        applicationScope.launch(Dispatchers.Main) {
            navigateToSencha("statement/$amount")
            delay(1000)
            navigateToSencha("amendcreditlimit/$amount")
        }
    }

    fun finishActivity() {
        currentActivity.finish()
    }

    @UiThread
    fun navigate2(navigateAction: () -> Unit, force: Boolean) {
        // If a tap fires navigateToNative twice within 300 ms, the second call is unforced and
        // dropped here; a call at 600 ms goes through.
        if (navigationInProgress && !force) {
            Logger.warn("Navigation already in progress, ignoring this navigation request as it's not forced.")
            return
        }

        // Set before the action runs, so a nested unforced navigate2 call made by the action is
        // dropped too.
        navigationInProgress = true
        dialog?.dismiss()
        try {
            navigateAction.invoke()
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so the caller cannot tell that the navigation
            // failed.
            Logger.exception(e)
        } finally {
            // The flag is cleared 500 ms later even when the action threw, which makes the guard a
            // time window rather than a wait for completion.
            applicationScope.launch {
                delay(500)
                navigationInProgress = false
            }
        }
    }

    fun popBackStack(): Boolean {
        Logger.info("Popping back stack")
        dialog?.dismiss()
        // Returns false when there is nothing to pop.
        return navController.popBackStack()
    }

    /** popBackStack, under the name that view models call it by. */
    fun popBackStack3(): Boolean = popBackStack()

    fun popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean): Boolean {
        Logger.info("Popping back stack up to destination ${currentActivity.resources.getResourceName(destinationId)}")
        dialog?.dismiss()
        return navController.popBackStack(destinationId, inclusive)
    }

    fun <T> setPreviousResult(key: String, result: T) {
        // Written to the previous entry before popping, so the screen underneath finds the result
        // when it resumes; with no previous entry the result is dropped, but the pop is still
        // attempted.
        navController.previousBackStackEntry?.savedStateHandle?.set(key, result)
        popBackStack()
    }

    fun <T> getSavedStateFlow(key: String, initialValue: T): StateFlow<T>? {
        // Returns null when there is no current entry; the flow starts at initialValue until the
        // key is set.
        return navController.currentBackStackEntry?.savedStateHandle?.getStateFlow(key, initialValue)
    }

    fun dismissDialog() {
        dialog?.dismiss()
        // Only this method clears the reference; other dismissals leave it pointing at the closed
        // dialog.
        dialog = null
    }

    /**
     * Holds one dialog at a time; showing a new message replaces the reference.
     */
    private var dialog: AlertDialog? = null
    fun showM036Message() = showMessageByCode("M036")
    /**
     * Owned by navigate2; other paths, such as deep links and back-stack pops, ignore it.
     */
    private var navigationInProgress = false

    fun ensureAccountListDestination() {
        val destination = navController.currentDestination?.id
        val accountListFragment = destination == R.id.accountListFragment
        val accountList = destination == R.id.accountList

        // Either account-list id counts as already there; otherwise the unforced navigation can be
        // dropped while another is in progress.
        if (!(accountListFragment || accountList)) {
            navigateToAccountList()
        }
    }

    @Deprecated("This method should only be called by CMSWebView. Use toExternalUrl() instead.")
    override fun openUri(uri: String) {
        val url = uri.toUri()
        // Only https links pass through openExternalUrl and get campaign parameters; other schemes
        // start at once without them.
        if (url.scheme == "https") {
            openExternalUrl(url)
        } else {
            currentActivity.startActivity(Intent(Intent.ACTION_VIEW, url))
        }
    }

    fun registerSession() {
        // Stored files go first; preference clearing runs asynchronously and may finish after the
        // app restarts.
        LegacyFileStorage.deleteAllFiles(mainActivity)
        applicationScope.launch {
            preferenceStorage.clearAccountListPreferences()
        }
        PushNotifications.deregisterToken(mainActivity)
            .addOnCompleteListener {
                // addOnCompleteListener fires on both success and failure, so the token is
                // registered again even when deregistration fails; the failure listener only adds
                // a log.
                PushNotifications.register(mainActivity)
            }
            .addOnFailureListener {
                Logger.error("Failed to deregister Firebase token: " + it.message)
            }
        clearSessionData.clearUserData()
        // Restarts at home with a delay once the session data has been cleared.
        navigateHome(true)
    }

    companion object
}
