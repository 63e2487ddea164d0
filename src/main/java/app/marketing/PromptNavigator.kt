/*
 * Turns a prompt's destination name into a navigation action through the injected Navigator2.
 * Callers enter through navigateToPrompt, which unpacks a Prompt, or call routePrompt directly.
 * routePrompt dispatches on the destination string to a fixed route, a deep-link flow, a navigator
 * shortcut or one of the private open helpers. The product helpers check their path parts and may
 * call routePrompt again with a broader destination, so control can pass through routePrompt
 * twice. External links go to navigator.openUrl, while an unknown name or a missing URL ends in
 * showErrorDialog, which logs and shows a popup whose buttons return to the account list.
 */
package app.marketing

import app.accounts.overview.Prompt
import logging.Logger
import app.navigation2.DeepLinkFlow
import app.navigation2.Navigator2
import app.util3.DialogStyle
import app.util3.ErrorMessage
import co.uk.Nationwide.Mobile.R
import java.net.URLEncoder
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import javax.inject.Inject

/**
 * Holds no state of its own; every call acts on the injected navigator at once.
 */
class PromptNavigator @Inject constructor(private val navigator: Navigator2) {

    /**
     * Builds "nonsavingsproductinfo/<family>/<subtype>" when a subtype is present, and otherwise
     * falls back to the family listing.
     */
    private fun openNonSavingsProduct(
        productFamilyDestination: String?,
        destinationSubTypeCode: String?
    ) {
        // Without a subtype the detail route cannot be formed, so this re-enters routePrompt as
        // non_savings_product_family. For example ("fam1", "") leads to "nonsavingsproducts/fam1".
        if (destinationSubTypeCode.isNullOrBlank()) {
            Logger.error("PromptNavigator: received non_savings_product destination with destinationSubTypeCode being null or empty")

            routePrompt(
                "non_savings_product_family",
                productFamilyDestination = productFamilyDestination
            )
        } else {
            if (productFamilyDestination.isNullOrBlank())
                Logger.error("PromptNavigator: received non_savings_product destination with productFamilyDestination being null or empty")
            navigator.navigateToRoute(
                "nonsavingsproductinfo/$productFamilyDestination/$destinationSubTypeCode"
            )
        }
    }

    /**
     * Opens the product list for one non-savings family at "nonsavingsproducts/<family>".
     */
    private fun openNonSavingsProductFamily(
        productFamilyDestination: String?
    ) {
        if (productFamilyDestination.isNullOrBlank())
            Logger.error("PromptNavigator: received non_savings_product_family destination with productFamilyDestination being null or empty")
        navigator.navigateToRoute("nonsavingsproducts/$productFamilyDestination")
    }

    /**
     * Chooses among three depths by which parts are present: no family goes to the general savings
     * list, a family without a subtype goes to that family's list, and both together give the
     * product detail page.
     */
    private fun openSavingsProduct(
        productFamilyDestination: String?,
        destinationSubTypeCode: String?
    ) {
        // The family is checked first, so a present subtype is ignored when the family is blank.
        // For example (null, "s1") ends at "savingsproductslist".
        if (productFamilyDestination.isNullOrBlank()) {
            Logger.error("PromptNavigator: received savings_product destination with productFamilyDestination being null or empty")
            routePrompt("savings_product_family")
        } else {
            if (destinationSubTypeCode.isNullOrBlank()) {
                Logger.error("PromptNavigator: received savings_product destination with destinationSubTypeCode being null or empty")
                // Re-enters routePrompt, which hands the family to openSavingsProductList. For
                // example ("fam1", "") gives "savingsproducts/fam1".
                routePrompt(
                    "savings_product_list",
                    productFamilyDestination = productFamilyDestination
                )
            } else {
                navigator.navigateToRoute("savingsproductinfo/$productFamilyDestination/$destinationSubTypeCode")
            }
        }
    }

    /**
     * Used both for a direct savings_product_list prompt and as the fallback from
     * openSavingsProduct.
     */
    private fun openSavingsProductList(
        productFamilyDestination: String?
    ) {
        if (productFamilyDestination.isNullOrBlank())
            Logger.error("PromptNavigator: received savings_product_list destination with productFamilyDestination being null or empty")
        navigator.navigateToRoute("savingsproducts/$productFamilyDestination")
    }

    /**
     * destinationType is used only in the logged message, so the log records which of the two link
     * kinds lacked a URL.
     */
    private fun openExternalUrl(
        destinationType: String,
        externalUrl: String?
    ) {
        // A null or blank URL shows the error dialog instead of opening anything.
        if (externalUrl.isNullOrBlank()) {
            showErrorDialog("PromptNavigator: received $destinationType destination but URL is null or empty")
        } else {
            navigator.openUrl(externalUrl)
        }
    }

    /**
     * Single dispatch point for all destination names. Each parameter is read only by the branches
     * that need it, so callers pass just the ones their destination uses. If accountIndex is
     * omitted it stays -1 in the routes that embed it, and the string parameters default to empty.
     */
    fun routePrompt(
        promptDestination: String,
        promptId: String? = "",
        interactionId: String? = "",
        productFamily: String? = "",
        productFamilyDestination: String? = "",
        engagementAction: ActionResponse = ActionResponse.Unknown,
        destinationSubTypeCode: String? = "",
        accountIndex: Int = -1,
        externalUrl: String? = null
    ) {
        // Matching is exact and case-sensitive. mortgage_manager and external_url share the
        // external link path. An unknown name is logged as at most its first ten characters before
        // the error dialog is shown. For reception_page, a null interactionId is sent as an empty
        // string and the query comes from buildQueryString.
        when (promptDestination) {
            "help_and_contact_us" -> navigator.navigateToHelp()

            "products_and_applications" -> navigator.navigateToRoute("productsAndApplications")

            "impulse_saver" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.CustomiseFlow)

            "mortgage_switcher" -> navigator.navigateToRoute("switchmortgagedealfromprompt")

            "device_biometrics" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.BiometricsFlow)

            "text_alert_settings" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.CommunicationSettingsFlow)

            "reception_page" -> navigator.navigateToRoute("receptionpage/$promptId?${buildQueryString(interactionId ?: "", productFamily, engagementAction, accountIndex)}")

            "your_details" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.PersonalDetailsFlow)

            "view_or_edit_address" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.ViewAddressFlow)

            "overdraft" -> navigator.navigateToRoute("manageoverdraft/startoverdraft/$accountIndex")

            "savings_product_family" -> navigator.navigateToRoute("savingsproductslist")

            "payments_hub" -> navigator.navigateToPaymentHub()

            "accounts_summary" -> navigator.navigateToAccountList()

            "account_biometrics" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.SecuritySettingsFlow)

            "paperless_settings" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.PaperlessFlow)

            "savings_product_list" -> openSavingsProductList(productFamilyDestination)

            "transfer_credit_card_bal" -> navigator.navigateToRoute("requestBalanceTransfer/$accountIndex")

            "view_and_cancel_payments" -> navigator.navigateToRoute("viewpayments/$accountIndex")

            "open_banking" -> navigator.navigateToRoute("manageauthorisationslist")

            "manage_payees" -> navigator.navigateToRoute("getPayees/$accountIndex")

            "au_splash" -> navigator.navigateToStart()

            "marketing_preferences" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.MarketingPreferencesFlow)

            "cookie_settings" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.TorroVoFlow)

            "manage_cards" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.ManageCardsFlow)

            "mortgage_options" -> navigator.navigateToRoute("mortgageoptions")

            "amend_credit_card_limit" -> navigator.logCreditLimitEvent(accountIndex)

            "details_and_settings" -> navigator.navigateToDeepLinkRoute(DeepLinkFlow.ProfileEntryFlow)

            "non_savings_product" -> openNonSavingsProduct(
                productFamilyDestination,
                destinationSubTypeCode
            )
            "savings_product" -> openSavingsProduct(
                productFamilyDestination,
                destinationSubTypeCode
            )
            "quick_balance_settings" -> navigator.navigateToRoute("quickbalancesettings")

            "non_savings_product_family" -> openNonSavingsProductFamily(productFamilyDestination)

            "mortgage_manager",
            "external_url" -> openExternalUrl(promptDestination, externalUrl)

            else -> showErrorDialog("PromptNavigator: received unknown destination [${promptDestination.take(10)}]")
        }
    }

    /**
     * Copies the prompt's id, interaction id, family, family destination and subtype into
     * routePrompt. A null subtype becomes an empty string, while the other fields pass through as
     * they are.
     */
    fun navigateToPrompt(
        promptDestination: String,
        prompt: Prompt,
        engagementAction: ActionResponse = ActionResponse.Unknown,
        accountIndex: Int = -1,
        externalUrl: String? = null
    ) {
        routePrompt(
            promptDestination = promptDestination,
            promptId = prompt.promptId,
            interactionId = prompt.interactionId,
            productFamily = prompt.productFamily,
            productFamilyDestination = prompt.productFamilyDestination,
            engagementAction = engagementAction,
            destinationSubTypeCode = prompt.destinationSubTypeCode ?: "",
            accountIndex = accountIndex,
            externalUrl = externalUrl
        )
    }

    /**
     * Produces the reception page query. The four pairs come out in HashMap iteration order, not
     * the order written, and a null family becomes the text "null". For example, accountIndex 3
     * adds "accountIndex=3".
     */
    private fun buildQueryString(
        interactionId: String,
        productPromptFamily: String?,
        engagementAction: ActionResponse,
        accountIndex: Int
    ): String {
        return encodeParams(
            hashMapOf(
                "interactionID" to interactionId,
                "productFamily" to productPromptFamily.toString(),
                "actionResponse" to engagementAction.intValue.toString(),
                "accountIndex" to "$accountIndex"
            )
        )
    }

    /**
     * Logs the message for diagnosis; the user sees a fixed text that does not include it.
     */
    private fun showErrorDialog(log: String) {
        Logger.error(log)
        // Both buttons end with ensureAccountListDestination. The primary button first opens the
        // service availability link, read through the callback's argument.
        navigator.showMessage(ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP02,
            code = "M001",
            category = "system",
            title = "Sorry, we had a technical problem",
            body = "If this keeps happening, check for issues on our service status page.",
            primaryButtonText = "Service status",
            primaryButtonAction = {
                navigator.openUrl(it.getString(R.string.service_availability))
                navigator.ensureAccountListDestination()
            },
            secondaryButtonText = "OK",
            secondaryButtonAction = {
                navigator.ensureAccountListDestination()
            }
        ))
    }

    /**
     * Form-encodes each key and value as UTF-8 and joins the pairs with "&", so a value "a b&c"
     * becomes "a+b%26c".
     */
    private fun encodeParams(params: Map<String, String>): String {
        return params.entries.joinToString("&") {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
        }
    }
}
