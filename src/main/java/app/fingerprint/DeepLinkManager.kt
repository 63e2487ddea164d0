package app.fingerprint

import android.net.Uri
import app.security.hybrid.SecurityStateProvider
import app.navigation2.Navigator2
import login.LoginSuccessRepository
import logging.Logger
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeepLinkManager @Inject constructor(
    private val getAuthStatus: SecurityStateProvider,
    private val navigator: Navigator2,
    private val loginRepo: LoginSuccessRepository,
) {
    /**
     * Holds at most one link. A newer unauthenticated link replaces an older one.
     */
    private var pendingDeepLink: DeepLink? = null

    /**
     * Returns true whenever the link parses, even when navigation waits for login.
     */
    fun handleUri(path: Uri): Boolean = parseDeepLink(path)?.let { deepLink ->
        handleDeepLink(deepLink)
        true
    } ?: false

    /**
     * If the user is still not fully authenticated, the link is stored again and login is
     * requested again.
     */
    fun handlePendingDeepLink(): Boolean {
        pendingDeepLink?.let {
            handleDeepLink(it)
            return true
        }
        return false
    }

    private fun parseDeepLink(uri: Uri): DeepLink? {
        // "/a/b" becomes "a/b". A missing path becomes an empty identifier for fromPath.
        val identifier = uri.path?.trimStart('/').orEmpty()
        return DeepLink.fromPath(identifier)
    }

    /**
     * Before we know if the user is authenticated and ready to find a deeplink endpoint, store a reference.
     * After a successful login, the store of this endpoint is discarded before we attempt to navigate.
     */
    private fun discardPendingDeepLink() {
        pendingDeepLink = null
    }

    /**
     * Drops any deep link still waiting for login.
     */
    fun resetDeepLinks() {
        discardPendingDeepLink()
    }

    /**
     * Clears the deep link held by the manager.
     */
    fun clearPendingDeepLink(deepLink: DeepLink) {
        pendingDeepLink = null
    }

    fun handleDeepLink(deepLink: DeepLink) {
        // check to see if the user is authenticated, navigate to actual deeplink if so.
        if (getAuthStatus.getSecurityState() == SecurityRepository.SecurityStatus.FULL) {
            Logger.instance.i("DeepLinkManager: user is authenticated, handling deep link: ${deepLink.name}")
            // Cleared before navigating so handlePendingDeepLink cannot replay the same link.
            discardPendingDeepLink()
            val destination = deepLink.getTarget()
            when (destination) {
                is ContactNumberItemKt.Destination -> navigator.navigateToNative(destination.path)
                is ContactNumberItemKt.Link -> navigator.navigateToRoute(route = destination.url)
                is ContactNumberItemKt.Sencha -> navigator.navigateToSencha(destination.path)
                is ContactNumberItemKt.Route -> navigator.navigateToDeepLinkRoute(destination.path)
            }
        } else {
            // not authenticated, save the deep link and request that the login flow is initiated
            Logger.instance.i("DeepLinkManager: user is not authenticated, postponing deep link: ${deepLink.name}")
            pendingDeepLink = deepLink
            loginRepo.requestLogin()
        }
    }
}
